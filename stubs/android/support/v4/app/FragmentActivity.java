// Stand-in for the Android Support Library's FragmentActivity, which no registry here serves:
// Glide 3 names it in its with(...) overloads and instanceof checks, which the compile and the
// run must resolve. No activity of the app extends it, so Glide takes its plain Activity path.
package android.support.v4.app;

/**
 * Adds nothing to Activity, whereas the support library's FragmentActivity also hosts fragments
 * and offers getSupportFragmentManager().
 */
public class FragmentActivity extends android.app.Activity {
}

// Stand-in for the Android Support Library's Fragment, which no registry here serves: Glide 3
// names it in its with(...) overloads and instanceof checks, which the compile and the run must
// resolve. Nothing in the app extends it.
package android.support.v4.app;

/**
 * An empty class, unlike the support library's Fragment, which carries the whole fragment
 * lifecycle and API.
 */
public class Fragment {
}

// Stand-in for MobTools' FakeActivity (com.mob.tools), which no registry serves: a page that runs inside a host
// Activity given to it, which forwards its creation and results to the page.
package com.mob.tools;

import android.app.Activity;
import android.content.Intent;

public class FakeActivity {
    protected Activity activity;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public Activity getContext() {
        return activity;
    }

    public void onCreate() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void finish() {
        if (activity != null) activity.finish();
    }
}

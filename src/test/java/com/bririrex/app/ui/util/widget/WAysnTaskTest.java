/*
 * Runs a WAysnTask whose work returns 42 on an executor that calls it at once, then drains the
 * main looper, where the result is delivered. In one test the owner stays alive, and the result
 * and the owner are both kept. In the other, the owner's VWeakMgr is destroyed before the run, and
 * the task ends cancelled, with nothing delivered and its owner reference cleared.
 */
package com.bririrex.app.ui.util.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.Executor;

/**
 * A screen's background task (WAysnTask) hands its result to the screen, unless the screen was
 * destroyed first: the screen (an IWeakMgr with its VWeakMgr) cancels its tasks then.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WAysnTaskTest {
    /**
     * Runs doInBackground on the calling thread before executeOnExecutor returns, so only the
     * main-looper step is left.
     */
    private static final Executor NOW = new Executor() {
        @Override
        public void execute(Runnable r) {
            r.run();
        }
    };

    /**
     * Hands registration of tasks to its VWeakMgr, which is the object the second test destroys.
     */
    static class Owner implements IWeakMgr {
        final VWeakMgr weakMgr = new VWeakMgr();

        @Override
        public void addWeakTool(IWeakTool weakTool) {
            weakMgr.addWeakTool(weakTool);
        }

        @Override
        public void removeWeakTool(IWeakTool weakTool) {
            weakMgr.removeWeakTool(weakTool);
        }
    }

    static class CountTask extends WAysnTask<Owner> {
        Object result;

        CountTask(Owner owner) {
            super(owner);
        }

        @Override
        protected Object doInBackground(Object... params) {
            return 42;
        }

        @Override
        protected void onResult(Object result) {
            this.result = result;
        }
    }

    @Test
    public void resultReachesTheLiveOwner() {
        Owner owner = new Owner();
        CountTask task = new CountTask(owner);
        task.executeOnExecutor(NOW);
        // Robolectric holds posted main-thread work until the looper is idled, and the result is
        // delivered there.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(42, task.result);
        assertEquals(owner, task.getT());
    }

    @Test
    public void destroyedOwnerCancelsItsTasks() {
        Owner owner = new Owner();
        CountTask task = new CountTask(owner);
        // The owner is destroyed before its task has run at all.
        owner.weakMgr.destroy(true);
        task.executeOnExecutor(NOW);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(task.isCancelled());
        assertNull(task.result);
        assertNull(task.getT());
    }
}

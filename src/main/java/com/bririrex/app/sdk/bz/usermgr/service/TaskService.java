/*
 * Caches the task rules fetched once from the server and reports completed tasks, both through the
 * public TaskNao. getTaskRules does not wait for the network. It returns the cached list or null,
 * and on a miss it starts a background VRunnable, so callers check again later.
 */
package com.bririrex.app.sdk.bz.usermgr.service;

import android.content.Context;

import com.bririrex.app.sdk.bz.usermgr.SvrRstWrapper;
import com.bririrex.app.sdk.bz.usermgr.model.db.TaskNao;
import com.bririrex.app.sdk.bz.usermgr.model.grade.AddRule;
import com.bririrex.app.sdk.utils.VRunnable;

import java.util.List;

/** The user's tasks (rules that give gold) and their completion, on the server. */
public class TaskService {

    private final Context context;
    public final TaskNao taskNao = new TaskNao();
    /**
     * It is volatile so the list written by the loader thread is seen by the thread that next
     * calls getTaskRules.
     */
    private volatile List<AddRule> taskRules;
    private volatile boolean isLoading;

    public TaskService(Context context) {
        this.context = context;
    }

    /**
     * The task rules the server gave, or null until they have come: a call without them starts
     * loading them in the background, since it may come from the UI thread.
     */
    public List<AddRule> getTaskRules() {
        // A call made while a load is marked running does not start a second one.
        if (taskRules == null && !isLoading) {
            isLoading = true;
            new VRunnable("load_task_rules") {
                @Override
                public void vrun() {
                    try {
                        SvrRstWrapper<List<AddRule>> rst = taskNao.queryAllTaskRule();
                        // A null result or a non-zero faultNo leaves taskRules null, so a later
                        // call tries again.
                        if (rst != null && rst.faultNo == 0) {
                            taskRules = rst.obj;
                        }
                    } finally {
                        // Clearing the flag in finally lets later calls retry even when the query
                        // throws.
                        isLoading = false;
                    }
                }
            }.start();
        }
        // Returns right away with the current value, which is null on the call that started the
        // load.
        return taskRules;
    }

    /** Reports a task done (its rule's code); the server's result, 0 done. */
    public int completeTask(int code) {
        // Passes the code straight to TaskNao and returns its result unchanged.
        return taskNao.completeTask(code);
    }
}

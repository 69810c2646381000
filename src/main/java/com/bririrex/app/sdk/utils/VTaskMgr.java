/*
 * Holds a task limit, five by default or the value passed to the constructor. It offers generic
 * obtain and cancel methods whose Class arguments fix a task's parameter and result types, and
 * cancelTask asks for an Integer-to-List task.
 */
package com.bririrex.app.sdk.utils;

import com.bririrex.app.sdk.utils.bean.VTask;

import java.util.List;

/**
 * addTask is empty and obtainTask always returns null, so cancelTask returns without doing
 * anything.
 */
public class VTaskMgr {
    int maxTaskCount = 5;

    public VTaskMgr() {
    }

    public VTaskMgr(int max) {
        maxTaskCount = max;
    }

    public void addTask(VTask task) {
    }

    @SuppressWarnings("unchecked")
    public void cancelTask(VTask task) {
        VTask<Integer, List> newTask = obtainTask(Integer.class,
                List.class);
        if (newTask == null) {
            return;
        }
        Integer params = newTask.getParams();
        List<String> result = newTask.getResult();
    }

    /**
     * The Class arguments are not read; they only let callers bind Params and Result at the call
     * site.
     */
    public <Params, Result> VTask<Params, Result> obtainTask(
            Class<Params> paramsClass, Class<Result> resultClass) {
        VTask<Params, Result> task = null;

        return task;
    }

}

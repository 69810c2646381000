/*
 * Holds the user's task state, with the one-off and daily task lists each giving progress per rule
 * code.
 */
package com.bririrex.app.sdk.bz.usermgr.model.task;

import java.util.List;

/** The user's tasks: the one-off and the daily ones, with their progress. */
public class TaskInfo {

    public int id;
    public int userId;
    public int loginDays;
    public int gold;
    public List<TaskProgress> uniqueTask;
    public List<TaskProgress> normalTasks;
}

/*
 * Pairs a task rule's code with the user's progress in it.
 */
package com.bririrex.app.sdk.bz.usermgr.model.task;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/** How far the user is in the task of a rule (code). */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TaskProgress {

    public int code;
    public double progress;
}

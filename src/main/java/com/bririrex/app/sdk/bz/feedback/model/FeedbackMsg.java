/*
 * Holds one reply in a feedback thread, linked to it by feedbackId and flagged unread by default;
 * compareTo sorts newer commitDate first, e.g. 5000 before 3000, since their difference is
 * positive.
 */
package com.bririrex.app.sdk.bz.feedback.model;

import com.bririrex.app.sdk.bz.usermgr.model.account.User;

public class FeedbackMsg implements Comparable<FeedbackMsg>{
    public long   feedbackId;
    public long commitDate;
    public String msg;
    public boolean unread = true;//默认是未读的
    public User    user; // 评论用户
    public long    id;
    public User    replyToUser; // 回复用户
    @Override
    public String toString() {
        return "feedbackId:"+feedbackId + ",id=" + id + ",msg=" + msg;
    }

    @Override
    public int compareTo(FeedbackMsg another) {
        if(another == null)
            return -1;
        if(commitDate-another.commitDate > 0)
            return -1;
        else if(commitDate-another.commitDate == 0)
            return 0;
        else
            return 1;
    }
}

/*
 * Holds one feedback thread with its description, date, status, origin client and device, and its
 * replies in msgList. addMsg2MsgList merges replies while skipping ids already present, update
 * refreshes content from another copy of the thread, and compareTo sorts threads newest first by
 * feedbackDate. msgList and user are left out of JSON, and feedbackDate is written to the second
 * in UTC+8.
 */
package com.bririrex.app.sdk.bz.feedback.model;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.bririrex.app.sdk.bz.usermgr.model.account.User;
import com.bririrex.app.sdk.bz.usermgr.model.device.TerminalClient;
import com.bririrex.app.sdk.bz.usermgr.model.device.TerminalDevice;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Feedback implements Comparable<Feedback> {
    public enum FEEDBACK_STATUS {
        open, refuse, planded, close
    }

    public TerminalClient   terminalClient;
    public TerminalDevice   terminalDev;
    public String           feedbackDes;
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+08:00")
    public Date             feedbackDate;
    public FEEDBACK_STATUS  status     = FEEDBACK_STATUS.open;
    public long             id;
    public String           faqLink    = "";
    public int              type       = 0;
    public long             msgCount;
    public String           logName;
    @JsonIgnore
    public List<FeedbackMsg> msgList    = new ArrayList<FeedbackMsg>();
    @JsonIgnore
    public User             user;

    public void add2MsgList(List<FeedbackMsg> msgs) {
        for (FeedbackMsg msg : msgs) {
            addMsg2MsgList(msg);
        }
    }
    /**
     * Skips msg when any stored message shares its id; the scan is linear, so add2MsgList with n
     * messages costs up to n squared comparisons.
     */
    public void addMsg2MsgList(FeedbackMsg msg) {
        boolean isExist = false;
        for (FeedbackMsg msgTemp : msgList) {
            if(msgTemp.id == msg.id){
                isExist = true;
                break;
            }
        }
        if(!isExist){
            msgList.add(msg);
        }
    }
    @Override
    public String toString() {
        return "Feedback [user=" + user + ", terminalDev=" + terminalDev + ", terminalClient="
               + terminalClient + ", feedbackDes=" + feedbackDes + ", feedbackDate=" + feedbackDate
               + ", status=" + status + ", id=" + id + ", faqLink=" + faqLink + ", type=" + type
               + ", msgCount=" + msgCount + ", msgList=" + msgList + "]";
    }
    /**
     * id, feedbackDate, type and logName keep their values; msgList is taken by reference, so both
     * objects then share one list. A null argument changes nothing.
     */
    public void update(Feedback feedback){
        if(feedback == null)
            return;
        user = feedback.user;
        terminalDev = feedback.terminalDev;
        terminalClient = feedback.terminalClient;
        feedbackDes = feedback.feedbackDes;
        status = feedback.status;
        faqLink = feedback.faqLink;
        msgCount = feedback.msgCount;
        msgList = feedback.msgList;
    }
    @Override
    public int compareTo(Feedback another) {
        if(another == null)
            return -1;
        // A null date on this side sorts it first. Example: dates of 2000 ms and 1000 ms give a
        // positive difference and -1, so the 2000 ms thread comes first.
        if(feedbackDate == null)
            return -1;
        if(another.feedbackDate == null)
            return 1;
        else if(feedbackDate.getTime()-another.feedbackDate.getTime() > 0)
            return -1;
        else if(feedbackDate.getTime()-another.feedbackDate.getTime() == 0)
            return 0;
        else
            return 1;
    }
}

/*
 * A process-wide uncaught-exception handler, held as a lazily created singleton. On a crash it
 * writes the thread name and the full stack trace into one string and passes it to the
 * CrashHandleAble's sendErrorToServer. It then always calls exit, even when the report throws.
 */
package com.bririrex.app.ui.common;

import android.content.Context;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * The process's handler of uncaught exceptions: it hands the stack trace to the app
 * (sendErrorToServer), then lets the app end the process (exit).
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * What the app does with a crash.
     */
    public interface CrashHandleAble {
        void sendErrorToServer(String errMsg);

        void exit();
    }

    private static CrashHandler instance;
    private final Context context;
    private final CrashHandleAble handleAble;

    private CrashHandler(Context context, CrashHandleAble handleAble) {
        this.context = context;
        this.handleAble = handleAble;
    }

    /**
     * The context and handler from the first call are kept; later calls get the same instance and
     * their arguments are ignored.
     */
    public static synchronized CrashHandler getInstance(Context context, CrashHandleAble handleAble) {
        if (instance == null) {
            instance = new CrashHandler(context, handleAble);
        }
        return instance;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        pw.println("thread: " + thread.getName());
        ex.printStackTrace(pw);
        pw.flush();
        try {
            handleAble.sendErrorToServer(sw.toString());
        } catch (Throwable t) {
            // the crash is ended below whatever the report does
        }
        handleAble.exit();
    }
}

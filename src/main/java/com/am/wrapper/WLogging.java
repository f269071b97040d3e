/*
 * Static logging helpers over android.util.Log, with six level groups: verbose, debug, trace
 * (info), warn, err and wtf (error). In each group the shorter overloads fill in defaults and pass
 * everything to that level's four-argument method. That method prepends an optional thread name
 * and a "Class: method > " caller label to the message. The shared mutable state is the log tag
 * and the default message, which are read on every call and replaced by the two setters.
 */
package com.am.wrapper;

import android.util.Log;

public abstract class WLogging {

    /**
     * Tag passed to every Log call, including the error logged from getStackTrace; setLogTag
     * changes it for all later calls.
     */
    private static String LOG_TAG = "MopubSDK";
    /**
     * Message body used by every overload that takes no String; setDefaultLog changes it for all
     * later such calls.
     */
    private static String defaultLog = "\u2022";

    public static void setLogTag(String tag) {
        LOG_TAG = tag;
    }

    public static void setDefaultLog(String log) {
        defaultLog = log;
    }

    /**
     * Every shorter overload fills missing arguments the same way: defaultLog for the message,
     * null throwable, caller label on and thread name off. It then ends in the four-argument
     * method of its level.
     */
    public static void verbose() {
        verbose(defaultLog, null, true, false);
    }

    public static void verbose(boolean stackTraceOut) {
        verbose(defaultLog, null, stackTraceOut, false);
    }

    public static void verbose(String msg) {
        verbose(msg, null, true, false);
    }

    public static void verbose(String msg, boolean stackTraceOut) {
        verbose(msg, null, stackTraceOut, false);
    }

    public static void verbose(Throwable tr) {
        verbose(defaultLog, tr, true, false);
    }

    public static void verbose(Throwable tr, boolean stackTraceOut) {
        verbose(defaultLog, tr, stackTraceOut, false);
    }

    public static void verbose(String msg, Throwable tr) {
        verbose(msg, tr, true, false);
    }

    public static void verbose(String msg, boolean stackTraceOut, boolean showThreadName) {
        verbose(msg, null, stackTraceOut, showThreadName);
    }

    /**
     * Message is thread part + caller part + msg. For example, with both flags on, thread "main",
     * caller Bar.run and msg "hi", it gives Thread - "MAIN" Bar: run > hi. tr may be null.
     */
    public static void verbose(String msg, Throwable tr, boolean stackTraceOut, boolean showThreadName) {
        Log.v(LOG_TAG, getCurrentThread(showThreadName) + getStackTrace(stackTraceOut) + msg, tr);
    }

    public static void debug() {
        debug(defaultLog, null, true, false);
    }

    public static void debug(boolean stackTraceOut) {
        debug(defaultLog, null, stackTraceOut, false);
    }

    public static void debug(String msg) {
        debug(msg, null, true, false);
    }

    public static void debug(String msg, boolean stackTraceOut) {
        debug(msg, null, stackTraceOut, false);
    }

    public static void debug(Throwable tr) {
        debug(defaultLog, tr, true, false);
    }

    public static void debug(Throwable tr, boolean stackTraceOut) {
        debug(defaultLog, tr, stackTraceOut, false);
    }

    public static void debug(String msg, Throwable tr) {
        debug(msg, tr, true, false);
    }

    public static void debug(String msg, boolean stackTraceOut, boolean showThreadName) {
        debug(msg, null, stackTraceOut, showThreadName);
    }

    public static void debug(String msg, Throwable tr, boolean stackTraceOut, boolean showThreadName) {
        Log.d(LOG_TAG, getCurrentThread(showThreadName) + getStackTrace(stackTraceOut) + msg, tr);
    }

    public static void trace() {
        trace(defaultLog, null, true, false);
    }

    public static void trace(boolean stackTraceOut) {
        trace(defaultLog, null, stackTraceOut, false);
    }

    public static void trace(String msg) {
        trace(msg, null, true, false);
    }

    public static void trace(String msg, boolean stackTraceOut) {
        trace(msg, null, stackTraceOut, false);
    }

    public static void trace(Throwable tr) {
        trace(defaultLog, tr, true, false);
    }

    public static void trace(Throwable tr, boolean stackTraceOut) {
        trace(defaultLog, tr, stackTraceOut, false);
    }

    public static void trace(String msg, Throwable tr) {
        trace(msg, tr, true, false);
    }

    public static void trace(String msg, boolean stackTraceOut, boolean showThreadName) {
        trace(msg, null, stackTraceOut, showThreadName);
    }

    /**
     * trace has no priority of its own and writes at info level through Log.i.
     */
    public static void trace(String msg, Throwable tr, boolean stackTraceOut, boolean showThreadName) {
        Log.i(LOG_TAG, getCurrentThread(showThreadName) + getStackTrace(stackTraceOut) + msg, tr);
    }

    public static void warn() {
        warn(defaultLog, null, true, false);
    }

    public static void warn(boolean stackTraceOut) {
        warn(defaultLog, null, stackTraceOut, false);
    }

    public static void warn(String msg) {
        warn(msg, null, true, false);
    }

    public static void warn(String msg, boolean stackTraceOut) {
        warn(msg, null, stackTraceOut, false);
    }

    public static void warn(Throwable tr) {
        warn(defaultLog, tr, true, false);
    }

    public static void warn(Throwable tr, boolean stackTraceOut) {
        warn(defaultLog, tr, stackTraceOut, false);
    }

    public static void warn(String msg, Throwable tr) {
        warn(msg, tr, true, false);
    }

    public static void warn(String msg, boolean stackTraceOut, boolean showThreadName) {
        warn(msg, null, stackTraceOut, showThreadName);
    }

    public static void warn(String msg, Throwable tr, boolean stackTraceOut, boolean showThreadName) {
        Log.w(LOG_TAG, getCurrentThread(showThreadName) + getStackTrace(stackTraceOut) + msg, tr);
    }

    public static void err() {
        err(defaultLog, null, true, false);
    }

    public static void err(boolean stackTraceOut) {
        err(defaultLog, null, stackTraceOut, false);
    }

    public static void err(String msg) {
        err(msg, null, true, false);
    }

    public static void err(String msg, boolean stackTraceOut) {
        err(msg, null, stackTraceOut, false);
    }

    public static void err(Throwable tr) {
        err(defaultLog, tr, true, false);
    }

    public static void err(Throwable tr, boolean stackTraceOut) {
        err(defaultLog, tr, stackTraceOut, false);
    }

    public static void err(String msg, Throwable tr) {
        err(msg, tr, true, false);
    }

    public static void err(String msg, boolean stackTraceOut, boolean showThreadName) {
        err(msg, null, stackTraceOut, showThreadName);
    }

    public static void err(String msg, Throwable tr, boolean stackTraceOut, boolean showThreadName) {
        Log.e(LOG_TAG, getCurrentThread(showThreadName) + getStackTrace(stackTraceOut) + msg, tr);
    }

    public static void wtf() {
        wtf(defaultLog, null, true, false);
    }

    public static void wtf(boolean stackTraceOut) {
        wtf(defaultLog, null, stackTraceOut, false);
    }

    public static void wtf(String msg) {
        wtf(msg, null, true, false);
    }

    public static void wtf(String msg, boolean stackTraceOut) {
        wtf(msg, null, stackTraceOut, false);
    }

    public static void wtf(Throwable tr) {
        wtf(defaultLog, tr, true, false);
    }

    public static void wtf(Throwable tr, boolean stackTraceOut) {
        wtf(defaultLog, tr, stackTraceOut, false);
    }

    public static void wtf(String msg, Throwable tr) {
        wtf(msg, tr, true, false);
    }

    public static void wtf(String msg, boolean stackTraceOut, boolean showThreadName) {
        wtf(msg, null, stackTraceOut, showThreadName);
    }

    /**
     * wtf writes through Log.e rather than Log.wtf and differs from err only by the " WTF? " text
     * between prefix and msg.
     */
    public static void wtf(String msg, Throwable tr, boolean stackTraceOut, boolean showThreadName) {
        Log.e(LOG_TAG, getCurrentThread(showThreadName) + getStackTrace(stackTraceOut) +
                " WTF? " + msg, tr);
    }

    /**
     * Builds the caller label. When stackTraceOut is false, or no frame could be read, it is just
     * " > ", so every message still carries the separator.
     */
    private static String getStackTrace(boolean stackTraceOut) {

        String stackTraceStr = "";
        if (stackTraceOut) {

            try {
                // A fixed frame, index 5, is read, so which caller appears depends on how many
                // logging frames sit above this method. Calling a level's four-argument method
                // directly skips one overload frame and shifts the shown frame by one.
                StackTraceElement[] elems = Thread.currentThread().getStackTrace();
                if (elems.length >= 5) {

                    StackTraceElement stack = elems[5];
                    String methodName = stack.getMethodName();
                    // Keeps only the text after the last dot. A nested class keeps its $ part, so
                    // "com.x.Outer$Inner" gives "Outer$Inner".
                    String[] aClassName = stack.getClassName().split("\\.");
                    String className = aClassName[aClassName.length - 1];

                    stackTraceStr += className + ": " + methodName;
                }
            } catch (Exception e) {
                Log.e(LOG_TAG, "getStackTrace exception. ", e);
            }
        }

        return stackTraceStr + " > ";
    }

    private static String getCurrentThread(boolean showThreadName) {
        // Thread name is upper-cased and followed by a space, e.g. "main" becomes Thread - "MAIN"
        // . The result is empty when the flag is off.
        return showThreadName ? "Thread - \"" + Thread.currentThread().getName().toUpperCase() + "\" " : "";
    }
}

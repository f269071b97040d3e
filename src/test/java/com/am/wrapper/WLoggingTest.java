/*
 * Checks WLogging's output under the tag Game: each level's log priority, the " > " separator
 * before the text, and how the flags put a caller location or a thread name in front. last reads
 * the newest Game log and checks its priority; assertLastLocated only requires that something
 * other than a thread name comes before the text.
 */
package com.am.wrapper;

import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLog.LogItem;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WLoggingTest {

    private static LogItem last(int priority) {
        List<LogItem> logs = ShadowLog.getLogsForTag("Game");
        LogItem item = logs.get(logs.size() - 1);
        assertEquals(priority, item.type);
        return item;
    }

    private static void assertLast(int priority, String msg) {
        assertEquals(msg, last(priority).msg);
    }

    /** The text follows a caller location, with no thread name before it. */
    private static void assertLastLocated(int priority, String text) {
        String msg = last(priority).msg;
        assertTrue(msg, msg.endsWith(text) && !msg.startsWith(text) && !msg.startsWith("Thread"));
    }

    @Test
    public void levelsWriteUnderTheTagWithTheirPriorityPrefixAndFlags() {
        WLogging.setLogTag("Game");
        // The text that no-argument calls write, seen below as " > *".
        WLogging.setDefaultLog("*");

        WLogging.debug("d", false);
        assertLast(Log.DEBUG, " > d");
        WLogging.trace("t", false);
        assertLast(Log.INFO, " > t");
        WLogging.warn("w", false);
        assertLast(Log.WARN, " > w");
        WLogging.err("e", false);
        assertLast(Log.ERROR, " > e");
        WLogging.wtf("f", false);
        // wtf logs at ERROR, with " WTF? " in front of the text.
        assertLast(Log.ERROR, " >  WTF? f");
        WLogging.debug("d", false, true);
        // A third argument of true puts the upper-cased thread name in front: on a thread named
        // main this gives Thread - "MAIN"  > d, the double space coming from the separator.
        assertLast(Log.DEBUG, "Thread - \"" + Thread.currentThread().getName().toUpperCase() + "\"  > d");
        WLogging.err();
        assertLastLocated(Log.ERROR, " > *");

        // With no flag, verbose adds the caller location, as the true flag does.
        WLogging.verbose();
        assertLastLocated(Log.VERBOSE, " > *");
        WLogging.verbose(false);
        assertLast(Log.VERBOSE, " > *");
        WLogging.verbose(true);
        assertLastLocated(Log.VERBOSE, " > *");
        WLogging.verbose("v", false);
        assertLast(Log.VERBOSE, " > v");
        WLogging.verbose("v", true);
        assertLastLocated(Log.VERBOSE, " > v");
    }
}

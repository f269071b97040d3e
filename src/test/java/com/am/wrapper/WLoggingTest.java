package com.am.wrapper;

import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLog.LogItem;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WLoggingTest {

    private static LogItem last() {
        List<LogItem> logs = ShadowLog.getLogsForTag("Game");
        return logs.get(logs.size() - 1);
    }

    /** Asserts the priority and the text; a null text means "caller location, then text". */
    private static void assertLast(int priority, String exact, String suffix) {
        LogItem item = last();
        assertEquals(priority, item.type);
        if (exact != null) {
            assertEquals(exact, item.msg);
        } else {
            assertTrue(item.msg, item.msg.endsWith(suffix));
            assertNotEquals(suffix, item.msg);
            assertTrue(item.msg, !item.msg.startsWith("Thread"));
        }
    }

    @Test
    public void levelsWriteUnderTheTagWithTheirPriorityPrefixAndFlags() {
        WLogging.setLogTag("Game");
        WLogging.setDefaultLog("*");

        WLogging.debug("d", false);
        assertLast(Log.DEBUG, " > d", null);
        WLogging.trace("t", false);
        assertLast(Log.INFO, " > t", null);
        WLogging.warn("w", false);
        assertLast(Log.WARN, " > w", null);
        WLogging.err("e", false);
        assertLast(Log.ERROR, " > e", null);
        WLogging.wtf("f", false);
        assertLast(Log.ERROR, " >  WTF? f", null);
        WLogging.debug("d", false, true);
        assertLast(Log.DEBUG, "Thread - \"" + Thread.currentThread().getName().toUpperCase() + "\"  > d", null);
        WLogging.err();
        assertLast(Log.ERROR, null, " > *");

        WLogging.verbose();
        assertLast(Log.VERBOSE, null, " > *");
        WLogging.verbose(false);
        assertLast(Log.VERBOSE, " > *", null);
        WLogging.verbose(true);
        assertLast(Log.VERBOSE, null, " > *");
        WLogging.verbose("v", false);
        assertLast(Log.VERBOSE, " > v", null);
        WLogging.verbose("v", true);
        assertLast(Log.VERBOSE, null, " > v");
    }
}

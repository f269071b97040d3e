package com.am.example;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the example host in Robolectric: ExampleActivity is brought to resumed, and the log goes to
 * stdout. Run it with mvn -B test -Dtest=ExampleHost; the default test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleHost {

    @Test
    public void start() {
        // Set before the activity is built, so its start-up log lines reach stdout.
        ShadowLog.stream = System.out;
        Robolectric.buildActivity(ExampleActivity.class).setup();
    }
}

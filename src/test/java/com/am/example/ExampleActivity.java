/*
 * Minimal host activity that forwards every lifecycle callback, plus back press and configuration
 * changes, to Wrapper's static methods, passing itself. Each override runs the platform's own
 * handling first, so Wrapper is called once the activity is already in the new state. The tests
 * build this activity to drive Wrapper through real lifecycle orders.
 */
package com.am.example;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;

import com.am.wrapper.Wrapper;

/**
 * The host's part, as a Unity game's activity does it: each lifecycle callback is forwarded to
 * Wrapper.
 */
public class ExampleActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Wrapper.onCreate(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Wrapper.onStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Wrapper.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Wrapper.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Wrapper.onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Wrapper.onDestroy(this);
    }

    @Override
    public void onBackPressed() {
        // The default handling finishes the activity before Wrapper hears of the key.
        super.onBackPressed();
        Wrapper.onBackPressed(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Wrapper.onConfigurationChanged(this, newConfig);
    }
}

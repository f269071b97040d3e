/*
 * Passes Activity lifecycle callbacks on to the banner, interstitial and Usage helpers, logging
 * each callback at debug level. It also reads ad unit IDs from the app manifest's meta-data and
 * checks their length. onStart/onStop bind and unbind Usage, and onResume/onPause go to
 * InterstitialWrapper, so callers should invoke them from the matching activity callbacks.
 */
package com.am.wrapper;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;

import com.am.analytics.Usage;

public class Wrapper {

    public static final String INTERSTITIAL_AD_ID = "com.am.mopub.interstitialAdUnitId";
    public static final String STANDARD_AD_ID = "com.am.mopub.standartAdUnitId";

    /**
     * Expected ID length, meant to be passed as validLength to the checks below.
     */
    public static final int MOPUB_AD_UNIT_ID_LENGTH = 32;

    public static void onCreate(Activity activity) {
        WLogging.debug();

        BannerWrapper.onCreate(activity);
        InterstitialWrapper.onCreate(activity);
    }

    public static void onStart(Activity activity) {
        WLogging.debug();

        // Usage is bound here and unbound in onStop, so these two calls need to stay paired.
        Usage.onBind(activity);
        BannerWrapper.onStart(activity);
    }

    public static void onResume(Activity activity) {
        WLogging.debug();

        InterstitialWrapper.onResume(activity);
    }

    public static void onPause(Activity activity) {
        WLogging.debug();
        InterstitialWrapper.onPause(activity);
    }

    public static void onStop(Activity activity) {
        WLogging.debug();

        Usage.onUnbind(activity);
    }

    /**
     * onDestroy, onBackPressed and onConfigurationChanged only write a debug line; nothing is
     * forwarded.
     */
    public static void onDestroy(Activity activity) {
        WLogging.debug();

    }

    public static void onBackPressed(Activity activity) {
        WLogging.debug();

    }

    public static void onConfigurationChanged(Activity activity, Configuration config) {
        WLogging.debug();

    }

    /**
     * True only for a non-null string of exactly validLength chars; an empty string passes only
     * when validLength is 0.
     */
    public static boolean validateAdUnitId(String adUnitId, int validLength) {
        return adUnitId != null && adUnitId.length() == validLength;
    }

    public static String getRequiredStringMetaDataFromManifest(Context context, String key, int validLength) {

        WLogging.debug("Get meta data with name '" + key + "' from manifest");

        String adUnitId = null;

        try {
            PackageManager pm = context.getPackageManager();
            if (pm != null) {
                // GET_META_DATA is needed, since ApplicationInfo.metaData is not filled in without
                // it.
                ApplicationInfo app = pm.getApplicationInfo(context.getPackageName(),
                        PackageManager.GET_META_DATA);
                Bundle bundle = app.metaData;

                if (bundle != null) {
                    // Bundle.getString returns null for an absent key or a non-string value, which
                    // leads to the "doesn't exist" error below.
                    adUnitId = bundle.getString(key);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Only logged; adUnitId stays null, so the method still throws below.
            WLogging.err(e);
        }

        if (adUnitId == null) {
            String message = "Meta data with name '" + key + "' doesn't exist! Check your manifest";
            WLogging.err(message);
            throw new IllegalArgumentException(message);
        }

        // No trimming is done. For example, with validLength 32, a 31-char value throws "invalid".
        if (adUnitId.length() != validLength) {
            String message = "Meta data with name '" + key + "' invalid! Check your manifest";
            WLogging.err(message);
            throw new IllegalArgumentException(message);
        }

        WLogging.trace("Correct meta data with name '" + key + "'. Value: " + adUnitId);

        return adUnitId;
    }

    public static String getOptionalStringMetaDataFromManifest(Context context, String key, int validLength) {
        String adUnitId = null;
        try {
            // Same lookup, but either failure becomes a warning and a null return. The required
            // method has already logged it as an error.
            adUnitId = getRequiredStringMetaDataFromManifest(context, key, validLength);
        } catch (IllegalArgumentException e) {
            WLogging.warn(e.getMessage());
        }

        return adUnitId;
    }
}

/*
 * Keeps one MoPub banner view for the whole process and moves it between activities. onCreate
 * builds the view once from the manifest's ad unit id and starts loading it. onStart then detaches
 * the view from any earlier parent, points its MutableContextWrapper at the starting activity, and
 * adds it to that activity's ad container. onCreate must run before the first onStart, because
 * onStart uses the view without a null check.
 */
package com.am.wrapper;

import android.app.Activity;
import android.content.MutableContextWrapper;
import android.view.ViewGroup;

import com.am.substrate.Substrate;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;
import com.mopub.mobileads.MoPubView.BannerAdListener;

import static com.am.wrapper.WLogging.debug;
import static com.am.wrapper.Wrapper.MOPUB_AD_UNIT_ID_LENGTH;
import static com.am.wrapper.Wrapper.STANDARD_AD_ID;
import static com.am.wrapper.Wrapper.getRequiredStringMetaDataFromManifest;

class BannerWrapper {
    private static MoPubView mopubView;

    /**
     * Only logs each banner event; failed loads are not retried here.
     */
    private static BannerAdListener bannerAdListener = new BannerAdListener() {
        @Override
        public void onBannerLoaded(MoPubView banner) {
            debug();
        }
        @Override
        public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
            debug();
        }
        @Override
        public void onBannerClicked(MoPubView banner) {
            debug();
        }
        @Override
        public void onBannerExpanded(MoPubView banner) {
            debug();
        }
        @Override
        public void onBannerCollapsed(MoPubView banner) {
            debug();
        }
    };

    public static void onCreate(Activity activity) {
        // Creates and loads the banner only once. Later activities reuse the same view, and onStart
        // points its context at the activity that shows it.
        if (mopubView == null) {
            String mopubAdUnitId = getRequiredStringMetaDataFromManifest(activity, STANDARD_AD_ID, MOPUB_AD_UNIT_ID_LENGTH);
            // Wrapping the activity in a MutableContextWrapper is what lets onStart swap the base
            // context later without recreating the view.
            mopubView = new MoPubView(new MutableContextWrapper(activity));
            mopubView.setAdUnitId(mopubAdUnitId);
            mopubView.setBannerAdListener(bannerAdListener);
            loadMopubAd();
        }
    }

    public static void onStart(Activity activity) {
        // A view can have only one parent, so it must leave the previous activity's layout first;
        // otherwise addView throws IllegalStateException.
        if (mopubView.getParent() != null) ((ViewGroup) mopubView.getParent()).removeView(mopubView);
        ((MutableContextWrapper) mopubView.getContext()).setBaseContext(activity);

        new Substrate(activity).getAdViewGroup().addView(mopubView);
    }

    private static void loadMopubAd() {
        mopubView.loadAd();
    }
}

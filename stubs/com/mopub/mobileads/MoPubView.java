// Stand-in for the MoPub SDK's banner view: the ad service is not rebuilt here. With a connected
// network a load shows a plain solid placeholder; without one it fails with NO_CONNECTION.
package com.mopub.mobileads;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

public class MoPubView extends FrameLayout {
    static final String LOG_TAG = "MoPub";

    public interface BannerAdListener {
        void onBannerLoaded(MoPubView banner);

        void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode);

        void onBannerClicked(MoPubView banner);

        void onBannerExpanded(MoPubView banner);

        void onBannerCollapsed(MoPubView banner);
    }

    private String adUnitId;
    private BannerAdListener bannerAdListener;

    public MoPubView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setBannerAdListener(BannerAdListener bannerAdListener) {
        this.bannerAdListener = bannerAdListener;
    }

    /**
     * Finishes and calls the listener before returning, unlike the SDK, whose banner request
     * completes later.
     */
    public void loadAd() {
        if (!isConnected(getContext())) {
            Log.w(LOG_TAG, "Banner " + adUnitId + " failed: no connection");
            bannerAdListener.onBannerFailed(this, MoPubErrorCode.NO_CONNECTION);
            return;
        }
        View placeholder = new View(getContext());
        placeholder.setBackgroundColor(Color.rgb(0x1E, 0x88, 0xE5));
        float density = getResources().getDisplayMetrics().density;
        removeAllViews();
        addView(placeholder, new LayoutParams((int) (320 * density), (int) (50 * density)));
        Log.i(LOG_TAG, "Banner " + adUnitId + " loaded");
        bannerAdListener.onBannerLoaded(this);
    }

    static boolean isConnected(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}

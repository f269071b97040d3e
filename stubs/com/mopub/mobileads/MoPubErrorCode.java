// Stand-in for the MoPub SDK's error codes: the ad service is not rebuilt here.
package com.mopub.mobileads;

/**
 * Unlike the SDK's enum, only NO_CONNECTION exists here.
 */
public enum MoPubErrorCode {
    NO_CONNECTION
}

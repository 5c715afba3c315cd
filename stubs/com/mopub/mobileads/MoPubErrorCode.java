// Stand-in for the MoPub SDK's error codes.
package com.mopub.mobileads;

/**
 * Has only two of MoPub's many error codes.
 */
public enum MoPubErrorCode {
    NO_FILL("No ads found."),
    MISSING_AD_UNIT_ID("Unable to fetch an ad for this ad unit id.");

    private final String message;

    MoPubErrorCode(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}

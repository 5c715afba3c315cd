// Stand-in for the Google Ad Manager ad request, built by its Builder.
package com.google.android.gms.ads.doubleclick;

public final class PublisherAdRequest {

    PublisherAdRequest() {
    }

    public static final class Builder {
        public PublisherAdRequest build() {
            return new PublisherAdRequest();
        }
    }
}

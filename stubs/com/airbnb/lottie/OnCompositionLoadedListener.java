// Stand-in for Lottie 2.x's OnCompositionLoadedListener.
package com.airbnb.lottie;

public interface OnCompositionLoadedListener {
    void onCompositionLoaded(LottieComposition composition);
}

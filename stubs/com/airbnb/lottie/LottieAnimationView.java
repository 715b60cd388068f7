// Stands in for Lottie's LottieAnimationView: an ImageView keeping the asset name and loop/play state; draws nothing.
package com.airbnb.lottie;

import android.content.Context;
import android.widget.ImageView;

public class LottieAnimationView extends ImageView {
    public String animationName;
    public boolean looping;
    public boolean playing;

    public LottieAnimationView(Context context) {
        super(context);
    }

    /**
     * Only stored; Lottie loads this asset.
     */
    public void setAnimation(String assetName) {
        animationName = assetName;
    }

    public void loop(boolean loop) {
        looping = loop;
    }

    public void playAnimation() {
        playing = true;
    }

    public void pauseAnimation() {
        playing = false;
    }
}

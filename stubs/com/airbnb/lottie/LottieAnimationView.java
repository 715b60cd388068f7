// Stands in for Lottie's com.airbnb.lottie.LottieAnimationView (the real package needs appcompat and the
// R classes of both, which this build doesn't make): a plain ImageView that keeps the animation asset's
// name, whether it loops and whether it plays; no frame is drawn.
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

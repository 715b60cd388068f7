package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

/**
 * Each method builds the animation for one child moving within its parent, in the named direction.
 */
public interface AnimationFactory {
    Animation slideOutToRight(ViewGroup parent, View child);

    Animation slideInFromRight(ViewGroup parent, View child);

    Animation slideOutToLeft(ViewGroup parent, View child);

    Animation slideInFromLeft(ViewGroup parent, View child);
}

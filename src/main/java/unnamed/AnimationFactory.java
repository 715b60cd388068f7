package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

/**
 * The animations of a page container: a page opening slides in from the right while the one below slides out to
 * the left; a page closing slides out to the right while the one below slides back in from the left.
 */
public interface AnimationFactory {
    Animation slideOutToRight(ViewGroup parent, View child);

    Animation slideInFromRight(ViewGroup parent, View child);

    Animation slideOutToLeft(ViewGroup parent, View child);

    Animation slideInFromLeft(ViewGroup parent, View child);
}

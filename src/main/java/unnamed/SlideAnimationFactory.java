/*
 * Builds horizontal slide animations that move a view by exactly its parent's width, in absolute
 * pixels, over 300 ms; the vertical offsets are always zero.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Factory for slide in/out view animations.
 *
 */
public final class SlideAnimationFactory implements AnimationFactory
{

	@Override
	public Animation slideOutToRight(ViewGroup parent, View child) {
		// Moves from the current position to one parent width to the right, so a 1080-pixel-wide
		// parent gives a 1080-pixel move.
		TranslateAnimation anim = new TranslateAnimation(
				Animation.ABSOLUTE, 0,
				Animation.ABSOLUTE, parent.getWidth(),
				Animation.ABSOLUTE, 0,
				Animation.ABSOLUTE, 0);

		anim.setDuration(300);
		return anim;
	}

	@Override
	public Animation slideInFromRight(ViewGroup parent, View child) {
		// Starts one parent width to the right and ends in place.
		TranslateAnimation anim = new TranslateAnimation(
				Animation.ABSOLUTE, parent.getWidth(),
				Animation.ABSOLUTE, 0,
				Animation.ABSOLUTE, 0,
				Animation.ABSOLUTE, 0);

		anim.setDuration(300);
		return anim;
	}

	@Override
	public Animation slideOutToLeft(ViewGroup parent, View child) {
		// A negative width moves leftwards; slideInFromLeft uses the same offset as its starting
		// point.
		TranslateAnimation anim = new TranslateAnimation(
				Animation.ABSOLUTE, 0,
				Animation.ABSOLUTE, -parent.getWidth(),
				Animation.ABSOLUTE, 0,
				Animation.ABSOLUTE, 0);

		anim.setDuration(300);
		return anim;
	}

	@Override
	public Animation slideInFromLeft(ViewGroup parent, View child) {
		TranslateAnimation anim = new TranslateAnimation(
				Animation.ABSOLUTE, -parent.getWidth(),
				Animation.ABSOLUTE, 0,
				Animation.ABSOLUTE, 0,
				Animation.ABSOLUTE, 0);
		anim.setDuration(300);
		return anim;
	}
}

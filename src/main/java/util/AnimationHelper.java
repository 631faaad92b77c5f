package util;

import android.view.View;
import android.view.animation.Animation;

public final class AnimationHelper {

	/**
	 * Starts the animation on the view and returns the view, so that the caller can post the
	 * follow-up on it.
	 */
	public static View start(View view, Animation animation) {
		view.startAnimation(animation);
		return view;
	}
}

/*
 * Sums the durations of every frame of the given AnimationDrawable and posts onAnimationFinish to
 * the main looper after that total. start only times the frames and does not run the animation, so
 * call it when the animation starts.
 */
package de.evnodex.daisyoracle;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;

/**
 * Calls onAnimationFinish on the main thread once all frames of the animation have played.
 */
public abstract class AnimationDrawableListener {

	private AnimationDrawable mAnimation;

	public AnimationDrawableListener(AnimationDrawable animation) {
		mAnimation = animation;
	}

	public void start() {
		// For example, three frames of 100 ms give a 300 ms delay, and an animation with no frames
		// finishes at once.
		int duration = 0;
		for (int i = 0; i < mAnimation.getNumberOfFrames(); i++) {
			duration += mAnimation.getDuration(i);
		}
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			public void run() {
				onAnimationFinish();
			}
		}, duration);
	}

	abstract void onAnimationFinish();
}

/*
 * Stand-in for the Rajawali 3D engine's animation (see README): a ValueAnimator on the main
 * looper hands each frame's interpolated fraction to applyTransformation.
 */
package rajawali.animation;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;

import rajawali.BaseObject3D;

public abstract class Animation3D {
	protected BaseObject3D mTransformable3D;
	private final ValueAnimator mAnimator = ValueAnimator.ofFloat(0f, 1f);

	protected Animation3D() {
		mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				applyTransformation(animation.getAnimatedFraction());
			}
		});
	}

	/** Sets the object for the given fraction of one run, 0 to 1. */
	protected abstract void applyTransformation(float fraction);

	public void setTransformable3D(BaseObject3D transformable3D) {
		mTransformable3D = transformable3D;
	}

	public void setDuration(long duration) {
		mAnimator.setDuration(duration);
	}

	/** Animation.INFINITE and Animation.RESTART have the values of ValueAnimator's. */
	public void setRepeatCount(int repeatCount) {
		mAnimator.setRepeatCount(repeatCount);
	}

	public void setRepeatMode(int repeatMode) {
		mAnimator.setRepeatMode(repeatMode);
	}

	public void setInterpolator(TimeInterpolator interpolator) {
		mAnimator.setInterpolator(interpolator);
	}

	public void start() {
		mAnimator.start();
	}

	public void cancel() {
		mAnimator.cancel();
	}
}

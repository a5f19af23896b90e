/*
 * Stand-in for the Rajawali 3D engine's rotation animation (see README): turns the object from
 * its orientation at the start by up to degrees about an axis in its own frame.
 */
package rajawali.animation;

import rajawali.math.Number3D;
import rajawali.math.Quaternion;

public class RotateAnimation3D extends Animation3D {
	private final Number3D mAxis;
	private final float mDegrees;
	private Quaternion mStart;

	public RotateAnimation3D(Number3D axis, float degrees) {
		mAxis = axis;
		mDegrees = degrees;
	}

	@Override
	protected void applyTransformation(float fraction) {
		if (mStart == null)
			mStart = mTransformable3D.getOrientation();
		Quaternion turn = new Quaternion();
		turn.fromAngleAxis(mDegrees * fraction, mAxis);
		Quaternion q = new Quaternion(mStart);
		q.multiply(turn);
		mTransformable3D.setOrientation(q);
	}
}

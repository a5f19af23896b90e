/*
 * Loads a textured 3D model from a raw OBJ resource and turns touch gestures into camera and
 * rotation changes. initScene builds the scene. pinch moves the camera along z until
 * pinchOrDragFinished commits the distance. drag rotates the model from an orientation snapshot
 * taken by storeRotation. swipe starts or speeds up an endless spin, and the tap methods cancel
 * it. drag is ignored while a spin runs and is not paused, so a tap must stop the spin before
 * dragging works again.
 */
package com.prilafen.imageprocessor;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;

import com.prilafen.morphcraft.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import rajawali.BaseObject3D;
import rajawali.animation.Animation3D;
import rajawali.animation.RotateAnimation3D;
import rajawali.lights.DirectionalLight;
import rajawali.materials.PhongMaterial;
import rajawali.materials.TextureManager;
import rajawali.math.Number3D;
import rajawali.math.Quaternion;
import rajawali.parser.AParser;
import rajawali.parser.ObjParser;
import rajawali.renderer.RajawaliRenderer;

public class View3DRenderer extends RajawaliRenderer {

	private BaseObject3D mHead = null;
	private DirectionalLight mLight = null;

	private String mJsonResults;
	private Context mContext;

	private Animation3D mAnim = null;
	/**
	 * Milliseconds per full turn; same-direction swipes halve it, and a tap or a new direction
	 * restores it to baseDuration.
	 */
	private int mAnimDuration = baseDuration;
	private static final int baseDuration = 4000;
	private static final int minDuration = 1000;

	/**
	 * Last swipe vector; its negation chooses the spin axis in resetAnimation.
	 */
	private Number3D mDirection = new Number3D();
	private boolean mAnimPaused = false;
	/**
	 * Pinch scale is applied to this committed value, not to the previous pinch event. It starts
	 * where initScene puts the camera: for example, 3.5 with s = 2 puts the camera at 1.75. The
	 * value changes only in pinchOrDragFinished.
	 */
	private float mCameraDistance = 3.5f;
	/**
	 * Distance shown during a pinch, copied into mCameraDistance when the gesture ends.
	 */
	private float mRecentCameraDistance = mCameraDistance;
	/**
	 * Orientation that drag starts from; while null, drag rotates from the identity.
	 */
	private Quaternion mDragRotation = null;

	Bitmap skin;
	public Bundle mBundle = null;
	private BaseObject3D mObjectGroup;

	
	private static final int[] mColors = {
		0x00000000, 0xffff0000, 0xffffff00, 0xff00ff00, 0xff00ffff,
		0xff0000ff, 0xffff00ff, 0xff444444, 0xff888888, 0xffcccccc,
		0xffffffff
};

	public static final int mLimits[] = {
	    1, 9, 29, 89, 299, 989, 2837, 6635, 12119, 16187, 18107
	};

	public int mLevel = 3;
	
	public View3DRenderer(Context context, Bitmap skin) {
		super(context);
		setFrameRate(60);

		mContext = context;
		this.skin = skin;
	}

	private void cancelAnimation() {
		if (mAnim != null) {
			mAnim.cancel();
			mAnim = null;
		}

	}

	
	
	/**
	 * Converts an InputStream to a String.
	 */
	private static String convertStreamToString(InputStream is) {
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();

		String line = null;
		try {
			// Each line gets a trailing newline, the last one included; on IOException the text
			// read so far is returned.
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				// Closes the caller's stream whether or not reading failed.
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return sb.toString();
	}

	private void createLight() {
		// White light shining along negative z; initScene attaches it to the model.
		mLight = new DirectionalLight(0.0f, 0.0f, -1.0f);
		mLight.setColor(1.0f, 1.0f, 1.0f);
		mLight.setPosition(0.0f, 10.0f, 10.0f);
		mLight.setPower(1f);

	}

	private float magnitudeOfRotation(float x, float y) {
		Number3D n = new Number3D(x, y, 0.0f);
		return n.length();
	}

	/**
	 * Returns an unnormalized vector at right angles to (x, y) in the screen plane, e.g. (3, 4)
	 * gives (-4, 3, 0); when y is 0 the sign flips, so (5, 0) gives (0, -5, 0).
	 */
	private Number3D perpendicularAxis(float x, float y) {
		Number3D n;
		if (y == 0) {
			n = new Number3D(y, -x, 0.0f);
		} else {
			n = new Number3D(-y, x, 0.0f);
		}
		return n;
	}

	private void resetAnimation(boolean reverse) {
		cancelAnimation();
		// Example: direction (3, 4) is negated to (-3, -4), whose perpendicular is (4, -3, 0),
		// normalized to (0.8, -0.6, 0).
		Number3D animAxis = perpendicularAxis(-mDirection.x, -mDirection.y);

		animAxis.normalize();

		// Express the rotation axis in the object's local frame
		Number3D localAxis = mHead.getOrientation().toRotationMatrix().inverse().transform(animAxis);
		localAxis.normalize();

		// One full 360 turn every mAnimDuration ms, restarted forever at constant speed because
		// the interpolator is linear.
		mAnim = new RotateAnimation3D(localAxis, 360.0f);
		mAnim.setDuration(mAnimDuration);
		mAnim.setTransformable3D(mHead);
		mAnim.setRepeatCount(Animation.INFINITE);
		mAnim.setRepeatMode(Animation.RESTART);
		mAnim.setInterpolator(new LinearInterpolator());
		mAnim.start();
	}

	private boolean sameDirection(float x1, float y1, float x2, float y2) {
		// Compares angles in radians; a difference under 0.1 counts as the same, e.g. (1, 0)
		// against (10, 1) differs by about 0.0997.
		double angleTest = Math.abs(Math.atan2(y1, x1) - Math.atan2(y2, x2));
		return angleTest < 0.1;
	}

	private void setCameraDistance(float s) {
		// An s below 1 moves the camera away: 3.5 with s = 0.5 gives 7.0.
		mRecentCameraDistance = mCameraDistance / s;
		mCamera.setZ(mRecentCameraDistance);
	}

	private void storeRotation() {
		mDragRotation = mHead.getOrientation();
	}

	public void clearHead() {
		if (mHead != null) {
			removeChild(mHead);
			mHead = null;
		}
	}

	public void doubleTap() {
		// Stops the spin so drag works again, and snapshots the orientation where it stopped so
		// the next drag continues from there.
		cancelAnimation();
		mAnimPaused = false;
		mAnimDuration = baseDuration;
		storeRotation();
	}

	public void drag(float x, float y) {
		if (mAnim == null || mAnimPaused) {
			// The angle grows with the length of (x, y): a drag of (10, 0) gives -4 about axis (0,
			// -1, 0) after normalizing.
			float angle = magnitudeOfRotation(x, y) * -0.4f;
			Number3D axis = perpendicularAxis(x, y);

			if (mDragRotation != null) {
				// Maps the screen-plane axis into the snapshot's frame before it is combined with
				// the snapshot.
				axis = mDragRotation.toRotationMatrix().inverse().transform(axis);
			}

			axis.normalize();

			Quaternion q = new Quaternion();
			// Built fresh from the snapshot on each call, so repeated calls within one gesture
			// replace the rotation rather than compound it.
			q.fromAngleAxis(angle, axis);
			if (mDragRotation != null) {
				q.multiply(mDragRotation);
			}

			mHead.setOrientation(q);
		}
	}

	@Override
	protected void initScene() {
		setBackgroundColor( 0xffffffff);
        mCamera.setPosition(0, 0 , mCameraDistance);

		createLight();

		try {
			ObjParser objParser = new ObjParser(this.mContext.getResources(),
					mTextureManager, R.raw.u_obj);
			objParser.parse();
			mHead = objParser.getParsedObject();
			
			PhongMaterial material = new PhongMaterial(4);
            // Without a skin, the material gets no diffuse texture.
            if (skin != null){
                material.addTexture(mTextureManager.addTexture(skin , TextureManager.TextureType.DIFFUSE));
            }
            mHead.setMaterial(material);
			mHead.addLight(mLight);
			addChild(mHead);
		} catch (AParser.ParsingException e) {
			e.printStackTrace();
		}
	}

	public void pinch(float s) {
		setCameraDistance(s);
	}

	public void pinchOrDragFinished() {
		// If there was no pinch since the last commit, mRecentCameraDistance already equals
		// mCameraDistance, so this call only snapshots the orientation.
		mCameraDistance = mRecentCameraDistance;
		storeRotation();
	}

	public void singleTap() {
		doubleTap();
	}

	public void swipe(float x, float y) {
		mAnimPaused = false;
		boolean reverse = false;
		boolean needReset = false;
		// First swipe: remember the direction and start spinning at the current duration.
		if (mAnim == null) {
			needReset = true;
			mDirection = new Number3D(x, y, 0.0f);

		} else {
			if (sameDirection(x, y, mDirection.x, mDirection.y)) {
				reverse = true;
				// A swipe in the same direction speeds up the spin by halving the duration: 4000
				// to 2000 to 1000 ms. At 1000 the next half would be 500, below minDuration, so
				// the spin is left unchanged.
				if (mAnimDuration / 2 >= minDuration) {
					mAnimDuration /= 2;
					needReset = true;
				}
			} else {

				// A new direction restarts the spin about a new axis at baseDuration.
				needReset = true;
				mDirection = new Number3D(x, y, 0.0f);
				mAnimDuration = baseDuration;
				reverse = sameDirection(-x, -y, mDirection.x, mDirection.y);
			}
		}

		if (needReset) {
			resetAnimation(reverse);
		}
	}
}

/*
 * Stand-in for the Rajawali 3D engine's scene object (see README): a parsed mesh with its
 * orientation, material and lights.
 */
package rajawali;

import java.util.ArrayList;

import rajawali.lights.DirectionalLight;
import rajawali.materials.PhongMaterial;
import rajawali.math.Quaternion;

public class BaseObject3D {
	protected float[] mVertices;
	protected int[] mIndices;
	protected Quaternion mOrientation = new Quaternion();
	protected PhongMaterial mMaterial;
	protected ArrayList<DirectionalLight> mLights = new ArrayList<DirectionalLight>();

	public BaseObject3D(float[] vertices, int[] indices) {
		mVertices = vertices;
		mIndices = indices;
	}

	/** A copy, so that a stored orientation does not move with the object. */
	public Quaternion getOrientation() {
		return new Quaternion(mOrientation);
	}

	public void setOrientation(Quaternion orientation) {
		mOrientation = new Quaternion(orientation);
	}

	public void setMaterial(PhongMaterial material) {
		mMaterial = material;
	}

	public void addLight(DirectionalLight light) {
		mLights.add(light);
	}
}

/*
 * Stand-in for the Rajawali 3D engine's vector (see README).
 */
package rajawali.math;

public class Number3D {
	public float x, y, z;

	public Number3D() {
	}

	public Number3D(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public float length() {
		return (float) Math.sqrt(x * x + y * y + z * z);
	}

	/** Scales to length 1; a zero vector stays as it is. */
	public void normalize() {
		float length = length();
		if (length != 0) {
			x /= length;
			y /= length;
			z /= length;
		}
	}
}

/*
 * Stand-in for the Rajawali 3D engine's quaternion (see README): a rotation as w + xi + yj + zk.
 */
package rajawali.math;

public class Quaternion {
	public float w = 1, x, y, z;

	public Quaternion() {
	}

	public Quaternion(Quaternion other) {
		w = other.w;
		x = other.x;
		y = other.y;
		z = other.z;
	}

	/** A turn of angle degrees about the unit vector axis. */
	public void fromAngleAxis(float angle, Number3D axis) {
		double half = Math.toRadians(angle) / 2;
		float s = (float) Math.sin(half);
		w = (float) Math.cos(half);
		x = axis.x * s;
		y = axis.y * s;
		z = axis.z * s;
	}

	/** This = this * other: the other rotation first, then this one. */
	public void multiply(Quaternion o) {
		float nw = w * o.w - x * o.x - y * o.y - z * o.z;
		float nx = w * o.x + x * o.w + y * o.z - z * o.y;
		float ny = w * o.y - x * o.z + y * o.w + z * o.x;
		float nz = w * o.z + x * o.y - y * o.x + z * o.w;
		w = nw;
		x = nx;
		y = ny;
		z = nz;
	}

	public Matrix3 toRotationMatrix() {
		return new Matrix3(new float[] {
				1 - 2 * (y * y + z * z), 2 * (x * y - w * z), 2 * (x * z + w * y),
				2 * (x * y + w * z), 1 - 2 * (x * x + z * z), 2 * (y * z - w * x),
				2 * (x * z - w * y), 2 * (y * z + w * x), 1 - 2 * (x * x + y * y) });
	}
}

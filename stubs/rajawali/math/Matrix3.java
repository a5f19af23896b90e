/*
 * Stand-in for the Rajawali 3D engine's matrix (see README): a 3x3 matrix in row order.
 */
package rajawali.math;

public class Matrix3 {
	private final float[] m;

	public Matrix3(float[] rows) {
		m = rows;
	}

	/** The inverse through the adjugate; the matrix must not be singular. */
	public Matrix3 inverse() {
		float[] c = {
				m[4] * m[8] - m[5] * m[7], m[2] * m[7] - m[1] * m[8], m[1] * m[5] - m[2] * m[4],
				m[5] * m[6] - m[3] * m[8], m[0] * m[8] - m[2] * m[6], m[2] * m[3] - m[0] * m[5],
				m[3] * m[7] - m[4] * m[6], m[1] * m[6] - m[0] * m[7], m[0] * m[4] - m[1] * m[3] };
		float det = m[0] * c[0] + m[1] * c[3] + m[2] * c[6];
		for (int i = 0; i < 9; i++)
			c[i] /= det;
		return new Matrix3(c);
	}

	public Number3D transform(Number3D v) {
		return new Number3D(m[0] * v.x + m[1] * v.y + m[2] * v.z, m[3] * v.x + m[4] * v.y + m[5] * v.z,
				m[6] * v.x + m[7] * v.y + m[8] * v.z);
	}
}

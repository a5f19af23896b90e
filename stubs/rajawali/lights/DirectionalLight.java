/*
 * Stand-in for the Rajawali 3D engine's light (see README): it keeps its settings and lights
 * nothing.
 */
package rajawali.lights;

public class DirectionalLight {
	public float[] direction, color = new float[3], position = new float[3];
	public float power;

	public DirectionalLight(float x, float y, float z) {
		direction = new float[] { x, y, z };
	}

	public void setColor(float r, float g, float b) {
		color = new float[] { r, g, b };
	}

	public void setPosition(float x, float y, float z) {
		position = new float[] { x, y, z };
	}

	public void setPower(float power) {
		this.power = power;
	}
}

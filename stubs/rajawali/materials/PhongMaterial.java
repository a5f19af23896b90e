/*
 * Stand-in for the Rajawali 3D engine's material (see README): it keeps its textures and shades
 * nothing.
 */
package rajawali.materials;

import android.graphics.Bitmap;

import java.util.ArrayList;

public class PhongMaterial {
	protected ArrayList<Bitmap> mTextures = new ArrayList<Bitmap>();

	public PhongMaterial(int value) {
	}

	public void addTexture(Bitmap texture) {
		mTextures.add(texture);
	}
}

/*
 * Stand-in for the Rajawali 3D engine's texture store (see README): it keeps the bitmaps it is
 * handed, and uploads nothing.
 */
package rajawali.materials;

import android.graphics.Bitmap;

import java.util.ArrayList;

public class TextureManager {
	public enum TextureType {
		BUMP
	}

	protected ArrayList<Bitmap> mTextures = new ArrayList<Bitmap>();

	public Bitmap addTexture(Bitmap texture, TextureType type) {
		mTextures.add(texture);
		return texture;
	}
}

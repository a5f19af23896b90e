/*
 * Stand-in for the Rajawali 3D engine's texture store (see README): it keeps the bitmaps it is
 * handed with the type of each (a diffuse texture gives a model its colours), and uploads nothing.
 */
package rajawali.materials;

import android.graphics.Bitmap;

import java.util.ArrayList;

public class TextureManager {
	public enum TextureType {
		DIFFUSE, BUMP
	}

	protected ArrayList<Bitmap> mTextures = new ArrayList<Bitmap>();
	protected ArrayList<TextureType> mTypes = new ArrayList<TextureType>();

	public Bitmap addTexture(Bitmap texture, TextureType type) {
		mTextures.add(texture);
		mTypes.add(type);
		return texture;
	}
}

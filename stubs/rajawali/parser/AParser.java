/*
 * Stand-in for the Rajawali 3D engine's model parser base (see README).
 */
package rajawali.parser;

import android.content.res.Resources;

import rajawali.BaseObject3D;
import rajawali.materials.TextureManager;

public abstract class AParser {
	protected Resources mResources;
	protected TextureManager mTextureManager;
	protected int mResourceId;
	protected BaseObject3D mRootObject;

	public AParser(Resources resources, TextureManager textureManager, int resourceId) {
		mResources = resources;
		mTextureManager = textureManager;
		mResourceId = resourceId;
	}

	public abstract AParser parse() throws ParsingException;

	public BaseObject3D getParsedObject() {
		return mRootObject;
	}

	public static class ParsingException extends Exception {
		public ParsingException(String message, Throwable cause) {
			super(message, cause);
		}
	}
}

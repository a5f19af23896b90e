/*
 * Stand-in for the Rajawali 3D engine's renderer (see README): it keeps the scene, its camera and
 * its textures, and draws nothing.
 */
package rajawali.renderer;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

import rajawali.BaseObject3D;
import rajawali.materials.TextureManager;

public abstract class RajawaliRenderer {
	protected Context mContext;
	protected Camera mCamera = new Camera();
	protected TextureManager mTextureManager = new TextureManager();
	protected ArrayList<BaseObject3D> mChildren = new ArrayList<BaseObject3D>();
	protected View mSurfaceView;
	protected int mFrameRate;
	protected int mBackgroundColor;

	public RajawaliRenderer(Context context) {
		mContext = context;
	}

	protected abstract void initScene();

	/** Called once the surface exists; builds the scene. */
	public void onSurfaceCreated() {
		initScene();
	}

	public void setSurfaceView(View surfaceView) {
		mSurfaceView = surfaceView;
	}

	public void setFrameRate(int frameRate) {
		mFrameRate = frameRate;
	}

	public void setBackgroundColor(int color) {
		mBackgroundColor = color;
	}

	public void addChild(BaseObject3D child) {
		mChildren.add(child);
	}

	public void removeChild(BaseObject3D child) {
		mChildren.remove(child);
	}

	/** The eye of the scene: a position that the renderer moves along z to zoom. */
	public static class Camera {
		public float x, y, z;

		public void setPosition(float x, float y, float z) {
			this.x = x;
			this.y = y;
			this.z = z;
		}

		public void setZ(float z) {
			this.z = z;
		}
	}
}

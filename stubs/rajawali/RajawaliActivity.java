/*
 * Stand-in for the Rajawali 3D engine's activity, written for this project (see README). It draws
 * nothing and needs no GL: mSurfaceView is a plain view that takes the touches, and setRenderer
 * starts the renderer's scene once.
 */
package rajawali;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import rajawali.renderer.RajawaliRenderer;

public class RajawaliActivity extends Activity {
	protected View mSurfaceView;
	protected FrameLayout mLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mSurfaceView = new View(this);
		mLayout = new FrameLayout(this);
		mLayout.addView(mSurfaceView);
	}

	protected void setRenderer(RajawaliRenderer renderer) {
		renderer.onSurfaceCreated();
	}

	public FrameLayout GetLayout() {
		return mLayout;
	}
}

package com.prilafen.imageprocessor;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a photo fitted to the screen under a crop frame. A drag inside the frame moves it, a drag
 * from its bottom-right corner sizes it, and the frame always stays on the photo. CropImage
 * returns the part of the photo inside the frame, in the photo's own pixels.
 */
public class CropImageView extends View {
	private final int BOTTOM_HEIGHT = 200;
	private final int CORNER_SIZE = 40;
	private final int MIN_SIZE = 20;
	private final int NONE = 0;
	private final int MOVE = 1;
	private final int RESIZE = 2;

	private MyPoint ImagePosition = new MyPoint();
	private Bitmap originBmp;
	private Bitmap fitBmp;
	private Rect mFrame;
	private Point mLastPoint;
	private int mode = NONE;
	private Paint mPaint;
	private Activity mActivity;

	public CropImageView(Activity activity, Bitmap bmp) {
		super(activity);
		mActivity = activity;
		originBmp = bmp;
		fitBmp = CalImagePosition(originBmp);
		// The frame starts as a centred square of half the photo's shorter side.
		int side = Math.min(fitBmp.getWidth(), fitBmp.getHeight()) / 2;
		int left = ImagePosition.dx + (fitBmp.getWidth() - side) / 2;
		int top = ImagePosition.dy + (fitBmp.getHeight() - side) / 2;
		mFrame = new Rect(left, top, left + side, top + side);
		mPaint = new Paint();
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(3);
	}

	/**
	 * Fits the image, keeping its aspect ratio, into the area LocationFaceItemView uses: the window
	 * minus a 10 px margin, the navigation bar and BOTTOM_HEIGHT. The image is centred there.
	 */
	private Bitmap CalImagePosition(Bitmap bmp) {
		DisplayMetrics dm = new DisplayMetrics();
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		Resources resources = mActivity.getResources();
		int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
		int navigationBarHeight = (id > 0) ? resources.getDimensionPixelSize(id) : 0;
		int windowWidth = dm.widthPixels - 10;
		int windowHeight = dm.heightPixels - 10 - navigationBarHeight - BOTTOM_HEIGHT;

		float scale = Math.min((float) windowWidth / bmp.getWidth(), (float) windowHeight / bmp.getHeight());
		int width = Math.max(1, (int) (bmp.getWidth() * scale));
		int height = Math.max(1, (int) (bmp.getHeight() * scale));
		ImagePosition.dx = (windowWidth - width) / 2;
		ImagePosition.dy = (windowHeight - height) / 2;
		return Bitmap.createScaledBitmap(bmp, width, height, true);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Point point = new Point((int) event.getX(), (int) event.getY());
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				if (Math.abs(point.x - mFrame.right) < CORNER_SIZE && Math.abs(point.y - mFrame.bottom) < CORNER_SIZE)
					mode = RESIZE;
				else if (mFrame.contains(point.x, point.y))
					mode = MOVE;
				else
					mode = NONE;
				break;
			case MotionEvent.ACTION_MOVE: {
				int dx = point.x - mLastPoint.x;
				int dy = point.y - mLastPoint.y;
				int imageRight = ImagePosition.dx + fitBmp.getWidth();
				int imageBottom = ImagePosition.dy + fitBmp.getHeight();
				if (mode == MOVE) {
					int left = Math.max(ImagePosition.dx, Math.min(mFrame.left + dx, imageRight - mFrame.width()));
					int top = Math.max(ImagePosition.dy, Math.min(mFrame.top + dy, imageBottom - mFrame.height()));
					mFrame.offsetTo(left, top);
				} else if (mode == RESIZE) {
					mFrame.right = Math.max(mFrame.left + MIN_SIZE, Math.min(mFrame.right + dx, imageRight));
					mFrame.bottom = Math.max(mFrame.top + MIN_SIZE, Math.min(mFrame.bottom + dy, imageBottom));
				}
				invalidate();
				break;
			}
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				mode = NONE;
				break;
		}
		mLastPoint = point;
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawBitmap(fitBmp, ImagePosition.dx, ImagePosition.dy, null);
		mPaint.setColor(Color.WHITE);
		canvas.drawRect(mFrame, mPaint);
		// The corner that sizes the frame.
		mPaint.setColor(Color.rgb(255, 179, 0));
		canvas.drawRect(mFrame.right - CORNER_SIZE / 2, mFrame.bottom - CORNER_SIZE / 2, mFrame.right,
				mFrame.bottom, mPaint);
	}

	/**
	 * Maps the frame from screen pixels back to the photo's and cuts that part out of it.
	 */
	public Bitmap CropImage() {
		float scale = (float) originBmp.getWidth() / fitBmp.getWidth();
		int x = Math.min(originBmp.getWidth() - 1, Math.round((mFrame.left - ImagePosition.dx) * scale));
		int y = Math.min(originBmp.getHeight() - 1, Math.round((mFrame.top - ImagePosition.dy) * scale));
		int width = Math.max(1, Math.min(originBmp.getWidth() - x, Math.round(mFrame.width() * scale)));
		int height = Math.max(1, Math.min(originBmp.getHeight() - y, Math.round(mFrame.height() * scale)));
		return Bitmap.createBitmap(originBmp, x, y, width, height);
	}
}

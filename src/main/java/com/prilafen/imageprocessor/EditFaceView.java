package com.prilafen.imageprocessor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.prilafen.morphcraft.EditFaceActivity;

import java.util.ArrayList;

/**
 * Shows an 8x8 head side enlarged as a grid of cells. SetCMD picks what a touch on a cell does: 0
 * paints it with the colour set by SetColor, 1 erases it to transparent, 2 picks its colour, which
 * the view then paints with and hands to the activity's SetColorPallet. Every change can be taken
 * back with Undo, one a call, down to the side as it was given.
 */
public class EditFaceView extends View {
	private final int GRID = 8;
	private EditFaceActivity mActivity;
	private Bitmap mBitmap;
	private ArrayList<Bitmap> mHistory = new ArrayList<Bitmap>();
	private int mCMD = 0;
	private int mColor = Color.BLACK;
	private Paint mPaint = new Paint();

	public EditFaceView(EditFaceActivity activity) {
		super(activity);
		mActivity = activity;
	}

	public void SetBitmap(Bitmap bitmap) {
		mBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
		// A side cut from an opaque skin says it has no alpha, which would lose erased cells.
		mBitmap.setHasAlpha(true);
		mHistory.clear();
		invalidate();
	}

	public void SetCMD(int cmd) {
		mCMD = cmd;
	}

	public void SetColor(int color) {
		mColor = color;
	}

	public void Undo() {
		if (!mHistory.isEmpty()) {
			mBitmap = mHistory.remove(mHistory.size() - 1);
			invalidate();
		}
	}

	public Bitmap GetBitmapAfterEdit() {
		return mBitmap.copy(Bitmap.Config.ARGB_8888, false);
	}

	// Each cell is a square; the grid fills the shorter side of the view.
	private int GetCellSize() {
		return Math.min(getWidth(), getHeight()) / GRID;
	}

	// A change is kept for Undo only when the cell really changes.
	private void SetCell(int x, int y, int color) {
		if (mBitmap.getPixel(x, y) != color) {
			mHistory.add(mBitmap.copy(Bitmap.Config.ARGB_8888, true));
			mBitmap.setPixel(x, y, color);
			invalidate();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		int size = GetCellSize();
		if ((action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) && size > 0) {
			int x = (int) event.getX() / size;
			int y = (int) event.getY() / size;
			if (x >= 0 && x < GRID && y >= 0 && y < GRID) {
				if (mCMD == 0)
					SetCell(x, y, mColor);
				else if (mCMD == 1)
					SetCell(x, y, Color.TRANSPARENT);
				else if (mCMD == 2) {
					mColor = mBitmap.getPixel(x, y);
					mActivity.SetColorPallet(mColor);
				}
			}
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int size = GetCellSize();
		for (int x = 0; x < GRID; x++) {
			for (int y = 0; y < GRID; y++) {
				mPaint.setStyle(Paint.Style.FILL);
				mPaint.setColor(mBitmap.getPixel(x, y));
				canvas.drawRect(x * size, y * size, (x + 1) * size, (y + 1) * size, mPaint);
				mPaint.setStyle(Paint.Style.STROKE);
				mPaint.setColor(Color.GRAY);
				canvas.drawRect(x * size, y * size, (x + 1) * size, (y + 1) * size, mPaint);
			}
		}
	}
}

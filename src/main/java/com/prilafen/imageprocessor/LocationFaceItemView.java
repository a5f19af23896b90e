/*
 * Shows a photo scaled to fit the window and lets the user drag four translucent markers (mouth,
 * left eye, right eye, hair) over the matching features, with one or several fingers.
 * ConvertToPixel then averages the colours under the markers and under a patch of the face, and
 * paints them into a 512 by 512 image of 8 by 8 blocks. The layout values, the scaled photo and
 * the result live in static fields shared by every instance. The Activity constructor must run
 * CalImagePosition before init, because init places the markers from those values. The two
 * attribute constructors call init without computing a layout.
 */
package com.prilafen.imageprocessor;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

public class LocationFaceItemView extends View {
	private final int space = 5;
	/**
	 * Top-left offset of the scaled photo inside the view. Marker rectangles are in view
	 * coordinates, so subtracting this offset maps them into faceBmp pixels.
	 */
	private static MyPoint ImagePosition = new MyPoint();
	private int[][] PixelFaceColorArr = new int[8][8];
	private int[] FaceItemColorArr = new int[4];

	private static Bitmap originBmp;
	private static Bitmap faceBmp;
	private static Bitmap pixelFaceBmp;
	private static int IMAGE_WIDTH;
	private static int IMAGE_HEIGHT;

	private final int EYE_RADIUS = 35;
	private final int MOUTH_INDEX = 0;
	private final int LEFT_EYE_INDEX = 1;
	private final int RIGHT_EYE_INDEX = 2;
	private final int HAIR_INDEX = 3;
	private final int INVALID_INDEX = -1;
	private final int mTotalItems = 4;
	private final int BOTTOM_HEIGHT = 200;

	/**
	 * mItemsCollection holds the four markers in index order. mActiveRects holds references to the
	 * same Rect objects while they are dragged, so moving an active rect moves the marker itself.
	 */
	private ArrayList<Rect> mActiveRects, mItemsCollection;
	private ArrayList<Point> mActiveDragPoints;
	private ArrayList<Integer> mActivePointerIds;

	private Paint mPaint;
	private Activity mActivity;

	/**
	 * Float copy of the mouth rectangle, used to draw the mouth as an oval. moveRect refreshes it
	 * whenever the mouth moves.
	 */
	RectF mouthOval;
	Path mouthPath;

	public LocationFaceItemView(Activity activity, Bitmap bmp) {
		super(activity);
		mActivity = activity;
		originBmp = bmp;
		faceBmp = CalImagePosition(originBmp);
		mouthPath = new Path();
		init();
	}

	public LocationFaceItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public LocationFaceItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private Bitmap CalImagePosition(Bitmap originBmp) {
		int windowWidth, windowHeight;
		DisplayMetrics dm = new DisplayMetrics();
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Leaves a 5-pixel margin on each side, and height also loses the navigation bar and
		// BOTTOM_HEIGHT. Example: a 1080 by 1920 screen with a 144-pixel bar gives 1070 by 1566. A
		// 4000 by 3000 photo is then fitted to width 1070 and height (int)(1070 / 1.3333334) =
		// 802, which fits, so the offsets become 0 and (1566 - 802) / 2 = 382.
		windowWidth = dm.widthPixels - 10;
		windowHeight = dm.heightPixels - 10 - GetNavigationBarHeight() - BOTTOM_HEIGHT;

		int imgWidth = originBmp.getWidth();
		int imgHeight = originBmp.getHeight();
		float ratio = (float) imgWidth / imgHeight;
		if (imgWidth >= imgHeight) {
			// Scale to FITXY width
			IMAGE_WIDTH = windowWidth;
			IMAGE_HEIGHT = (int) (IMAGE_WIDTH / ratio);
			if (IMAGE_HEIGHT > windowHeight) {
				IMAGE_HEIGHT = windowHeight;
				IMAGE_WIDTH = (int) (IMAGE_HEIGHT * ratio);
			}
		} else {
			// Scale to FITXY height
			IMAGE_HEIGHT = windowHeight;
			IMAGE_WIDTH = (int) (IMAGE_HEIGHT * ratio);
			if (IMAGE_WIDTH > windowWidth) {
				IMAGE_WIDTH = windowWidth;
				IMAGE_HEIGHT = (int) (IMAGE_WIDTH / ratio);
			}
		}
		ImagePosition.dx = (int) ((windowWidth - IMAGE_WIDTH) / 2.0);
		ImagePosition.dy = (int) ((windowHeight - IMAGE_HEIGHT) / 2.0);
		return Bitmap.createScaledBitmap(originBmp, IMAGE_WIDTH, IMAGE_HEIGHT, true);
	}

	/**
	 * Shifts the marker into faceBmp coordinates, clips it to the bitmap, and averages each
	 * channel over the clipped area. A marker wholly outside the photo yields no pixels and the
	 * method returns 255. An index of 4 or more returns -1.
	 */
	private int GetColorAtFaceItem(int index) {
		long rValue = 0, gValue = 0, bValue = 0;
		long totalPixel = 0;

		if (index < mTotalItems) {
			Rect rect = mItemsCollection.get(index);
			int beginX = (rect.left - ImagePosition.dx < 0) ? 0 : (rect.left - ImagePosition.dx);
			int beginY = (rect.top - ImagePosition.dy < 0) ? 0 : (rect.top - ImagePosition.dy);
			int finishX = (rect.width() + beginX > faceBmp.getWidth()) ? faceBmp.getWidth() : (beginX + rect.width());
			int finishY = (rect.height() + beginY > faceBmp.getHeight()) ? faceBmp.getHeight() : (beginY + rect
					.height());
			for (int x = beginX; x < finishX; x++) {
				for (int y = beginY; y < finishY; y++) {
					int pixel = faceBmp.getPixel(x, y);
					totalPixel++;
					rValue += Color.red(pixel);
					gValue += Color.green(pixel);
					bValue += Color.blue(pixel);
				}
			}
			if (totalPixel == 0)
				return 255;
			rValue = rValue / totalPixel;
			gValue = gValue / totalPixel;
			bValue = bValue / totalPixel;
		} else
			return -1;
		return Color.rgb((int) rValue, (int) gValue, (int) bValue);
	}

	private int GetColorFace() {
		long rValue = 0, gValue = 0, bValue = 0;
		long totalPixel = 0;

		// Samples the quadrant just above and left of the photo centre. For a 1070 by 802 photo
		// this covers x 267 to 534 and y 200 to 400.
		int beginX = (int) ((float) IMAGE_WIDTH / 2 - ((float) IMAGE_WIDTH / 4));
		int beginY = (int) ((float) IMAGE_HEIGHT / 2 - ((float) IMAGE_HEIGHT / 4));
		for (int x = beginX; x < IMAGE_WIDTH / 2; x++)
			for (int y = beginY; y < (float) IMAGE_HEIGHT / 2; y++) {
				int pixel = faceBmp.getPixel(x, y);
				totalPixel++;
				rValue += Color.red(pixel);
				gValue += Color.green(pixel);
				bValue += Color.blue(pixel);
			}
		rValue = rValue / totalPixel;
		gValue = gValue / totalPixel;
		bValue = bValue / totalPixel;
		return Color.rgb((int) rValue, (int) gValue, (int) bValue);
	}

	private int GetColorOfEye() {
		long rValue = 0, gValue = 0, bValue = 0;
		long totalPixel = 0;
		// Both eye rectangles feed one shared sum, so the result is the mean over all eye pixels,
		// and pixels where the eyes overlap are counted twice.
		for (int i = LEFT_EYE_INDEX; i <= RIGHT_EYE_INDEX; i++) {
			Rect rect = mItemsCollection.get(i);
			int beginX = (rect.left - ImagePosition.dx < 0) ? 0 : (rect.left - ImagePosition.dx);
			int beginY = (rect.top - ImagePosition.dy < 0) ? 0 : (rect.top - ImagePosition.dy);
			int finishX = (rect.width() + beginX > faceBmp.getWidth()) ? faceBmp.getWidth() : (beginX + rect.width());
			int finishY = (rect.height() + beginY > faceBmp.getHeight()) ? faceBmp.getHeight() : (beginY + rect
					.height());
			for (int x = beginX; x < finishX; x++) {
				for (int y = beginY; y < finishY; y++) {
					int pixel = faceBmp.getPixel(x, y);
					totalPixel++;
					rValue += Color.red(pixel);
					gValue += Color.green(pixel);
					bValue += Color.blue(pixel);
				}
			}
		}
		if (totalPixel == 0)
			return 255;
		rValue = rValue / totalPixel;
		gValue = gValue / totalPixel;
		bValue = bValue / totalPixel;
		return Color.rgb((int) rValue, (int) gValue, (int) bValue);
	}

	private int GetNavigationBarHeight() {
		Resources resources = mActivity.getResources();
		int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
		if (id > 0) {
			return resources.getDimensionPixelSize(id);
		}
		return 0;
	}

	private int getIntersectionRectIndex(Point point) {
		int result = INVALID_INDEX;
		// Scans in index order and stops at the first hit, so where markers overlap the mouth wins
		// over the eyes, and the eyes win over the hair.
		for (Rect rect : mItemsCollection) {
			if (rect.contains(point.x, point.y)) {
				result = mItemsCollection.indexOf(rect);
				break;
			}
		}
		return result;
	}

	// initializes the rectangles, the paint and its color
	private void init() {
		// mActiveRects, mActiveDragPoints and mActivePointerIds are parallel: entry k of each
		// belongs to the same drag.
		mActiveRects = new ArrayList<Rect>(mTotalItems);
		mActiveDragPoints = new ArrayList<Point>(mTotalItems);
		mActivePointerIds = new ArrayList<Integer>(mTotalItems);
		mItemsCollection = new ArrayList<Rect>();

		// Set initial position of mouth, left eye, right eye, hair.
		Rect rectElement = new Rect(IMAGE_WIDTH / 2 + ImagePosition.dx - 70, ImagePosition.dy + IMAGE_HEIGHT - 130,
				IMAGE_WIDTH / 2 + ImagePosition.dx + 70, ImagePosition.dy + IMAGE_HEIGHT - 50);
		// The mouth is 140 by 80, centred horizontally, and spans from 130 to 50 pixels above the
		// photo's bottom edge.
		mItemsCollection.add(rectElement);

		mouthOval = new RectF(mItemsCollection.get(MOUTH_INDEX));

		// The eyes are 70 by 70 squares at the left and right photo edges, centred vertically.
		rectElement = new Rect(ImagePosition.dx, ImagePosition.dy + IMAGE_HEIGHT / 2 - EYE_RADIUS, ImagePosition.dx +
				70, ImagePosition.dy + IMAGE_HEIGHT / 2 + EYE_RADIUS);
		mItemsCollection.add(rectElement);

		rectElement = new Rect(ImagePosition.dx + IMAGE_WIDTH - 70, ImagePosition.dy + IMAGE_HEIGHT / 2 -
				EYE_RADIUS, ImagePosition.dx + IMAGE_WIDTH, ImagePosition.dy + IMAGE_HEIGHT / 2 + EYE_RADIUS);
		mItemsCollection.add(rectElement);

		// The hair is 200 by 80, centred horizontally, starting 50 pixels below the photo's top.
		rectElement = new Rect(IMAGE_WIDTH / 2 + ImagePosition.dx - 100, ImagePosition.dy + 50, IMAGE_WIDTH / 2 +
				ImagePosition.dx + 100, ImagePosition.dy + 130);
		mItemsCollection.add(rectElement);

		mPaint = new Paint();
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setColor(Color.argb(100, 255, 255, 255));

	}

	// accepts every touch and figures out the drawing action
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Drags are tracked by pointer id rather than index, because a pointer's index can change
		// as other fingers go up and down.
		final int action = event.getActionMasked();
		final int index = event.getActionIndex();

		switch (action) {
			case MotionEvent.ACTION_DOWN: {
				lookForIntersection(new Point((int) event.getX(), (int) event.getY()), event.getPointerId(0));
				break;
			}
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL: {
				mActiveDragPoints.clear();
				mActiveRects.clear();
				mActivePointerIds.clear();
				break;
			}
			case MotionEvent.ACTION_POINTER_DOWN: { // multitouch
				lookForIntersection(new Point((int) event.getX(index), (int) event.getY(index)), event.getPointerId(index));
				break;
			}
			case MotionEvent.ACTION_POINTER_UP: {
				// The drag that ends is the lifted finger's own, found by its pointer id.
				int activeIndex = mActivePointerIds.indexOf(event.getPointerId(index));
				if (activeIndex != -1) {
					mActiveDragPoints.remove(activeIndex);
					mActiveRects.remove(activeIndex);
					mActivePointerIds.remove(activeIndex);
				}
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				int i = 0;
				// Each active marker follows the finger whose pointer id started its drag.
				for (Rect rect : mActiveRects) {
					// Converts the stored id to this event's current index before reading
					// coordinates.
					int pointerIndex = event.findPointerIndex(mActivePointerIds.get(i));
					Point currentPointer = new Point((int) event.getX(pointerIndex), (int) event.getY(pointerIndex));
					moveRect(currentPointer, mActiveDragPoints.get(i), rect);
					i++;
				}
				Log.d(this.getClass().getName(), "Active Rects" + mActiveRects.size());
				Log.d(this.getClass().getName(), "Active Points" + mActiveDragPoints.size());
				invalidate();
				break;
			}
		}
		invalidate();
		// Returning true consumes ACTION_DOWN, so the view receives the later move and up events
		// of the gesture.
		return true;
	}

	// draws the canvas
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The photo is drawn first, so the markers paint over it. mPaint is shared, so its colour
		// is set before every marker.
		canvas.drawBitmap(faceBmp, ImagePosition.dx, ImagePosition.dy, null);
		for (int i = 0; i < mTotalItems; i++) {
			if (i == MOUTH_INDEX) {
				mouthPath.reset();
				mouthPath.addOval(mouthOval, Path.Direction.CCW);
				mPaint.setColor(Color.argb(100, 238, 69, 136));
				canvas.drawPath(mouthPath, mPaint);
			} else if (i == HAIR_INDEX) {
				mPaint.setColor(Color.argb(100, 130, 133, 134));
				canvas.drawRect(mItemsCollection.get(i), mPaint);
			} else {
				mPaint.setColor(Color.argb(100, 69, 177, 238));
				canvas.drawCircle(mItemsCollection.get(i).centerX(), mItemsCollection.get(i).centerY(), EYE_RADIUS,
						mPaint);
			}
		}
	}

	// check if the finger went down on a rectangle
	// if it did, start dragging that rectangle
	private void lookForIntersection(Point point, int pointerId) {
		int indexOfEnclosedRect = getIntersectionRectIndex(point);
		if (indexOfEnclosedRect != INVALID_INDEX) {
			Rect intersectRect = mItemsCollection.get(indexOfEnclosedRect);
			// Rect.equals compares coordinates, so a second finger landing on a marker that is
			// already being dragged is ignored.
			if (mActiveRects.indexOf(intersectRect) == -1) {
				// The touch point becomes the anchor from which moveRect measures each move.
				mActiveDragPoints.add(point);
				mActiveRects.add(intersectRect);
				mActivePointerIds.add(pointerId);
			}
		}
		Log.d(this.getClass().getName(), "Active Rects" + mActiveRects.size());
		Log.d(this.getClass().getName(), "Active Points" + mActiveDragPoints.size());
	}

	// move the selected rectangle
	private void moveRect(Point currentPointer, Point previousPointer, Rect active) {
		int dx = currentPointer.x - previousPointer.x;
		int dy = currentPointer.y - previousPointer.y;
		int l = active.left + dx;
		int t = active.top + dy;
		int r = active.right + dx;
		int b = active.bottom + dy;
		// The move is all or nothing: if any edge would leave the photo, the marker stays put and
		// its anchor is not advanced. Example: a marker 10 pixels from the left edge dragged 15
		// pixels left is refused. Later deltas are still measured from the old anchor, so the
		// marker jumps once the finger is back within range.
		if (l < ImagePosition.dx || t < ImagePosition.dy || r > ImagePosition.dx + IMAGE_WIDTH || b > ImagePosition.dy
				+ IMAGE_HEIGHT)
			return;
		active.set(l, t, r, b);
		if (active == mItemsCollection.get(MOUTH_INDEX))
			mouthOval = new RectF(mItemsCollection.get(MOUTH_INDEX));
		// Advancing the anchor makes the next move's delta relative to this position instead of
		// the start of the drag.
		mActiveDragPoints.set(mActiveDragPoints.indexOf(previousPointer), currentPointer);
	}

	public Bitmap ConvertToPixel() {
		int faceColor = GetColorFace();
		FaceItemColorArr[HAIR_INDEX] = GetColorAtFaceItem(HAIR_INDEX);
		FaceItemColorArr[MOUTH_INDEX] = GetColorAtFaceItem(MOUTH_INDEX);
		FaceItemColorArr[LEFT_EYE_INDEX] = GetColorOfEye();
		FaceItemColorArr[RIGHT_EYE_INDEX] = FaceItemColorArr[LEFT_EYE_INDEX];
		int eyeColor = FaceItemColorArr[LEFT_EYE_INDEX];

		// 512 split into 64-pixel cells gives an 8 by 8 grid. The loops run x and y from 0 to 448
		// inclusive, covering all 64 cells with the face colour.
		Bitmap bmp = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(bmp);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.RED);
		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeWidth(10);

		// Fill the whole face with the face color
		int size = 64;
		paint.setColor(faceColor);
		for (int x = 0; x <= 448; x += size) {
			for (int y = 0; y <= 448; y += size) {
				canvas.drawRect(x, y, x + size, y + size, paint);
			}
		}

		paint.setColor(FaceItemColorArr[MOUTH_INDEX]);
		canvas.drawRect(192, 448, 320, 512, paint);

		// Both eye entries hold the same value, so halving their sum gives back that colour. The
		// eye is column 2 of row 5, with a white cell at column 1 and a black brow over columns 1
		// and 2 of row 4. The right side mirrors this at columns 5 and 6.
		paint.setColor((FaceItemColorArr[RIGHT_EYE_INDEX] + FaceItemColorArr[LEFT_EYE_INDEX]) / 2);
		canvas.drawRect(128, 320, 192, 384, paint);

		paint.setColor(Color.WHITE);
		canvas.drawRect(64, 320, 128, 384, paint);

		paint.setColor(Color.BLACK);
		canvas.drawRect(64, 256, 192, 320, paint);

		paint.setColor((FaceItemColorArr[RIGHT_EYE_INDEX] + FaceItemColorArr[LEFT_EYE_INDEX]) / 2);
		canvas.drawRect(320, 320, 384, 384, paint);

		paint.setColor(Color.WHITE);
		canvas.drawRect(384, 320, 448, 384, paint);

		paint.setColor(Color.BLACK);
		canvas.drawRect(320, 256, 448, 320, paint);

		// Hair is drawn last so it covers the face fill: the top two rows in full, plus the outer
		// cell of row 2 on each side.
		paint.setColor(FaceItemColorArr[HAIR_INDEX]);
		canvas.drawRect(0, 0, 512, 128, paint);
		canvas.drawRect(0, 128, 64, 192, paint);
		canvas.drawRect(448, 128, 512, 192, paint);

		// Stored in the static field that GetPixelFace returns. Before the first call, that field
		// is null.
		pixelFaceBmp = bmp;
		return pixelFaceBmp;
	}

	public Bitmap GetPixelFace() {
		return pixelFaceBmp;
	}
}

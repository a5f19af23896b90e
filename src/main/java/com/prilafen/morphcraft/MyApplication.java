/*
 * Holds the app's shared skin state in one Application instance: an original skin bitmap, six
 * head-side bitmaps, and the captured and cropped images, each mirrored to a cached PNG through
 * ImageProcessor. onCreate reloads every cached file, the getters reload any field that is still
 * null, and the setters update a field and rewrite its file. SetSkin slices head sides out of a
 * skin with GetFaceSide, and CreateNewSkin does the reverse, painting the six sides over a copy of
 * the skin at the same offsets and caching the result.
 */
package com.prilafen.morphcraft;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;

import com.prilafen.imageprocessor.ImageProcessor;
import com.prilafen.imageprocessor.MyPoint;

public class MyApplication extends Application {

	final int pixelSize = 64;
	final public int FACE_INDEX = 0;
	final public int LEFT_INDEX = 1;
	final public int RIGHT_INDEX = 2;
	final public int TOP_INDEX = 3;
	final public int BOTTOM_INDEX = 4;
	final public int BACK_INDEX = 5;

	/**
	 * Top-left corners of each 8x8 side within the skin. Left, face, right and back sit in one row
	 * at y=8 with x=0, 8, 16 and 24. Top and bottom sit above the face and the right side at y=0.
	 */
	final MyPoint FACE_POSITION = new MyPoint(8, 8);
	final MyPoint TOP_POSITION = new MyPoint(8, 0);
	final MyPoint BOTTOM_POSITION = new MyPoint(16, 0);
	final MyPoint LEFT_POSITION = new MyPoint(0, 8);
	final MyPoint RIGHT_POSITION = new MyPoint(16, 8);
	final MyPoint BACK_POSITION = new MyPoint(24, 8);

	Bitmap skin = null;
	Bitmap newSkin = null;
	/**
	 * Indexed by the *_INDEX constants, and slot i is cached under NameOfFile[i], so both arrays
	 * must stay in the same order.
	 */
	public Bitmap[] HeadArray = new Bitmap[6];
	private String NameOfFile[] = { "face.png", "left.png", "right.png",
			"top.png", "bottom.png", "back.png" };

	private final String skinFile = "skin.png";
	private final String newSkinFile = "newSkin.png";
	private final String imageAfterCropFile = "imageCrop.png";
	private final String imageAfterCaptureFile = "imageCapture.png";

	Bitmap imageAfterCrop = null;
	Bitmap imageAfterCapture = null;

	/**
	 * Set by SetImageNeedEdit; GetImageNeedEdit indexes HeadArray with it, so it must stay within
	 * 0..5.
	 */
	int ItemFaceNeedEdit = 0;

	public Bitmap CreateNewSkin() {
		Bitmap result = null;
		if (skin == null)
			skin = ImageProcessor.GetBitmapFromFile(this, skinFile);

		// The sides are painted onto a new bitmap, so the skin field keeps its own pixels.
		newSkin = Bitmap.createBitmap(skin.getWidth(), skin.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(newSkin);
		canvas.drawBitmap(skin, 0, 0, null);

		// An exception while loading, drawing or caching any side ends here with result still
		// null, even though newSkin already holds the partly drawn copy.
		try {
			if (HeadArray[FACE_INDEX] == null)
				HeadArray[FACE_INDEX] = ImageProcessor.GetBitmapFromFile(this,
						NameOfFile[FACE_INDEX]);
			if (HeadArray[TOP_INDEX] == null)
				HeadArray[TOP_INDEX] = ImageProcessor.GetBitmapFromFile(this,
						NameOfFile[TOP_INDEX]);
			if (HeadArray[BOTTOM_INDEX] == null)
				HeadArray[BOTTOM_INDEX] = ImageProcessor.GetBitmapFromFile(
						this, NameOfFile[BOTTOM_INDEX]);
			if (HeadArray[LEFT_INDEX] == null)
				HeadArray[LEFT_INDEX] = ImageProcessor.GetBitmapFromFile(this,
						NameOfFile[LEFT_INDEX]);
			if (HeadArray[RIGHT_INDEX] == null)
				HeadArray[RIGHT_INDEX] = ImageProcessor.GetBitmapFromFile(this,
						NameOfFile[RIGHT_INDEX]);
			if (HeadArray[BACK_INDEX] == null)
				HeadArray[BACK_INDEX] = ImageProcessor.GetBitmapFromFile(this,
						NameOfFile[BACK_INDEX]);

			canvas.drawBitmap(HeadArray[FACE_INDEX], FACE_POSITION.dx,
					FACE_POSITION.dy, null);
			canvas.drawBitmap(HeadArray[TOP_INDEX], TOP_POSITION.dx,
					TOP_POSITION.dy, null);
			canvas.drawBitmap(HeadArray[BOTTOM_INDEX], BOTTOM_POSITION.dx,
					BOTTOM_POSITION.dy, null);
			canvas.drawBitmap(HeadArray[LEFT_INDEX], LEFT_POSITION.dx,
					LEFT_POSITION.dy, null);
			canvas.drawBitmap(HeadArray[RIGHT_INDEX], RIGHT_POSITION.dx,
					RIGHT_POSITION.dy, null);
			canvas.drawBitmap(HeadArray[BACK_INDEX], BACK_POSITION.dx,
					BACK_POSITION.dy, null);

			ImageProcessor.createCachedFile(this, newSkin, newSkinFile);
			result = newSkin;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}

	// Cuts one 8x8 head side out of the skin
	public Bitmap GetFaceSide(Bitmap sk, int Side) {
		// Bitmap.createBitmap throws if the 8x8 rectangle leaves the source, so sk must be at
		// least 32 wide and 16 tall to serve the back side at (24,8). A Side outside 0..5 matches
		// no case and returns null.
		Bitmap result = null;
		switch (Side) {
		case FACE_INDEX:
			result = Bitmap.createBitmap(sk, FACE_POSITION.dx,
					FACE_POSITION.dy, 8, 8);
			break;
		case LEFT_INDEX:
			result = Bitmap.createBitmap(sk, LEFT_POSITION.dx,
					LEFT_POSITION.dy, 8, 8);
			break;
		case RIGHT_INDEX:
			result = Bitmap.createBitmap(sk, RIGHT_POSITION.dx,
					RIGHT_POSITION.dy, 8, 8);
			break;
		case TOP_INDEX:
			result = Bitmap
					.createBitmap(sk, TOP_POSITION.dx, TOP_POSITION.dy, 8, 8);
			break;
		case BOTTOM_INDEX:
			result = Bitmap.createBitmap(sk, BOTTOM_POSITION.dx,
					BOTTOM_POSITION.dy, 8, 8);
			break;
		case BACK_INDEX:
			result = Bitmap.createBitmap(sk, BACK_POSITION.dx,
					BACK_POSITION.dy, 8, 8);
			break;
		}
		return result;
	}

	public Bitmap GetImageAfterCapture() {
		if (imageAfterCapture == null)
			imageAfterCapture = ImageProcessor.GetBitmapFromFile(this,
					imageAfterCaptureFile);

		return imageAfterCapture;

	}

	public Bitmap GetImageAfterCrop() {
		if (imageAfterCrop == null)
			imageAfterCrop = ImageProcessor.GetBitmapFromFile(this,
					imageAfterCropFile);

		return imageAfterCrop;
	}

	public Bitmap GetImageNeedEdit() {
		// Loads the selected side from its cached file on first use.
		if (HeadArray[ItemFaceNeedEdit] == null)
			HeadArray[ItemFaceNeedEdit] = ImageProcessor.GetBitmapFromFile(
					this, NameOfFile[ItemFaceNeedEdit]);
		return HeadArray[ItemFaceNeedEdit];
	}

	public Bitmap GetNewSkin() {
		if (newSkin == null)
			newSkin = ImageProcessor.GetBitmapFromFile(this, newSkinFile);
		return newSkin;
	}

	public Bitmap GetOriginSkin() {
		return skin;
	}

	public Bitmap GetSkinToViewIn3D() {
		// Rebuilds the composite on every call rather than reusing the cached newSkin, then passes
		// it to ScaleBitmap with 1024; a failed build returns null.
		newSkin = CreateNewSkin();
		if (newSkin == null)
			return null;
		else
			return ImageProcessor.ScaleBitmap(newSkin, 1024);
	}

	/**
	 * Replaces one side and rewrites its cached file. Index must be 0..5.
	 */
	public void SetBitmapFaceItem(Bitmap bitmap, int Index) {
		HeadArray[Index] = bitmap;
		ImageProcessor.createCachedFile(this, bitmap, NameOfFile[Index]);
	}

	public void SetImageAfterCapture(Bitmap img) {
		imageAfterCapture = img;
		ImageProcessor.createCachedFile(this, img,
				imageAfterCaptureFile);
	}

	public void SetImageAfterCrop(Bitmap img) {
		imageAfterCrop = img;
		ImageProcessor.createCachedFile(this, img,
				imageAfterCropFile);
	}

	public void SetImageNeedEdit(int Item) {
		ItemFaceNeedEdit = Item;
	}

	public void SetSkin(Bitmap bitmap) {
		skin = bitmap;
		ImageProcessor.createCachedFile(this, skin, skinFile);
		// Every side except the face is replaced by its slice of the new skin and recached. A face
		// set earlier through SetBitmapFaceItem therefore survives a skin change.
		for (int i = 0; i < 6; i++) {
			if (i != FACE_INDEX) {
				HeadArray[i] = GetFaceSide(skin, i);
				ImageProcessor.createCachedFile(this,
						HeadArray[i], NameOfFile[i]);
			}
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		
		// Restores the state that the setters wrote to files, so edits carry over when the process
		// restarts.
		for(int i = 0; i < 6; i++)
			HeadArray[i] =  ImageProcessor.GetBitmapFromFile(this, NameOfFile[i]);
		
		skin = ImageProcessor.GetBitmapFromFile(this, skinFile);
		imageAfterCrop = ImageProcessor.GetBitmapFromFile(this, imageAfterCropFile);
		imageAfterCapture = ImageProcessor.GetBitmapFromFile(this, imageAfterCaptureFile);
	}

	/**
	 * Builds the composite off the main thread, then opens View3DActivity in a new task that
	 * clears any existing one. NEW_TASK is required because startActivity is called from the
	 * Application context rather than from an Activity.
	 */
	private class MyTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			newSkin = CreateNewSkin();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			Intent myIntent = new Intent(MyApplication.this, View3DActivity.class);
			myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(myIntent);
		}
	}
}

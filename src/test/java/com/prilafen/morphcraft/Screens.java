package com.prilafen.morphcraft;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.prilafen.imageprocessor.EditFaceView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** Walks the app as a user does: from its launcher entry, screen by screen. */
class Screens {

	/** Starts the activity that the manifest marks MAIN/LAUNCHER, as the launcher does. */
	static Activity start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		return open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
	}

	static Activity open(Intent intent) throws Exception {
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		idle();
		return activity;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The intent that the activity started last, or null. */
	static Intent started(Activity from) {
		return shadowOf(from).getNextStartedActivity();
	}

	/** Clicks the view and opens the screen that the click started. */
	static Activity click(Activity on, View view) throws Exception {
		view.performClick();
		idle();
		return open(started(on));
	}

	static Activity click(Activity on, int id) throws Exception {
		return click(on, on.findViewById(id));
	}

	/** Answers the activity's last request, as a gallery does, with the photo as a file:// Uri. */
	static void pick(Activity on, Bitmap photo) throws Exception {
		Intent request = started(on);
		File file = File.createTempFile("photo", ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			photo.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(on).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		idle();
	}

	/** A photo whose pixel (x, y) is rgb(x, y, 128), so that each part of it tells where it lies. */
	static Bitmap gradient(int width, int height) {
		Bitmap photo = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		for (int x = 0; x < width; x++)
			for (int y = 0; y < height; y++)
				photo.setPixel(x, y, Color.rgb(x, y, 128));
		return photo;
	}

	/** One finger: down at the first point, a move to the second, and up there. */
	static void drag(View view, float x0, float y0, float x1, float y1) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x1, y1, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x1, y1, 0));
		idle();
	}

	/** Two fingers, pointer ids 0 and 1, at (x0, y0) and (x1, y1). */
	static MotionEvent twoFingers(long downTime, int action, float x0, float y0, float x1, float y1) {
		MotionEvent.PointerProperties[] properties = { new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties() };
		properties[0].id = 0;
		properties[1].id = 1;
		MotionEvent.PointerCoords[] coords = { new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords() };
		coords[0].x = x0;
		coords[0].y = y0;
		coords[1].x = x1;
		coords[1].y = y1;
		return MotionEvent.obtain(downTime, downTime + 10, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	/** From the start, a picked photo through crop to the face area, all as given. */
	static Activity toFaceArea() throws Exception {
		Activity entry = start();
		entry.findViewById(R.id.openFolderBtn).performClick();
		pick(entry, gradient(256, 256));
		Activity crop = open(started(entry));
		return click(crop, R.id.yesBtn);
	}

	/** On from the face area to the editor, all as given. */
	static EditFaceActivity toEditor() throws Exception {
		return (EditFaceActivity) click(toFaceArea(), R.id.yesBtn);
	}

	/**
	 * A 64x64 skin of grey with one colour of its own at each head side: face (8,8), top (8,0),
	 * bottom (16,0), left (0,8), right (16,8) and back (24,8).
	 */
	static Bitmap skin() {
		Bitmap skin = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
		skin.eraseColor(Color.GRAY);
		int[][] sides = { { 8, 8 }, { 0, 8 }, { 16, 8 }, { 8, 0 }, { 16, 0 }, { 24, 8 } };
		for (int i = 0; i < 6; i++)
			for (int x = 0; x < 8; x++)
				for (int y = 0; y < 8; y++)
					skin.setPixel(sides[i][0] + x, sides[i][1] + y, SIDE_COLORS[i]);
		return skin;
	}

	/** The skin's colour of each side, in MyApplication's index order. */
	static final int[] SIDE_COLORS = { Color.YELLOW, Color.RED, Color.GREEN, Color.BLUE, Color.CYAN, Color.MAGENTA };

	/** From the start, a made face and a 64x64 skin of the user's own, to the 3D view. */
	static View3DActivity to3DView() throws Exception {
		Activity skins = click(toEditor(), R.id.yesBtn);
		skins.findViewById(R.id.openFolderBtn).performClick();
		pick(skins, skin());
		return (View3DActivity) open(started(skins));
	}

	/** The editor's grid of cells. */
	static EditFaceView editorView(Activity editor) {
		return (EditFaceView) ((ViewGroup) editor.findViewById(R.id.view)).getChildAt(0);
	}

	/** A tap on cell (x, y) of the editor's 8x8 grid. */
	static void tapCell(Activity editor, int x, int y) {
		View view = editorView(editor);
		float cell = Math.min(view.getWidth(), view.getHeight()) / 8;
		drag(view, (x + 0.5f) * cell, (y + 0.5f) * cell, (x + 0.5f) * cell, (y + 0.5f) * cell);
	}

	static MyApplication app() {
		return (MyApplication) RuntimeEnvironment.getApplication();
	}

	/** Draws the whole window, action bar included, into a PNG under target/. */
	static File picture(Activity activity, String name) throws Exception {
		View decor = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		File file = new File("target", name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}
}

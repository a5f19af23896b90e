/*
 * Carries the walk on from the face editor under Robolectric, through the skin chooser and its
 * categories, the 3D view of the built skin, saving and sharing it, and editing the head's sides.
 * Screens.to3DView gives each 3D test a made face plus Screens.skin, where each of the six head
 * sides has its own colour, so a colour read back names the side it came from. The tests reach
 * into activities, the renderer and the camera by ReflectionHelpers field names, so renaming those
 * fields breaks them.
 */
package com.prilafen.morphcraft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.prilafen.imageprocessor.EditFaceView;
import com.prilafen.imageprocessor.ImageProcessor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import android.os.Looper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.time.Duration;
import java.util.List;

import rajawali.BaseObject3D;
import rajawali.materials.TextureManager;
import rajawali.math.Quaternion;

/** A skin is chosen, shown in 3D, saved and shared, and its sides edited. */
@RunWith(RobolectricTestRunner.class)
public class SkinTo3DTest {

	@Test
	public void skinChooserListsCategoriesAndTakesA64x64Skin() throws Exception {
		Activity skins = Screens.click(Screens.toEditor(), R.id.yesBtn);
		GridView grid = skins.findViewById(R.id.mainGridView);
		assertEquals(6, grid.getAdapter().getCount());
		String[] home = skins.getAssets().list("Home");
		// The i-th name under assets Home must contain the i-th SubFolder entry, so the assets and
		// that array must be kept in the same order.
		for (int i = 0; i < 6; i++)
			assertTrue(home[i].contains(ChooseSkinMainActivity.SubFolder[i]));

		// Position 2 of the main grid opens the category whose title is Anime.
		grid.performItemClick(null, 2, 2);
		Screens.idle();
		Activity anime = Screens.open(Screens.started(skins));
		assertTrue(anime instanceof ChooseSkinSubActivity);
		assertEquals("Anime", ((TextView) anime.getActionBar().getCustomView().findViewById(R.id.text)).getText());

		skins.findViewById(R.id.openFolderBtn).performClick();
		// A 64x32 bitmap is rejected with a toast; started then returns null because no screen was
		// opened.
		Screens.pick(skins, Bitmap.createBitmap(64, 32, Bitmap.Config.ARGB_8888));
		assertEquals("Image type must be PNG\nand Size must be 64x64", ShadowToast.getTextOfLatestToast());
		assertEquals(null, Screens.started(skins));

		skins.findViewById(R.id.openFolderBtn).performClick();
		Screens.pick(skins, Screens.skin());
		assertTrue(Screens.open(Screens.started(skins)) instanceof View3DActivity);
		// Sides 1 to 5 of HeadArray take the skin's own colours, in SIDE_COLORS order.
		for (int side = 1; side < 6; side++)
			assertEquals(Screens.SIDE_COLORS[side], Screens.app().HeadArray[side].getPixel(3, 3));
		// Side 0 is not the skin's yellow, because the made face replaces it.
		assertNotEquals(Screens.SIDE_COLORS[0], Screens.app().HeadArray[0].getPixel(3, 3));

		Activity editor = Screens.click(skins, skins.getActionBar().getCustomView().findViewById(R.id.backBtn));
		assertTrue(editor instanceof EditFaceActivity);
		// The skin chooser's back button leads back to the editor, with ItemFaceNeedEdit at 0.
		assertEquals(0, Screens.app().ItemFaceNeedEdit);
	}

	@Test
	public void categoryLocksCellsPastTheFourthAndOffersToBuy() throws Exception {
		Activity skins = Screens.click(Screens.toEditor(), R.id.yesBtn);
		((GridView) skins.findViewById(R.id.mainGridView)).performItemClick(null, 0, 0);
		Screens.idle();
		Activity boys = Screens.open(Screens.started(skins));
		GridView grid = boys.findViewById(R.id.subGridView);
		// This waits up to 200 rounds of 10 ms for the adapter to be set, running main-looper
		// tasks between the sleeps.
		for (int i = 0; i < 200 && grid.getAdapter() == null; i++) {
			Thread.sleep(10);
			Screens.idle();
		}
		assertEquals(6, grid.getAdapter().getCount());
		for (int position = 0; position < 6; position++) {
			View cell = grid.getAdapter().getView(position, null, grid);
			// Only positions 4 and 5 show the lock, while positions 0 to 3 stay open.
			assertEquals(position > 3, cell.findViewById(R.id.lock_image).getVisibility() == View.VISIBLE);
		}

		// This runs twice, so the buy dialog must open again after its unlock button has closed
		// it, and neither round may start a screen.
		for (int tries = 0; tries < 2; tries++) {
			grid.performItemClick(null, 4, 4);
			Dialog buy = ShadowDialog.getLatestDialog();
			assertTrue(buy.isShowing());
			buy.findViewById(R.id.unlockThisCategoryBtn).performClick();
			assertTrue(!buy.isShowing());
			assertEquals(null, Screens.started(boys));
		}

		Activity back = Screens.click(boys, boys.getActionBar().getCustomView().findViewById(R.id.backBtn));
		assertTrue(back instanceof ChooseSkinMainActivity);
	}

	@Test
	public void view3DShowsTheSkinAndTurnsSpinsAndStops() throws Exception {
		View3DActivity view3d = Screens.to3DView();
		Object renderer = ReflectionHelpers.getField(view3d, "mRenderer");
		Bitmap texture = ReflectionHelpers.getField(renderer, "skin");
		// The texture is 1024 px wide, 64 skin pixels at 16 px each.
		assertEquals(1024, texture.getWidth());
		// The skin gives the model its colours: it is the diffuse texture, not a bump map.
		Object textures = ReflectionHelpers.getField(renderer, "mTextureManager");
		assertEquals(TextureManager.TextureType.DIFFUSE, ReflectionHelpers.<List<?>>getField(textures, "mTypes").get(0));
		Bitmap face = ImageProcessor.GetBitmapFromFile(view3d, "face.png");
		// Each skin pixel is a 16x16 block: the face at (8,8) and the top at (8,0).
		assertEquals(face.getPixel(2, 2), texture.getPixel(8 * 16 + 2 * 16 + 8, 8 * 16 + 2 * 16 + 8));
		// The top side's first pixel is skin (8, 0), which is texture (128, 0) to (143, 15); the
		// point (136, 8) is its middle, and it holds the skin's blue.
		assertEquals(Screens.SIDE_COLORS[3], texture.getPixel(8 * 16 + 8, 8));
		assertTrue(ImageProcessor.GetBitmapFromFile(view3d, "newSkin.png").sameAs(Screens.app().GetNewSkin()));

		View surface = ReflectionHelpers.getField(view3d, "mSurfaceView");
		BaseObject3D head = ReflectionHelpers.getField(renderer, "mHead");
		Screens.drag(surface, 100, 100, 200, 100);
		// A quaternion's w is the cosine of half the turn, so w under 0.95 means the 100 px drag
		// turned the head by more than about 36 degrees.
		assertTrue(head.getOrientation().w < 0.95f);

		// A fling: 200 px in 100 ms.
		long t = SystemClock.uptimeMillis();
		surface.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 100, 0));
		surface.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 150, 100, 0));
		surface.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 250, 100, 0));
		Quaternion flung = head.getOrientation();
		// Half a second after the finger lifts, the head must still have turned, so the fling
		// keeps it spinning.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertNotEquals(flung.w, head.getOrientation().w, 1e-3f);

		t = SystemClock.uptimeMillis();
		surface.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		// A short tap with no movement stops the spin, and after 400 ms the head must stay still
		// to within 1e-6.
		surface.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, 100, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		Quaternion stopped = head.getOrientation();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals(stopped.w, head.getOrientation().w, 1e-6f);
		assertEquals(stopped.y, head.getOrientation().y, 1e-6f);

		// A pinch that doubles the fingers' spacing halves the camera's distance.
		t = SystemClock.uptimeMillis();
		surface.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		surface.dispatchTouchEvent(Screens.twoFingers(t, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 100, 100, 200, 100));
		surface.dispatchTouchEvent(Screens.twoFingers(t, MotionEvent.ACTION_MOVE, 100, 100, 300, 100));
		// The camera starts at 3.5 and comes nearer on the same side of the head.
		Object camera = ReflectionHelpers.getField(renderer, "mCamera");
		// 3.5 / 2 gives 1.75, and the value stays positive.
		assertEquals(1.75f, ReflectionHelpers.<Float>getField(camera, "z"), 1e-4f);
	}

	@Test
	public void saveWritesAPngAndShareSendsIt() throws Exception {
		View3DActivity view3d = Screens.to3DView();
		// A file where the folder should be: the PNG can't be written, and that is not a save.
		File blocker = new File(Environment.getExternalStorageDirectory(), "Morphcraft");
		blocker.getParentFile().mkdirs();
		// A true return shows the blocker file is new, so no earlier Morphcraft folder was there.
		assertTrue(blocker.createNewFile());
		view3d.findViewById(R.id.saveBtn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.saveToLibraryBtn).performClick();
		assertEquals("Save failed", ShadowToast.getTextOfLatestToast());
		// Removing the blocker lets the next save create the folder.
		blocker.delete();

		view3d.findViewById(R.id.saveBtn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.saveToLibraryBtn).performClick();
		assertEquals("Saved", ShadowToast.getTextOfLatestToast());
		File[] saved = new File(Environment.getExternalStorageDirectory(), "Morphcraft").listFiles();
		// A save writes exactly one file into the folder.
		assertEquals(1, saved.length);
		assertTrue(decode(saved[0]).sameAs(Screens.app().GetNewSkin()));

		view3d.findViewById(R.id.saveBtn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.shareBtn).performClick();
		// Share starts a chooser that wraps an ACTION_SEND intent, whose EXTRA_STREAM is a file
		// Uri.
		Intent chooser = Screens.started(view3d);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertTrue(stream.getPath().endsWith("minecraft_me.png"));
		assertTrue(decode(new File(stream.getPath())).sameAs(Screens.app().GetNewSkin()));
	}

	@Test
	public void eachSideButtonOpensTheEditorOnItsSide() throws Exception {
		View3DActivity view3d = Screens.to3DView();
		Activity sides = Screens.click(view3d, R.id.edit_btn);
		// The button order matches the HeadArray index order: face, left, right, top, bottom and
		// back.
		int[] buttons = { R.id.faceBtn, R.id.leftBtn, R.id.rightBtn, R.id.topBtn, R.id.bottomBtn, R.id.backBtn };
		Bitmap face = ImageProcessor.GetBitmapFromFile(sides, "face.png");
		for (int side = 0; side < 6; side++) {
			ImageButton button = sides.findViewById(buttons[side]);
			// Each side button shows its side scaled to 200 px wide.
			assertEquals(200, ((BitmapDrawable) button.getDrawable()).getBitmap().getWidth());
			Activity editor = Screens.click(sides, button);
			assertTrue(editor instanceof EditHeadItemActivity);
			EditFaceView view = Screens.editorView(editor);
			// For the face, the editor holds the made face rather than the skin's yellow.
			int expected = side == 0 ? face.getPixel(3, 3) : Screens.SIDE_COLORS[side];
			assertEquals(expected, view.GetBitmapAfterEdit().getPixel(3, 3));
		}
		Activity back = Screens.click(sides, sides.getActionBar().getCustomView().findViewById(R.id.backBtn));
		assertTrue(back instanceof View3DActivity);
	}

	@Test
	public void editedSideIsSavedAndShownIn3D() throws Exception {
		// The editor's static currentColor is set to white before any screen opens, and the later
		// paint tap is checked for white.
		EditFaceActivity.currentColor = Color.WHITE;
		Activity sides = Screens.click(Screens.to3DView(), R.id.edit_btn);
		Activity editor = Screens.click(sides, R.id.topBtn);
		editor.findViewById(R.id.eraseBtn).performClick();
		Screens.tapCell(editor, 0, 0);
		sides = Screens.click(editor, editor.getActionBar().getCustomView().findViewById(R.id.backBtn));
		assertTrue(sides instanceof SelectHeadSideToEditActivity);
		// Going back from the side editor stores top.png with the erased cell.
		assertEquals(Color.TRANSPARENT, ImageProcessor.GetBitmapFromFile(sides, "top.png").getPixel(0, 0));

		editor = Screens.click(sides, R.id.topBtn);
		// No mode button is pressed, so this tap paints cell (1, 0) in white.
		Screens.tapCell(editor, 1, 0);
		Activity view3d = Screens.click(editor, R.id.yesBtn);
		assertTrue(view3d instanceof View3DActivity);
		Bitmap newSkin = ImageProcessor.GetBitmapFromFile(view3d, "newSkin.png");
		// The top side starts at skin (8, 0), so cell (1, 0) is skin pixel (9, 0), while (10, 0)
		// keeps the skin's blue.
		assertEquals(Color.WHITE, newSkin.getPixel(9, 0));
		assertEquals(Screens.SIDE_COLORS[3], newSkin.getPixel(10, 0));
	}

	/**
	 * This decodes a PNG from a file, closing the stream afterwards.
	 */
	private static Bitmap decode(File file) throws Exception {
		try (FileInputStream in = new FileInputStream(file)) {
			return BitmapFactory.decodeStream(in);
		}
	}
}

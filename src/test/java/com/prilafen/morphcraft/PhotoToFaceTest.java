/*
 * Drives the app under Robolectric, through the Screens helpers, from its launcher entry along the
 * path from a camera shot or a gallery pick to the crop screen, the face area and the 8x8 face
 * editor. Each test starts afresh, either from Screens.start or from Screens.toFaceArea or
 * toEditor, which walk every earlier screen, so a test also depends on all the screens before the
 * one it checks. The photos are Screens.gradient bitmaps, where red is the pixel's x and green its
 * y, so a colour read from a crop or a face tells where on the photo it came from.
 */
package com.prilafen.morphcraft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.prilafen.imageprocessor.CropImageView;
import com.prilafen.imageprocessor.EditFaceView;
import com.prilafen.imageprocessor.ImageProcessor;
import com.prilafen.imageprocessor.LocationFaceItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

/** A photo, taken or picked, is cropped, its face located and edited. */
@RunWith(RobolectricTestRunner.class)
public class PhotoToFaceTest {

	@Test
	public void takenPhotoIsStoredAndCropped() throws Exception {
		Activity entry = Screens.start();
		entry.findViewById(R.id.capture_btn).performClick();
		Intent camera = shadowOf(entry).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The default of -1 makes a missing camera-facing extra fail, so the intent must carry
		// that extra set to 1.
		assertEquals(1, camera.getIntExtra("android.intent.extras.CAMERA_FACING", -1));

		Bitmap thumbnail = Screens.gradient(160, 120);
		// This answers the capture request the way a camera app does when no output Uri is given:
		// only a small bitmap, under the "data" extra.
		shadowOf(entry).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", thumbnail));
		Activity crop = Screens.open(Screens.started(entry));
		assertTrue(crop instanceof CropImageActivity);
		Bitmap stored = ImageProcessor.GetBitmapFromFile(crop, "imageCapture.png");
		// sameAs compares size, config and every pixel, so the photo must be stored without loss.
		assertTrue(stored.sameAs(thumbnail));
	}

	@Test
	public void withoutCameraAppAToastShows() throws Exception {
		Activity entry = Screens.start();
		// With checkActivities on, Robolectric's package manager resolves no activity for the
		// capture intent, as on a device with no camera app.
		shadowOf(entry.getApplication()).checkActivities(true);
		entry.findViewById(R.id.capture_btn).performClick();
		assertEquals("Whoops - your device doesn't support capturing images!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pickedPhotoIsMovedSizedAndCropped() throws Exception {
		Activity entry = Screens.start();
		entry.findViewById(R.id.openFolderBtn).performClick();
		// Peek leaves the request in the queue, so Screens.pick, which takes it with
		// getNextStartedActivity, can still answer it.
		Intent pick = shadowOf(entry).peekNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		assertEquals("image/*", pick.getType());
		Screens.pick(entry, Screens.gradient(256, 256));
		Activity crop = Screens.open(Screens.started(entry));
		// The application keeps the picked photo at its full 256 px width, not the fitted size.
		assertEquals(256, Screens.app().GetImageAfterCapture().getWidth());

		CropImageView view = (CropImageView) ((ViewGroup) crop.findViewById(R.id.view)).getChildAt(0);
		Bitmap before = view.CropImage();
		// This is the view's own mFrame object, not a snapshot, so its fields change as the drags
		// below move and size it.
		Rect frame = ReflectionHelpers.getField(view, "mFrame");
		// Moved 20 px left and up, then sized 10 px larger from its corner.
		Screens.drag(view, frame.centerX(), frame.centerY(), frame.centerX() - 20, frame.centerY() - 20);
		// Because frame is live, right and bottom already hold the moved corner here, and a down
		// there falls within CORNER_SIZE of it, which chooses RESIZE.
		Screens.drag(view, frame.right, frame.bottom, frame.right + 10, frame.bottom + 10);
		Bitmap after = view.CropImage();
		float scale = 256f / ReflectionHelpers.<Bitmap>getField(view, "fitBmp").getWidth();
		// In the gradient, red is the photo x, so moving the frame 20 screen px left moves the
		// crop's origin by 20 * scale photo px. For example, a fitted width of 512 gives a scale
		// of 0.5 and red falls by 10. The tolerance of 1 absorbs CropImage's rounding.
		assertEquals(-20 * scale, Color.red(after.getPixel(0, 0)) - Color.red(before.getPixel(0, 0)), 1);
		assertEquals(-20 * scale, Color.green(after.getPixel(0, 0)) - Color.green(before.getPixel(0, 0)), 1);
		// Sizing the right edge by 10 screen px widens the crop by 10 * scale photo px.
		assertEquals(10 * scale, after.getWidth() - before.getWidth(), 1);

		Activity face = Screens.click(crop, R.id.yesBtn);
		assertTrue(face instanceof LocationFaceItemActivity);
		// The crop that the yes button hands on is stored as imageCrop.png.
		assertTrue(ImageProcessor.GetBitmapFromFile(face, "imageCrop.png").sameAs(after));

		// The same crop activity object is clicked again, here on its no button, to check the way
		// back.
		Activity back = Screens.click(crop, R.id.noBtn);
		assertTrue(back instanceof ShootOrPickImageActivity);
	}

	@Test
	public void movedMarkerGivesTheEightByEightFace() throws Exception {
		Activity face = Screens.toFaceArea();
		LocationFaceItemView view = (LocationFaceItemView) ((ViewGroup) face.findViewById(R.id.faceView)).getChildAt(0);
		// This is the face as first located, before any marker moves; its pixel (0, 0) is the
		// reference the moved hair is compared against.
		int hairBefore = view.ConvertToPixel().getPixel(0, 0);

		// The marker at index 3 of mItemsCollection is the one this test calls the hair.
		Rect hair = ReflectionHelpers.<ArrayList<Rect>>getField(view, "mItemsCollection").get(3);
		// The down lands 5 px below the marker's top, so it lands inside the marker, and the drag
		// then lifts it 40 px.
		Screens.drag(view, hair.centerX(), hair.top + 5, hair.centerX(), hair.top - 35);
		Activity editor = Screens.click(face, R.id.yesBtn);
		assertTrue(editor instanceof EditFaceActivity);

		Bitmap stored = ImageProcessor.GetBitmapFromFile(face, "face.png");
		assertEquals(8, stored.getWidth());
		assertEquals(8, stored.getHeight());
		// The hair area moved up the gradient, so its colour has less green.
		assertTrue(Color.green(stored.getPixel(0, 0)) < Color.green(hairBefore) - 20);
		// A gradient pixel always has blue 128, so pure white here, and pure black below, can't
		// come from the photo and must be set by the face conversion.
		assertEquals(Color.WHITE, stored.getPixel(1, 5));
		assertEquals(Color.BLACK, stored.getPixel(2, 4));
	}

	@Test
	public void markerFollowsTheFingerThatHoldsIt() throws Exception {
		Activity face = Screens.toFaceArea();
		View view = ((ViewGroup) face.findViewById(R.id.faceView)).getChildAt(0);
		Rect hair = ReflectionHelpers.<ArrayList<Rect>>getField(view, "mItemsCollection").get(3);
		Rect eye = ReflectionHelpers.<ArrayList<Rect>>getField(view, "mItemsCollection").get(1);
		int top = hair.top;

		// The first finger rests off every marker; the second holds the hair and moves it up.
		long t = SystemClock.uptimeMillis();
		// The pointer index 1 goes into the action's index bits, so this action means the second
		// finger comes down.
		int secondDown = MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		// The first finger rests at (1, 1), where no marker lies.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		view.dispatchTouchEvent(Screens.twoFingers(t, secondDown, 1, 1, hair.centerX(), top + 5));
		// Only the second finger moves, by 20 px up (from top + 5 to top - 15), and the hair must
		// move by the same 20 px.
		view.dispatchTouchEvent(Screens.twoFingers(t, MotionEvent.ACTION_MOVE, 1, 1, hair.centerX(), top - 15));
		assertEquals(top - 20, hair.top);
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));

		// The hair's finger goes past the photo's top, where the hair stops, and lifts there; the
		// eye goes on following the first finger.
		int x = eye.centerX(), y = eye.centerY(), eyeTop = eye.top;
		int secondUp = MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(Screens.twoFingers(t, secondDown, x, y, hair.centerX(), hair.top + 5));
		// A y of -200 lies far above the view, so the hair is held at the photo's top edge.
		view.dispatchTouchEvent(Screens.twoFingers(t, MotionEvent.ACTION_MOVE, x, y, hair.centerX(), -200));
		view.dispatchTouchEvent(Screens.twoFingers(t, secondUp, x, y, hair.centerX(), -200));
		// After the second finger lifts, a one-pointer event carries only pointer 0, and its 10 px
		// move must carry the eye along.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y + 10, 0));
		assertEquals(eyeTop + 10, eye.top);
	}

	@Test
	public void editedFaceIsWhatIsStored() throws Exception {
		EditFaceActivity editor = Screens.toEditor();
		EditFaceView view = Screens.editorView(editor);
		// This is the side as handed to the editor, kept for comparison after the edits.
		Bitmap given = view.GetBitmapAfterEdit();

		// The palette: a touch on its colour square, then OK.
		editor.findViewById(R.id.colorPalleteBtn).performClick();
		// Running the main looper lets the palette dialog show before it is looked up.
		Screens.idle();
		AlertDialog palette = (AlertDialog) ShadowDialog.getLatestDialog();
		View square = palette.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewSatBri);
		// A drag that starts and ends at the same point is a tap, here 2 px inside the square's
		// top right corner.
		Screens.drag(square, square.getWidth() - 2, 2, square.getWidth() - 2, 2);
		palette.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screens.idle();
		// The square's top right corner is the brightest, fullest colour of the hue, red here.
		int chosen = ((ColorDrawable) editor.findViewById(R.id.colorPalleteBtn).getBackground()).getColor();
		// The 2 px inset leaves the colour a little short of the corner's, so each channel is
		// checked within a margin.
		assertTrue(Color.red(chosen) > 240 && Color.green(chosen) < 15 && Color.blue(chosen) < 15);

		// No mode button has been pressed yet, and the check below shows this tap painted the
		// chosen colour.
		Screens.tapCell(editor, 1, 1);
		editor.findViewById(R.id.eraseBtn).performClick();
		Screens.tapCell(editor, 2, 2);
		editor.findViewById(R.id.pickColorBtn).performClick();
		Screens.tapCell(editor, 3, 7);
		// Cell (3, 7) is only read, never changed, so the given side still holds the picked
		// colour.
		int mouth = given.getPixel(3, 7);
		assertEquals(mouth, ((ColorDrawable) editor.findViewById(R.id.colorPalleteBtn).getBackground()).getColor());
		editor.findViewById(R.id.paintBtn).performClick();
		Screens.tapCell(editor, 4, 4);
		// Undo takes back this second paint. If the picked colour already matched (5, 5), SetCell
		// would record nothing, and Undo would remove the paint at (4, 4) instead.
		Screens.tapCell(editor, 5, 5);
		editor.findViewById(R.id.undoBtn).performClick();

		Bitmap shown = view.GetBitmapAfterEdit();
		assertEquals(chosen, shown.getPixel(1, 1));
		assertEquals(Color.TRANSPARENT, shown.getPixel(2, 2));
		assertEquals(mouth, shown.getPixel(4, 4));
		assertEquals(given.getPixel(5, 5), shown.getPixel(5, 5));

		Activity skins = Screens.click(editor, R.id.yesBtn);
		assertTrue(skins instanceof ChooseSkinMainActivity);
		assertTrue(ImageProcessor.GetBitmapFromFile(skins, "face.png").sameAs(shown));
	}

	/**
	 * The first erase tap at (0, 0) records one history copy. The second finds the cell already
	 * transparent, so SetCell records nothing. The first Undo then restores the side, and the
	 * second finds the history empty and changes nothing.
	 */
	@Test
	public void undoStopsAtTheGivenSide() throws Exception {
		EditFaceActivity editor = Screens.toEditor();
		EditFaceView view = Screens.editorView(editor);
		Bitmap given = view.GetBitmapAfterEdit();
		editor.findViewById(R.id.eraseBtn).performClick();
		Screens.tapCell(editor, 0, 0);
		Screens.tapCell(editor, 0, 0);
		editor.findViewById(R.id.undoBtn).performClick();
		editor.findViewById(R.id.undoBtn).performClick();
		assertTrue(view.GetBitmapAfterEdit().sameAs(given));
	}
}

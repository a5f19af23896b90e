/*
 * Starts the app under Robolectric and checks the entry screen: the application class, the first
 * activity, its action bar title, its hidden back button and its two visible buttons, and that a
 * picture of the screen is saved with content.
 */
package com.prilafen.morphcraft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** The README's start command: the app starts as Android starts it. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void startShowsTheEntryScreen() throws Exception {
		assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
		Activity entry = Screens.start();
		assertTrue(entry instanceof ShootOrPickImageActivity);
		View bar = entry.getActionBar().getCustomView();
		assertEquals("MORPHCRAFT", ((TextView) bar.findViewById(R.id.text)).getText().toString());
		// GONE, not INVISIBLE: the back button takes no space in the bar.
		assertEquals(View.GONE, bar.findViewById(R.id.backBtn).getVisibility());
		assertTrue(entry.findViewById(R.id.capture_btn).isShown());
		assertTrue(entry.findViewById(R.id.openFolderBtn).isShown());
		File png = Screens.picture(entry, "start-screen.png");
		// File.length() also gives 0 for a file that does not exist, so this fails whether the
		// picture was never written or was written empty.
		assertTrue(png.length() > 0);
	}
}

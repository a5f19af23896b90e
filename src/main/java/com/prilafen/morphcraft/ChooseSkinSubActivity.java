/*
 * Shows the skins of one category, chosen through the "subfolder" preference that
 * ChooseSkinMainActivity writes, with "Boys" as the default. A background task loads the skin
 * bitmaps from "Skins/<category>" and the thumbnails from "<category>", then builds the grid.
 * Positions 0 to 3 are free; later ones need the category purchased, otherwise a purchase dialog
 * appears. Picked skins, and 64x64 gallery images, go to MyApplication.SetSkin before
 * View3DActivity opens. Activity results are also passed to the InAppBilling helper, whose
 * OnDestroy runs when the activity is destroyed.
 */
package com.prilafen.morphcraft;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.vending.billing.InAppBilling;
import com.prilafen.imageprocessor.ImageProcessor;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public class ChooseSkinSubActivity extends Activity {
	final Context context = this;
	final int PICK_FROM_GALLERY = 1;

	AdapterSubGridView mSubAdapterGridView;
	GridView mSubGridView;

	Bitmap imageChoosen;
	String subfolder;
	ProgressBar mProgressBar;
	Bitmap[] skinsArr;
	Bitmap[] thumbArr;
	InAppBilling mInAppBilling;
	MyApplication mMyApplication;

	/**
	 * Maps a category name to the index used for both InAppBilling.ProductList and
	 * GetPurchaseStatus, e.g. "Games" maps to 3. Its keys must be the same strings as
	 * ChooseSkinMainActivity.SubFolder, whose order differs; only the names link them.
	 */
	private static final HashMap<String, Integer> ProductList = new HashMap<String, Integer>();

	static {
		ProductList.put("Anime", 0);
		ProductList.put("Boys", 1);
		ProductList.put("Girls", 2);
		ProductList.put("Games", 3);
		ProductList.put("LOL", 4);
		ProductList.put("Movies", 5);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_skin_sub);

		// initialize in-app billing
		mInAppBilling = new InAppBilling(this);
		mProgressBar = (ProgressBar) findViewById(R.id.progressbar);
		mSubGridView = (GridView) findViewById(R.id.subGridView);
		mMyApplication = (MyApplication) getApplication();
		
		// Get subfolder
		SharedPreferences prefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
		// Falls back to "Boys" when the main screen has not stored a category.
		subfolder = prefs.getString("subfolder", "Boys");

		ImageButton openFolderBtn = (ImageButton) findViewById(R.id.openFolderBtn);
		openFolderBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.setType("image/*");
				startActivityForResult(intent, PICK_FROM_GALLERY);

			}
		});

		CreateSubGridView(subfolder);
		CreateActionBar();
	}

	/**
	 * Method showing dialog unlock skin packs
	 */
	private void ShowDialog() {
		final Dialog dialog = new Dialog(context);

		dialog.setContentView(R.layout.buy_dialog);
		dialog.setTitle(subfolder + " Category Is Locked");

		// unlock this category
		Button unlockThisCategoryBtn = (Button) dialog.findViewById(R.id.unlockThisCategoryBtn);
		// if button is clicked, launch purchase flow
		unlockThisCategoryBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Buys the product at this category's index, e.g. "LOL" uses ProductList[4].
				mInAppBilling.LaunchPurchase(InAppBilling.ProductList[ProductList.get(subfolder)]);
			}
		});

		Button unlockAllCategoriesBtn = (Button) dialog.findViewById(R.id.unlockAllCategoriesBtn);
		unlockAllCategoriesBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Product ID that unlocks every category at once.
				mInAppBilling.LaunchPurchase("com.example.minecraft.all");
			}
		});

		Button noBtn = (Button) dialog.findViewById(R.id.noUnlockBtn);
		noBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Releases the billing helper after the activity's own teardown.
		mInAppBilling.OnDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Gallery results are handled here, and then every result, this one included, is still
		// offered to the billing helper below, unless data is null, which returns early.
		if (requestCode == PICK_FROM_GALLERY && resultCode == RESULT_OK) {
			if (null == data)
				return;
			try {
				InputStream stream = getContentResolver().openInputStream(data.getData());
				imageChoosen = BitmapFactory.decodeStream(stream);
				stream.close();

				if (imageChoosen != null) {
					// Check Height/ Width
					int w = imageChoosen.getWidth();
					int h = imageChoosen.getHeight();
					// Same rule as the main screen: exactly 64 by 64 pixels.
					if (w == 64 && h == 64) {
						mMyApplication.SetSkin(imageChoosen);
						Intent i = new Intent(this, View3DActivity.class);
						startActivity(i);
					} else
						Toast.makeText(this, "Image type must be PNG\nand Size must be 64x64", Toast.LENGTH_LONG).show();
				}

			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// Pass on the activity result to the helper for handling
		if (!mInAppBilling.HandleActivityResult(requestCode, resultCode, data)) {
			// not handled, so handle it ourselves (here's where you'd
			// perform any handling of activity results not related to in-app
			// billing...
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	private void CreateSubGridView(String subfolder) {
		// Loading runs off the UI thread; the grid stays empty and the progress bar shows until
		// onPostExecute.
		new MyTask().execute();
	}

	private void CreateActionBar() {
		ActionBar aBar = getActionBar();
		aBar.setDisplayShowHomeEnabled(false);
		aBar.setDisplayShowTitleEnabled(false);
		LayoutInflater inflater = LayoutInflater.from(this);
		View customNav = inflater.inflate(R.layout.actionbar_3dview, null);

		aBar.setCustomView(customNav);
		aBar.setDisplayShowCustomEnabled(true);
		aBar.show();

		TextView MyText = (TextView) findViewById(R.id.text);
		TextView MyTextBottom = (TextView) findViewById(R.id.textBottom);

		Typeface tf = Typeface.createFromAsset(getAssets(), "Minecrafter.Reg.ttf");
		// The title shows the raw category name, e.g. "LOL".
		MyText.setText(subfolder);
		MyText.setTypeface(tf);
		MyTextBottom.setTypeface(tf);

		ImageButton btnBack = (ImageButton) findViewById(R.id.backBtn);
		btnBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Starts a new main activity instead of finishing this one.
				Intent intent = new Intent(ChooseSkinSubActivity.this, ChooseSkinMainActivity.class);
				startActivity(intent);

			}
		});

	}

	/**
	 * Loads both bitmap arrays in the background and builds the grid on the UI thread afterwards.
	 * skinsArr and thumbArr must line up by index, since a thumbnail's position picks its skin.
	 */
	private class MyTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			mProgressBar.setVisibility(View.VISIBLE);
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Full skins come from the encrypted folder and thumbnails from the plain one; only
			// the thumbnails are shown.
			skinsArr = ImageProcessor.GetEncryptedImageFromFolder(ChooseSkinSubActivity.this, "Skins/" + subfolder);
			thumbArr = ImageProcessor.GetImageFromFolder(ChooseSkinSubActivity.this, subfolder);

			return null;
		}

		@Override
		protected void onPostExecute(Void v) {
			// Purchase status is read once here for the lock icons and again on each tap, so a
			// later purchase unlocks taps without rebuilding the grid.
			boolean isUnlocked = InAppBilling.GetPurchaseStatus(ProductList.get(subfolder));

			mProgressBar.setVisibility(View.GONE);
			mSubAdapterGridView = new AdapterSubGridView(ChooseSkinSubActivity.this, thumbArr, isUnlocked);
			mSubGridView.setAdapter(mSubAdapterGridView);
			// Event
			mSubGridView.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
					//Check Purchase Status
					boolean isUnlocked = InAppBilling.GetPurchaseStatus(ProductList.get(subfolder));
					// Same free range as the adapter's lock: position 3 always works, and position
					// 4 opens the dialog unless the category is purchased.
					if (isUnlocked || position <= 3){ 
						//Set Skins
						mMyApplication.SetSkin(skinsArr[position]);
						Intent intent = new Intent(ChooseSkinSubActivity.this, View3DActivity.class);
						startActivity(intent);
					}else ShowDialog();
				}

			});

		}
	}

}

/*
 * Shows the top-level skin categories and routes the user onward. onCreate fills a grid from the
 * "Home" images and sets up the action bar. Tapping cell n stores SubFolder[n] under the
 * "subfolder" preference and opens ChooseSkinSubActivity, which reads that preference. The gallery
 * button lets the user pick any image; a decoded 64x64 bitmap goes to MyApplication.SetSkin before
 * View3DActivity opens, and other sizes get a toast. The back button selects FACE_INDEX and opens
 * EditFaceActivity.
 */
package com.prilafen.morphcraft;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.prilafen.imageprocessor.ImageProcessor;

import java.io.IOException;
import java.io.InputStream;

public class ChooseSkinMainActivity extends Activity {

	/**
	 * Request code matched in onActivityResult.
	 */
	final int PICK_FROM_GALLERY = 1;

	/**
	 * Indexed by the tapped grid position, e.g. a tap at position 2 stores "Anime".
	 */
	static String SubFolder[] = { "Boys", "Girls", "Anime", "Games", "LOL", "Movies" };
	GridView mMainGridView;
	AdapterMainGridView mMainAdapterGridView;
	Bitmap imageChoosen;
	MyApplication mMyApplication;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_skin);
		
		mMyApplication = (MyApplication) getApplication();
		
		ImageButton openFolderBtn = (ImageButton) findViewById(R.id.openFolderBtn);
		openFolderBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.setType("image/*");
				startActivityForResult(intent, PICK_FROM_GALLERY);

			}
		});

		CreateMainGridView();
		CreateActionBar();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Ignores cancelled picks and results without data.
		if (requestCode == PICK_FROM_GALLERY && resultCode == RESULT_OK && null != data) {

			try {
				InputStream stream = getContentResolver().openInputStream(data.getData());
				// decodeStream yields null for data it can't decode, which skips both the skin and
				// the toast.
				imageChoosen = BitmapFactory.decodeStream(stream);
				stream.close();
				// Check Height/ Width
				if (imageChoosen != null){
				int w = imageChoosen.getWidth();
				int h = imageChoosen.getHeight();
				// Only exactly 64 by 64 pixels passes, e.g. a 64x32 image shows the toast.
				if (w == 64 && h == 64) {
					//Set Skins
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
	}


	private void CreateMainGridView() {
		//GridView
		mMainGridView = (GridView) findViewById(R.id.mainGridView);
		mMainAdapterGridView = new AdapterMainGridView(this, ImageProcessor.GetImageFromFolder(this, "Home"));
		mMainGridView.setAdapter(mMainAdapterGridView);

		// Event
		mMainGridView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

				// Save subfolder
                SharedPreferences prefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
                // commit() writes synchronously, so the preference is in place before the sub
                // activity reads it in onCreate.
                prefs.edit().putString("subfolder", SubFolder[position]).commit();

				Intent intent = new Intent(ChooseSkinMainActivity.this, ChooseSkinSubActivity.class);
				startActivity(intent);
			}

		});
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

		// Looked up after setCustomView, so the custom bar's views already exist.
		TextView MyText = (TextView) findViewById(R.id.text);
		TextView MyTextBottom = (TextView) findViewById(R.id.textBottom);

		// One font from the app's assets, used for both title lines.
		Typeface tf = Typeface.createFromAsset(getAssets(), "Minecrafter.Reg.ttf");
		MyText.setText("SKINS");
		MyText.setTypeface(tf);
		MyTextBottom.setTypeface(tf);

		ImageButton btnBack = (ImageButton) findViewById(R.id.backBtn);
		btnBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Marks the face image as the one to edit before opening the editor.
				mMyApplication.SetImageNeedEdit(mMyApplication.FACE_INDEX);
				
				Intent intent = new Intent(ChooseSkinMainActivity.this, EditFaceActivity.class);
				startActivity(intent);

			}
		});

	}

}

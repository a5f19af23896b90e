/*
 * Shows the image that MyApplication holds after capture inside a CropImageView, and lets the user
 * confirm or reject the crop. Confirming stores the cropped result back in MyApplication and opens
 * LocationFaceItemActivity; rejecting, or the action bar back button, returns to
 * ShootOrPickImageActivity. Images move between screens only through the shared MyApplication
 * instance, not through intent extras.
 */
package com.prilafen.morphcraft;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilafen.imageprocessor.CropImageView;

public class CropImageActivity extends Activity{
	CropImageView mCropImageView;
	ImageButton noBtn;
	ImageButton yesBtn;
	MyApplication mMyApplication;
	/**
	 * Static, so the bitmap is held at class level and replaced by each onCreate.
	 */
	static Bitmap image;
	LinearLayout view;

	/**
	 * The title TextView and back button are looked up through findViewById, which finds them only
	 * after the custom view has been set on the action bar.
	 */
	private void CreateActionBar() {
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		LayoutInflater mInflater = LayoutInflater.from(this);
		View mCustomView = mInflater.inflate(R.layout.actionbar_3dview, null);
		actionBar.setCustomView(mCustomView);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.show();

		TextView view = (TextView) findViewById(R.id.text);
		Typeface font = Typeface.createFromAsset(this.getAssets(),
				"Minecrafter.Reg.ttf");
		view.setText("CROP");
		view.setTypeface(font);
		// id back button
		ImageButton b = (ImageButton) findViewById(R.id.backBtn);
		b.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent intent = new Intent(CropImageActivity.this,
						ShootOrPickImageActivity.class);
				// Unlike the yes and no buttons, no task-clearing flags are set here.
				startActivity(intent);
			}
		});

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_crop_image);
		mMyApplication=(MyApplication)getApplication();
		view=(LinearLayout)findViewById(R.id.view);
		image=mMyApplication.GetImageAfterCapture();
		mCropImageView = new CropImageView(this, image);
		view.addView(mCropImageView);
		yesBtn = (ImageButton) findViewById(R.id.yesBtn);
		yesBtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// The crop is taken when the button is pressed and stored before the next screen
				// starts, since LocationFaceItemActivity reads it in its onCreate through
				// GetImageAfterCrop.
				mMyApplication.SetImageAfterCrop(mCropImageView.CropImage());
				Intent intent = new Intent(CropImageActivity.this,
						LocationFaceItemActivity.class);
				// NEW_TASK with CLEAR_TASK empties the task first, so back cannot return to this
				// screen.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);
			}
		});

		noBtn = (ImageButton) findViewById(R.id.noBtn);
		noBtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent intent = new Intent(CropImageActivity.this,
						ShootOrPickImageActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);

			}
		});
		Typeface font = Typeface.createFromAsset(this.getAssets(),
				"Minecrafter.Reg.ttf");
		// This local TextView shadows the LinearLayout field from here on; the field was already
		// used above.
		TextView view=(TextView)findViewById(R.id.textBottom);
		view.setTypeface(font);
		view=(TextView)findViewById(R.id.textView);
		view.setTypeface(font);
		CreateActionBar();

	}

}

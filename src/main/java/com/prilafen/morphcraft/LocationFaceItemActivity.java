/*
 * Shows the cropped image from MyApplication in a LocationFaceItemView so the user can mark the
 * face region. Confirming converts the marked region to a pixel bitmap, shrinks it to 8 by 8,
 * stores it as the face item and marks that same slot for editing before opening EditFaceActivity
 * in a cleared task; back returns to CropImageActivity.
 */
package com.prilafen.morphcraft;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilafen.imageprocessor.LocationFaceItemView;

public class LocationFaceItemActivity extends Activity {
	MyApplication mMyApplication;
	ImageView imageView;
	RelativeLayout faceView;
	Bitmap bitmap;
	LocationFaceItemView mLocationFaceItemView;
	/**
	 * Loaded once in onCreate and shared by the action bar title and the instruction text.
	 */
	Typeface font;
	private ImageButton yesBtn;

	/**
	 * Reads the font field, so it must run after onCreate has loaded it.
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
		view.setText("FACIAL AREA");
		view.setTypeface(font);
		// id back button
		ImageButton b = (ImageButton) findViewById(R.id.backBtn);
		b.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent intent = new Intent(LocationFaceItemActivity.this,
						CropImageActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);

			}
		});

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mMyApplication = (MyApplication) getApplication();
		// Loaded before anything that sets a typeface, including CreateActionBar at the end of
		// onCreate.
		font = Typeface.createFromAsset(this.getAssets(),
				"Minecrafter.Reg.ttf");
		setContentView(R.layout.activity_location_face_item);
		bitmap = mMyApplication.GetImageAfterCrop();
		mLocationFaceItemView = new LocationFaceItemView(
				LocationFaceItemActivity.this, bitmap);
		faceView = (RelativeLayout) findViewById(R.id.faceView);
		faceView.addView(mLocationFaceItemView);
		
		yesBtn = (ImageButton) findViewById(R.id.yesBtn);
		yesBtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// This local shadows the bitmap field. ConvertToPixel yields the marked region,
				// and the scale below reduces it to 8 by 8 with filtering, whatever its size.
				Bitmap bitmap = mLocationFaceItemView.ConvertToPixel();

				// Store bitmap
				Bitmap bit = Bitmap.createScaledBitmap(bitmap, 8, 8, true);

				// The same FACE_INDEX is used for the stored bitmap and for SetImageNeedEdit, before
				// EditFaceActivity reads GetImageNeedEdit.
				mMyApplication.SetBitmapFaceItem(bit, mMyApplication.FACE_INDEX);

				mMyApplication.SetImageNeedEdit(mMyApplication.FACE_INDEX);

				Intent intent = new Intent(LocationFaceItemActivity.this,
						EditFaceActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);
			}

		});

		TextView view=(TextView)findViewById(R.id.locateTxt);
		view.setTypeface(font);
		
		
		// The HTML gives each word its own color and puts a line break before the second line of
		// the prompt.
		CharSequence cs=Html.fromHtml("<font color=#000000>PLACE 4 POINTS TO LOCATE</font> <font color=#828586><br>HAIR </font><font color=#45b1ee>EYES </font><font color=#000000>AND </font><font color=#ee4588>MOUTH</font>");
		view.setText(cs);
		CreateActionBar();

	}
}

/*
 * Lets the user get a source photo either from a camera app or from any app that returns an image,
 * then hands it on for cropping. Both paths end in onActivityResult, and the request code sent
 * with each launch picks the branch that decodes the result. On success it stores the bitmap in
 * MyApplication through SetImageAfterCapture and starts CropImageActivity in a cleared task, so
 * this screen is not left behind it.
 */
package com.prilafen.morphcraft;

import android.app.ActionBar;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;

public class ShootOrPickImageActivity extends Activity implements OnClickListener {
	private ImageView imageView;
	private ImageButton captureBtn;
	private ImageView openFolderBtn;
	private Bitmap imageAfterCrop;
	/**
	 * Request code shared by the camera launch in onClick and the camera branch of
	 * onActivityResult.
	 */
	private static final int CAMERA_REQUEST = 1888;
	private static Uri picUri;
	private ImageButton yesBtn, noBtn;
	private static Uri picCropUri;
	MyApplication mMyApplication;
	final int CAMERA_CAPTURE = 1;
	final int PICK_FROM_GALLERY = 2;
	final int PIC_CROP = 3;

	private void CreateActionBar() {
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		LayoutInflater mInflater = LayoutInflater.from(this);
		View mCustomView = mInflater.inflate(R.layout.actionbar_3dview, null);
		actionBar.setCustomView(mCustomView);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.show();

		TextView text = (TextView) findViewById(R.id.text);
		TextView takePicture = (TextView) findViewById(R.id.takePicture);
		Typeface myFont = Typeface.createFromAsset(getAssets(),
				"Minecrafter.Reg.ttf");
		text.setText("MORPHCRAFT");
		text.setTypeface(myFont);
		takePicture.setTypeface(myFont);

		// The back button is hidden on this screen, so the action bar offers no way back from it.
		ImageButton backBtn = (ImageButton) findViewById(R.id.backBtn);
		backBtn.setVisibility(View.GONE);
	}

	private void CreateGui() {
		setContentView(R.layout.activity_shoot_or_pick_image);
		mMyApplication = (MyApplication) getApplication();
		captureBtn = (ImageButton) findViewById(R.id.capture_btn);
		// The capture button is routed to this activity's onClick, which checks the view id.
		captureBtn.setOnClickListener(this);
		openFolderBtn = (ImageButton) findViewById(R.id.openFolderBtn);
		openFolderBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setType("image/*");
				intent.setAction(Intent.ACTION_GET_CONTENT);
				startActivityForResult(intent, PICK_FROM_GALLERY);
			}
		});
		CreateActionBar();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are ignored, and the user stays on this screen.
		if (resultCode == RESULT_OK) {
			mMyApplication = (MyApplication) getApplication();
			if (requestCode == CAMERA_REQUEST) {
				// With no output URI given, ACTION_IMAGE_CAPTURE returns only a small bitmap in
				// the data extra, and that bitmap is what gets stored.
				Bitmap photo = (Bitmap) data.getExtras().get("data");
				if (photo != null) {	
					mMyApplication.SetImageAfterCapture(photo);
					Intent intent = new Intent(ShootOrPickImageActivity.this,	CropImageActivity.class);
					// NEW_TASK with CLEAR_TASK removes this activity and the rest of the task, so
					// pressing back from cropping does not return here.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					startActivity(intent);
				}
			}
			if (requestCode == PICK_FROM_GALLERY) {
				try {
					// The content URI is resolved through the content resolver; if it cannot be
					// opened, the IOException is logged and no crop screen starts.
					InputStream stream = getContentResolver().openInputStream(data.getData());
					Bitmap photo = BitmapFactory.decodeStream(stream);
					stream.close();
					mMyApplication.SetImageAfterCapture(photo);
					Intent intent = new Intent(ShootOrPickImageActivity.this, CropImageActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					startActivity(intent);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.capture_btn) {
			try {
				Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// Requests the front-facing camera through an intent extra, which only takes
				// effect if the camera app honours it.
				cameraIntent.putExtra("android.intent.extras.CAMERA_FACING",
						Camera.CameraInfo.CAMERA_FACING_FRONT);
				startActivityForResult(cameraIntent, CAMERA_REQUEST);
			} catch (ActivityNotFoundException anfe) {
				// display an error message
				String errorMessage = "Whoops - your device doesn't support capturing images!";
				// Reached when no installed app handles image capture.
				Toast toast = Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT);
				toast.show();
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CreateGui();		
	}
}

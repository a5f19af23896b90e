/*
 * Lets the user paint over the bitmap that MyApplication marks as needing edit, using an
 * EditFaceView driven by a row of tool buttons and a color dialog. Each tool button sets a numeric
 * mode on the view with SetCMD and swaps the button images so only the active tool is highlighted.
 * The chosen color is kept in the static currentColor, so it carries over to later instances of
 * this screen. Pressing OK writes the edited bitmap back into the face item slot named by
 * ItemFaceNeedEdit and opens ChooseSkinMainActivity in a cleared task.
 */
package com.prilafen.morphcraft;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilafen.imageprocessor.EditFaceView;

import yuku.ambilwarna.AmbilWarnaDialog;

public class EditFaceActivity extends Activity {
	LinearLayout view;
	EditFaceView mImageEditView;
	ImageButton paintBtn;
	ImageButton eraseBtn;
	ImageButton pickColorBtn;
	ImageButton undoBtn;
	Button colorPallet;
	MyApplication mMyApplication;
	Bitmap headSide;
	ImageButton okBtn;
	/**
	 * Kept for the color dialog, which is built inside an anonymous click listener where this
	 * would refer to the listener, not the activity.
	 */
	final Context context = this;
	/**
	 * Opaque black in ARGB; static, so a picked color survives recreating the activity.
	 */
	static int currentColor=0xff000000;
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
		view.setText("EDITOR");
		view.setTypeface(font);

		// id back button
		ImageButton b = (ImageButton) findViewById(R.id.backBtn);
		b.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent intent = new Intent(EditFaceActivity.this,
						LocationFaceItemActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);

			}
		});

	}
	/**
	 * Needs mImageEditView to exist, since it puts the view into mode 0 with the paint button
	 * highlighted as the starting tool.
	 */
	private void CreateToolButtons(){
		paintBtn=(ImageButton)findViewById(R.id.paintBtn);
		eraseBtn=(ImageButton)findViewById(R.id.eraseBtn);
		pickColorBtn=(ImageButton)findViewById(R.id.pickColorBtn);
		undoBtn=(ImageButton)findViewById(R.id.undoBtn);
		paintBtn.setImageResource(R.drawable.btn_painthighlight);
		mImageEditView.SetCMD(0);
		paintBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mImageEditView.SetCMD(0);
				paintBtn.setImageResource(R.drawable.btn_painthighlight);
				eraseBtn.setImageResource(R.drawable.btn_erase);
				pickColorBtn.setImageResource(R.drawable.btn_colorpick);
				undoBtn.setImageResource(R.drawable.btn_undo);
			}
		});
		eraseBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mImageEditView.SetCMD(1);
				paintBtn.setImageResource(R.drawable.btn_paint);
				eraseBtn.setImageResource(R.drawable.btn_erasehighlight);
				pickColorBtn.setImageResource(R.drawable.btn_colorpick);
				undoBtn.setImageResource(R.drawable.btn_undo);
			}
		});

		pickColorBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mImageEditView.SetCMD(2);				
				paintBtn.setImageResource(R.drawable.btn_paint);
				eraseBtn.setImageResource(R.drawable.btn_erase);
				pickColorBtn.setImageResource(R.drawable.btn_colorpickhighlight);
				undoBtn.setImageResource(R.drawable.btn_undo);
			}
		});
		undoBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Undo acts once rather than as a mode: its highlight is shown only while Undo
				// runs, then the screen falls back to paint mode 0 with the paint button
				// highlighted.
				paintBtn.setImageResource(R.drawable.btn_paint);
				eraseBtn.setImageResource(R.drawable.btn_erase);
				pickColorBtn.setImageResource(R.drawable.btn_colorpick);
				undoBtn.setImageResource(R.drawable.btn_undohighlight);
				mImageEditView.Undo();		
				undoBtn.setImageResource(R.drawable.btn_undo);
				paintBtn.setImageResource(R.drawable.btn_painthighlight);
				mImageEditView.SetCMD(0);
			}
		});
		
		colorPallet=(Button)findViewById(R.id.colorPalleteBtn);
		colorPallet.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The dialog opens seeded with currentColor; cancelling changes nothing, while OK
				// updates the button background, the view's paint color and currentColor together.
				new AmbilWarnaDialog(context, currentColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
					
					@Override
					public void onCancel(AmbilWarnaDialog dialog) {
						
					}
				
					@Override
					public void onOk(AmbilWarnaDialog dialog, int color) {
						colorPallet.setBackgroundColor(color);
						mImageEditView.SetColor(color);
						currentColor=color;
					}
				}).show();
			}
		});

	}
	/**
	 * Updates only the button background and currentColor; the color used by mImageEditView is
	 * left as it is.
	 */
	public void SetColorPallet(int color){
		colorPallet.setBackgroundColor(color);
		currentColor=color;
	}
	/**
	 * Updates the view and the button but not currentColor, so the next dialog still opens with
	 * the previously stored color.
	 */
	public void colorChanged(String key, int color) {
		
		mImageEditView.SetColor(color);
		colorPallet.setBackgroundColor(color);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edict_face);
		mMyApplication = (MyApplication) getApplication();
		view = (LinearLayout) findViewById(R.id.view);
		// The view is created and given its bitmap before CreateToolButtons, which calls SetCMD on
		// it and also assigns colorPallet, used at the end of onCreate.
		mImageEditView = new EditFaceView(this);
		headSide = mMyApplication.GetImageNeedEdit();
		mImageEditView.SetBitmap(headSide);
		view.addView(mImageEditView);
		CreateToolButtons();
		okBtn = (ImageButton) findViewById(R.id.yesBtn);
		okBtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				mMyApplication.SetBitmapFaceItem(
						mImageEditView.GetBitmapAfterEdit(),
						mMyApplication.ItemFaceNeedEdit);

				Intent intent = new Intent(EditFaceActivity.this,
						ChooseSkinMainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);

			}
		});
		CreateActionBar();
		// Reapplies the static color so a new instance starts with the last picked color on both
		// the button and the view.
		colorPallet.setBackgroundColor(currentColor);
		mImageEditView.SetColor(currentColor);
		
	}
	@Override
	protected void onResume() {
		
		
		super.onResume();
		// Each resume returns to paint mode with the paint button highlighted; the buttons are
		// already assigned because onCreate runs first.
		paintBtn.setImageResource(R.drawable.btn_painthighlight);
		eraseBtn.setImageResource(R.drawable.btn_erase);
		pickColorBtn.setImageResource(R.drawable.btn_colorpick);
		mImageEditView.SetCMD(0);
	}

}

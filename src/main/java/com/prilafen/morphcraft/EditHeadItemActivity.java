/*
 * Reuses the whole EditFaceActivity editor for a head side and changes only where it leads: both
 * OK and back save the edited bitmap into the ItemFaceNeedEdit slot, then OK opens View3DActivity
 * and back opens SelectHeadSideToEditActivity, each in a cleared task.
 */
package com.prilafen.morphcraft;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

public class EditHeadItemActivity extends EditFaceActivity {

	/**
	 * Private, so it does not override the parent's private method of the same name; it runs after
	 * the parent's version and sets a new custom action bar view, whose back button gets this
	 * handler instead of the parent's.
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
		view.setText("EDITOR");
		view.setTypeface(font);

		// id back button
		ImageButton b = (ImageButton) findViewById(R.id.backBtn);
		b.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				mMyApplication.SetBitmapFaceItem(
						mImageEditView.GetBitmapAfterEdit(),
						mMyApplication.ItemFaceNeedEdit);

				Intent intent = new Intent(EditHeadItemActivity.this,
						SelectHeadSideToEditActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);

			}
		});

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// super.onCreate has already attached the parent's OK listener; setting a new listener
		// replaces it.
		okBtn=(ImageButton)findViewById(R.id.yesBtn);
		okBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mMyApplication.SetBitmapFaceItem(mImageEditView.GetBitmapAfterEdit(), mMyApplication.ItemFaceNeedEdit);
				Intent intent = new Intent(EditHeadItemActivity.this, View3DActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);
			}
		});
		
		CreateActionBar();
	}

	

}

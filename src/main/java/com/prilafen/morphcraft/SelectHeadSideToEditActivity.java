/*
 * Shows thumbnails of the six head sides and opens the editor for whichever side is tapped. Each
 * side button stores its side index in the shared MyApplication through SetImageNeedEdit and then
 * starts EditHeadItemActivity with no extras, so the choice travels only through the application
 * object. init draws every thumbnail from MyApplication.HeadArray, scaled with
 * ImageProcessor.ScaleBitmap. It runs at creation and again in onResume, so edits made in the
 * editor show up on return. mMyApplication must be set before CreateHeadSide runs, because init
 * reads it.
 */
package com.prilafen.morphcraft;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.TextView;

import com.prilafen.imageprocessor.ImageProcessor;

public class SelectHeadSideToEditActivity extends Activity {

	/**
	 * Shared application object holding the head images and the selected side; set in onCreate
	 * before any method that reads it.
	 */
	MyApplication mMyApplication;
	TextView topTxt, leftTxt, rightTxt, faceTxt, bottomTxt, backTxt;
	/**
	 * backBtn here is the back-side thumbnail button, not the action bar back button, which
	 * CreateActionBar keeps in a local variable of the same name.
	 */
	ImageButton faceBtn, topBtn, leftBtn, rightBtn, bottomBtn, backBtn;
	/**
	 * Size argument given to ImageProcessor.ScaleBitmap for all six thumbnails.
	 */
	final int SIZE = 200;

	/**
	 * Replaces the default title and home icon with the actionbar_3dview layout, and applies the
	 * Minecrafter font to the title (set to EDIT) and to the bottom label.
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
		
		TextView text = (TextView) findViewById(R.id.text);
		Typeface myFont = Typeface.createFromAsset(getAssets(), "Minecrafter.Reg.ttf");
		text.setText("EDIT");
		text.setTypeface(myFont);		
		TextView textBottom = (TextView) findViewById(R.id.textBottom);
		textBottom.setTypeface(myFont);
		ImageButton backBtn = (ImageButton) mCustomView.findViewById(R.id.backBtn);
		// The action bar back button returns to the 3D view by starting View3DActivity anew rather
		// than finishing this activity.
		backBtn.setOnClickListener(new OnClickListener() {
		    @Override
		    public void onClick(View v) {
		       Intent intent = new Intent(SelectHeadSideToEditActivity.this, View3DActivity.class);
		       SelectHeadSideToEditActivity.this.startActivity(intent);		         
			}
		});
	}
	
	private void CreateHeadSide() {
		// Head side indices: 0 face, 1 left, 2 right, 3 top, 4 bottom, 5 back
		faceBtn = (ImageButton) findViewById(R.id.faceBtn);		
		// Each side listener does the same two steps in order: record the side index, then start
		// the editor. The index must be set first, because the intent carries no extras and the
		// index is the only record of which side was chosen.
		faceBtn.setOnClickListener(new OnClickListener() {
		    @Override
		    public void onClick(View v) {
		       mMyApplication.SetImageNeedEdit(mMyApplication.FACE_INDEX);
		       Intent intent = new Intent(SelectHeadSideToEditActivity.this, EditHeadItemActivity.class);
		       SelectHeadSideToEditActivity.this.startActivity(intent);
		    }
		});
		topBtn = (ImageButton) findViewById(R.id.topBtn);		
		topBtn.setOnClickListener(new OnClickListener() {
		    @Override
		    public void onClick(View v) {
		       mMyApplication.SetImageNeedEdit(mMyApplication.TOP_INDEX);
		       Intent intent = new Intent(SelectHeadSideToEditActivity.this, EditHeadItemActivity.class);
		       SelectHeadSideToEditActivity.this.startActivity(intent);
		    }
		});
		leftBtn = (ImageButton) findViewById(R.id.leftBtn);		
		leftBtn.setOnClickListener(new OnClickListener() {
		    @Override
		    public void onClick(View v) {
		       mMyApplication.SetImageNeedEdit(mMyApplication.LEFT_INDEX);
		       Intent intent = new Intent(SelectHeadSideToEditActivity.this, EditHeadItemActivity.class);
		       SelectHeadSideToEditActivity.this.startActivity(intent);
		    }
		});
		rightBtn = (ImageButton) findViewById(R.id.rightBtn);		
		rightBtn.setOnClickListener(new OnClickListener() {
		    @Override
		    public void onClick(View v) {
		       mMyApplication.SetImageNeedEdit(mMyApplication.RIGHT_INDEX);
		       Intent intent = new Intent(SelectHeadSideToEditActivity.this, EditHeadItemActivity.class);
		       SelectHeadSideToEditActivity.this.startActivity(intent);
		    }
		});
		bottomBtn = (ImageButton) findViewById(R.id.bottomBtn);		
		bottomBtn.setOnClickListener(new OnClickListener() {
		    @Override
		    public void onClick(View v) {
		       mMyApplication.SetImageNeedEdit(mMyApplication.BOTTOM_INDEX);
		       Intent intent = new Intent(SelectHeadSideToEditActivity.this, EditHeadItemActivity.class);
		       SelectHeadSideToEditActivity.this.startActivity(intent);
		    }
		});
		backBtn = (ImageButton) findViewById(R.id.backBtn);		
		backBtn.setOnClickListener(new OnClickListener() {
		    @Override
		    public void onClick(View v) {
		       mMyApplication.SetImageNeedEdit(mMyApplication.BACK_INDEX);
		       Intent intent = new Intent(SelectHeadSideToEditActivity.this, EditHeadItemActivity.class);
		       SelectHeadSideToEditActivity.this.startActivity(intent);
		    }
		});
		// Thumbnails are set only after all six buttons are found, since init uses each of them.
		init();
	}
	
	/**
	 * Loads the font from the assets once and applies it to the six side labels; this must run
	 * after setContentView, or the lookups return null.
	 */
	private void CreateText() {
		//CREATE TEXT ITEM/
		Typeface myFont = Typeface.createFromAsset(getAssets(), "Minecrafter.Reg.ttf");
		topTxt = (TextView) findViewById(R.id.topTxt);
		leftTxt = (TextView) findViewById(R.id.leftTxt);
		rightTxt= (TextView) findViewById(R.id.rightTxt);
		faceTxt = (TextView) findViewById(R.id.faceTxt);
		bottomTxt = (TextView) findViewById(R.id.bottomTxt);
		backTxt = (TextView) findViewById(R.id.backTxt);
		topTxt.setTypeface(myFont);
		leftTxt.setTypeface(myFont);
		rightTxt.setTypeface(myFont);
		faceTxt.setTypeface(myFont);
		bottomTxt.setTypeface(myFont);
		backTxt.setTypeface(myFont);
	}
	
	/**
	 * Reads HeadArray at the six side indices, so the array must hold an entry for each side
	 * before this screen opens.
	 */
	private void init() {
		faceBtn.setImageBitmap(ImageProcessor.ScaleBitmap(mMyApplication.HeadArray[mMyApplication.FACE_INDEX], SIZE));
		topBtn.setImageBitmap(ImageProcessor.ScaleBitmap(mMyApplication.HeadArray[mMyApplication.TOP_INDEX], SIZE));
		leftBtn.setImageBitmap(ImageProcessor.ScaleBitmap(mMyApplication.HeadArray[mMyApplication.LEFT_INDEX], SIZE));
		rightBtn.setImageBitmap(ImageProcessor.ScaleBitmap(mMyApplication.HeadArray[mMyApplication.RIGHT_INDEX], SIZE));
		bottomBtn.setImageBitmap(ImageProcessor.ScaleBitmap(mMyApplication.HeadArray[mMyApplication.BOTTOM_INDEX], SIZE));
		backBtn.setImageBitmap(ImageProcessor.ScaleBitmap(mMyApplication.HeadArray[mMyApplication.BACK_INDEX], SIZE));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_head_side_to_edit);
		// Fetched before CreateHeadSide, whose call to init reads the head images from it.
		mMyApplication = (MyApplication) getApplication();
		
		CreateText();
		// The activity finds this layout's back-side button before the action bar's button with
		// the same id, so CreateActionBar looks its own back button up in its custom view.
		CreateHeadSide();
		CreateActionBar();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes the thumbnails after returning from EditHeadItemActivity; on first launch this
		// repeats the drawing CreateHeadSide already did.
		init();
	}
}

/*
 * Hosts the 3D preview of the skin and routes touch input to the renderer. onCreate builds the
 * action bar and buttons, then creates a View3DRenderer from MyApplication.GetSkinToViewIn3D. It
 * attaches the renderer to the inherited surface view and adds the inherited layout into the view
 * container. Touch handling keeps state across events in mode, start, mid and oldDist, calls the
 * renderer for drags and pinches, then passes each event to a GestureDetector for taps and flings.
 * The save dialog either stores the skin through ImageProcessor.savePicture or writes a cached PNG
 * and offers it to a share chooser.
 */
package com.prilafen.morphcraft;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prilafen.imageprocessor.ImageProcessor;
import com.prilafen.imageprocessor.View3DRenderer;

import java.io.File;

import rajawali.RajawaliActivity;

/**
 * Shows the skin as a 3D model through a Rajawali renderer. One-finger drags rotate it via
 * mRenderer.drag, flings start a spin via swipe, pinches zoom via pinch, and single taps go to the
 * renderer. The save button offers saving to the library
 * or sharing.
 */
public class View3DActivity extends RajawaliActivity implements OnClickListener {

	/**
	 * The activity as a Context for the dialog built inside a click listener, where this would
	 * refer to the listener.
	 */
	final Context context = this;
	private View3DRenderer mRenderer;
	LinearLayout view3d;
	MyApplication mMyApplication;
	ImageButton editBtn;
	/**
	 * Minimum straight-line distance in pixels between a fling's first and last events.
	 */
	private static final int SWIPE_MIN_DISTANCE = 120;
	/**
	 * Compared with the sum of the absolute x and y fling velocities in pixels per second, not
	 * with their vector length.
	 */
	private static final int SWIPE_THRESHOLD_VELOCITY = 1000;
	private GestureDetector mGestureDetector;
	View.OnTouchListener mTouchListener;

	private static final int NONE = 0;
	private static final int DRAG = 1;
	private static final int ZOOM = 2;
	/**
	 * Touch mode shared between events: DRAG from the first finger down, ZOOM after a second
	 * finger lands far enough away, NONE once any finger lifts.
	 */
	private int mode = NONE;
	/**
	 * Where the first finger went down; every drag offset is measured from here, not from the
	 * previous move.
	 */
	PointF start = new PointF();
	PointF mid = new PointF();
	/**
	 * Finger spacing when the pinch began; pinch scale is measured against this value, which is
	 * not updated during the pinch.
	 */
	float oldDist = 1f;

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
		Typeface myFont = Typeface.createFromAsset(getAssets(),
				"Minecrafter.Reg.ttf");
		text.setTypeface(myFont);
		
		// Back starts ChooseSkinMainActivity as a new activity instead of finishing this one.
		ImageButton backBtn = (ImageButton) findViewById(R.id.backBtn);
		backBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(View3DActivity.this,	ChooseSkinMainActivity.class);
				View3DActivity.this.startActivity(intent);
			}
		});
		
		ImageButton startBtn = (ImageButton) findViewById(R.id.startBtn);
		startBtn.setVisibility(View.VISIBLE);
		startBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(View3DActivity.this, ShootOrPickImageActivity.class);
				// Starting over clears the whole task, so earlier screens cannot be reached with
				// back.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				View3DActivity.this.startActivity(intent);
			}
		});
	}

	private void CreateGui() {
		editBtn = (ImageButton) findViewById(R.id.edit_btn);
		editBtn.setOnClickListener(new OnClickListener() {
		    @Override
		    public void onClick(View v) {
		       Intent intent = new Intent(View3DActivity.this, SelectHeadSideToEditActivity.class);
		       View3DActivity.this.startActivity(intent);
		        
		    }
		});		

//		CREATE SAVE BUTTON
		ImageButton saveBtn = (ImageButton) findViewById(R.id.saveBtn);
		saveBtn.setVisibility(View.VISIBLE);
		saveBtn.setOnClickListener(new OnClickListener() {
		    @Override
		    public void onClick(View v) {
		       final Dialog dialog = new Dialog(context);
				dialog.setContentView(R.layout.save_skin_dialog);
				dialog.setTitle("Save Skin...");
		        
			    // This local button shadows the outer saveBtn and belongs to the dialog.
			    Button saveBtn = (Button) dialog.findViewById(R.id.saveToLibraryBtn);
			    saveBtn.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// The dialog closes before saving; a negative result from savePicture
						// means failure, and any other value means success.
						dialog.dismiss();
						if (ImageProcessor.savePicture(View3DActivity.this, mMyApplication.GetNewSkin()) < 0) {
							Toast.makeText(View3DActivity.this, "Save failed", Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(View3DActivity.this, "Saved", Toast.LENGTH_SHORT).show();
						}
					}
				});
			    
			    Button shareBtn = (Button) dialog.findViewById(R.id.shareBtn);
			    shareBtn.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// The skin is written to a cached file named minecraft_me.png; if that
						// returns null, the dialog just closes and nothing is shared.
						File file = ImageProcessor.createCachedFile(getApplicationContext(), mMyApplication.GetNewSkin(), "minecraft_me.png");
						dialog.dismiss();
						if (file != null) {
					        Intent shareIntent = new Intent();
					        shareIntent.setAction(Intent.ACTION_SEND);
					        shareIntent.setType("image/*");
					        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file.getAbsoluteFile()));
					        // Grants read access to the app that receives the image.
					        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					        startActivity(Intent.createChooser(shareIntent, "Share Image"));
						}
					}
				});
			    
			    dialog.show();       		        
		    }
		});		
		
		//CREATE TEXT ITEM/
		Typeface myFont = Typeface.createFromAsset(getAssets(), "Minecrafter.Reg.ttf");
		
		TextView textBottom = (TextView) findViewById(R.id.textBottom);
		textBottom.setTypeface(myFont);
		
		
		TextView rotateText = (TextView) findViewById(R.id.rotateText);
		rotateText.setTypeface(myFont);
		rotateText.setText("ROTATE WITH FINGER GESTUER");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view3_d);

		CreateActionBar();
		CreateGui();
		// Assigned after CreateGui, which works because the save and share handlers read it only
		// when clicked; the renderer below needs it right away.
		mMyApplication = (MyApplication) getApplication();
		view3d = (LinearLayout) findViewById(R.id.view);
		// Built with the skin from MyApplication, then attached to the inherited surface view and
		// handed to RajawaliActivity.
		mRenderer = new View3DRenderer(this, mMyApplication.GetSkinToViewIn3D());
		mRenderer.setSurfaceView(mSurfaceView);
		super.setRenderer(mRenderer);
		view3d.addView(GetLayout());

		mGestureDetector = new GestureDetector(new MyGestureListener());
		// Returns the gesture detector's result, so taps and flings still reach MyGestureListener
		// after drag handling.
		mTouchListener = new View.OnTouchListener() {
			// Masking the action strips the pointer index bits, so down and up events for a second
			// or later finger match POINTER_DOWN and POINTER_UP.
			public boolean onTouch(View v, MotionEvent event) {
				// / START DETECT DRAG, ZOOM
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:
					start.set(event.getX(), event.getY());
					mode = DRAG;
					break;
				case MotionEvent.ACTION_POINTER_DOWN:
					oldDist = spacing(event);
					// Fingers 10 pixels apart or closer do not start a zoom, so mode stays DRAG;
					// this also keeps oldDist above 10 for the later division.
					if (oldDist > 10f) {
						midPoint(mid, event);
						mode = ZOOM;
					}
					break;
				case MotionEvent.ACTION_POINTER_UP:
				case MotionEvent.ACTION_UP:
					// Lifting any finger ends the gesture. With two fingers down, lifting one sets
					// NONE, and the remaining finger moves nothing until a new first touch.
					mode = NONE;
					mRenderer.pinchOrDragFinished();
					break;

				case MotionEvent.ACTION_MOVE:
					if (mode == DRAG) {
						// Offsets are cumulative from the touch start. For example, down at (100,
						// 200) and now at (130, 150) gives drag(30, 50), with y negated because
						// screen y grows downward.
						float dx = event.getX() - start.x;
						float dy = event.getY() - start.y;
						mRenderer.drag(dx, -dy);
					} else if (mode == ZOOM) {
						float newDist = spacing(event);
						if (newDist > 10f) {
							// Ratio to the starting spacing: fingers 100 pixels apart at the start
							// and 150 now give 1.5, and 50 now gives 0.5.
							float scale = newDist / oldDist;
							mRenderer.pinch(scale);
						}
					}
					break;
				}
				// / END DETECT DRAG, ZOOM
				return mGestureDetector.onTouchEvent(event);
			}
		};
		mSurfaceView.setOnClickListener(this);
		mSurfaceView.setOnTouchListener(mTouchListener);
	}
	
	/**
	 * Takes both x values first, then both y values.
	 */
	private float distance(float X1, float X2, float Y1, float Y2) {
		float x = X1 - X2;
		float y = Y1 - Y2;
		return (float) Math.sqrt(x * x + y * y);
	}

	@Override
	public void onClick(View v) {

	}
	
	class MyGestureListener extends SimpleOnGestureListener {
		@Override
		public boolean onDoubleTapEvent(MotionEvent e) {
			return true;
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			mRenderer.singleTap();
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			try {
				float X1 = e1.getX(), Y1 = e1.getY();	
				float X2 = e2.getX(), Y2 = e2.getY();
				// Example: a fling from (100, 400) to (100, 250) covers 150 pixels, past the 120
				// minimum; with velocities 0 and -1200 the sum 1200 passes 1000, giving swipe(0,
				// 150).
				if (distance(X1, X2, Y1, Y2) > SWIPE_MIN_DISTANCE) {
					float velocity = Math.abs(velocityX) + Math.abs(velocityY);
					if (velocity > SWIPE_THRESHOLD_VELOCITY) {
						// y is negated as for drag, because screen y grows downward.
						mRenderer.swipe(X2 - X1, -(Y2 - Y1));
						return true;

					}
				}
			} catch (Exception e) {}
			return false;
		}
	}
	
	/**
	 * Distance between pointers 0 and 1; called only when at least two pointers are down, on
	 * POINTER_DOWN and on moves in ZOOM mode.
	 */
	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	/**
	 * Writes the midpoint of pointers 0 and 1 into the given point instead of allocating a new
	 * one.
	 */
	private void midPoint(PointF point, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}
	
}

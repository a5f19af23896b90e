/*
 * Supplies grid cells with a lock overlay: every cell shows its bitmap, and the lock image is
 * hidden when the adapter was built as unlocked, or for positions 0 to 3. Item IDs are positions,
 * and getItem returns null.
 */
package com.prilafen.morphcraft;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class AdapterSubGridView extends BaseAdapter {

	static final String TAG = "Base Adapter";

	private Context mContext;
	Bitmap[] mItem;
	boolean IsUnlocked = false;

	public AdapterSubGridView(Context context, Bitmap[] item, boolean unlocked) {
		mContext = context;
		mItem = item;
		IsUnlocked = unlocked;
		
	}

	@Override
	public Object getItem(int position) {

		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getCount() {
		return mItem.length;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View grid = inflater.inflate(R.layout.adapter_sub_gridview, null);

		ImageView image = (ImageView) grid.findViewById(R.id.grid_image);
		image.setImageBitmap(mItem[position]);
		ImageView lock = (ImageView) grid.findViewById(R.id.lock_image);
		// When locked, positions 0 to 3 still look free and later cells keep the lock as the
		// layout defines it, matching the tap check in ChooseSkinSubActivity.
		if (IsUnlocked)
			lock.setVisibility(View.GONE);
		else if (position <= 3)
			lock.setVisibility(View.GONE);

		return grid;
	}


}

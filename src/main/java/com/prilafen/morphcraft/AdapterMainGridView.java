/*
 * Supplies a grid with one inflated cell per bitmap in the given array, each cell showing the
 * bitmap at its own index. Item IDs are positions, and getItem returns null.
 */
package com.prilafen.morphcraft;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class AdapterMainGridView extends BaseAdapter {

	static final String TAG = "Base Adapter";

	private Context mContext;
	Bitmap[] mItem;

	public AdapterMainGridView(Context context, Bitmap[] item) {
		mContext = context;
		mItem = item;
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
		// Inflates a new cell on every call, without reusing convertView.
		View grid = inflater.inflate(R.layout.adapter_main_gridview, null);

		ImageView image = (ImageView) grid.findViewById(R.id.grid_image);		
		image.setImageBitmap(mItem[position]);
		return grid;
	}


}

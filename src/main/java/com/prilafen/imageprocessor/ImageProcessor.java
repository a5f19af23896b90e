/*
 * Static helpers for the image pipeline: loading every bitmap in an asset folder, either decoded
 * directly or through CryptClass.decrypt; block-scaling a bitmap by whole-pixel factors; storing
 * bitmaps as PNG files in the external cache directory and reading them back; reading screen size;
 * and saving a finished picture to shared storage and the media index. The methods share no state.
 * createCachedFile and GetBitmapFromFile meet only through the same fileName under
 * getExternalCacheDir. Failures show up as null from the loaders and the cache writer, and as -1
 * from savePicture.
 */
package com.prilafen.imageprocessor;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Environment;
import android.provider.MediaStore.Images;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

public class ImageProcessor {
	/**
	 * Returns one bitmap per asset, in the order assetManager.list gives. Each stream is closed in
	 * the finally block even when decryption throws. Any exception while listing, opening or
	 * decrypting discards the partial array and the method returns null.
	 */
	public static Bitmap[] GetEncryptedImageFromFolder(Activity activity, String folder) {
		if (folder == null)
			return null;
		Bitmap[] bmp = null;
		AssetManager assetManager = activity.getAssets();
		try {
			List<String> listFile = Arrays.asList(assetManager.list(folder));
			bmp = new Bitmap[listFile.size()];
			int index = 0;
			for (String file : listFile) {
				InputStream stream = assetManager.open(folder + "/" + file);
				Bitmap decryptedData;
				try {
					decryptedData = CryptClass.decrypt(stream);
				} finally {
					stream.close();
				}
				bmp[index] = decryptedData;
				index++;
			}
		} catch (Exception e) {
			bmp = null;
		}
		return bmp;
	}

	/**
	 * Same walk as the encrypted loader, but BitmapFactory.decodeStream returns null for an asset
	 * it cannot decode, so the array may hold null entries.
	 */
	public static Bitmap[] GetImageFromFolder(Activity activity, String folder) {
		if (folder == null)
			return null;
		AssetManager assetManager = activity.getAssets();
		Bitmap[] bmp = null;
		try {
			List<String> listFile = Arrays.asList(assetManager.list(folder));
			bmp = new Bitmap[listFile.size()];
			int index = 0;
			for (String file : listFile) {
				InputStream stream = assetManager.open(folder + "/" + file);
				Bitmap bmpItem = BitmapFactory.decodeStream(stream);
				stream.close();
				bmp[index] = bmpItem;
				index++;
			}
		} catch (Exception e) {
			bmp = null;
		}
		return bmp;
	}

	public static Bitmap ScaleBitmap(Bitmap bmp, int dstWidth) {
		// Nearest-neighbour upscale into a square bitmap, using a whole-number block size.
		// Example: a 16-pixel-wide source with dstWidth 100 gives factor 6.25 and scale 6, so
		// blocks start at 0, 6, ..., 90, and the last 4 columns and rows are never drawn. Each
		// block takes the colour of source pixel (dstX/scale, dstY/scale).
		double factor = dstWidth / (double) bmp.getWidth();
		int scale = (int) factor;

		int dstX = 0;
		int dstY = 0;

		Bitmap dest = Bitmap.createBitmap(dstWidth, dstWidth, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(dest);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		int colorAtPos = 0;
		int newX, newY;
		while (dstX <= dstWidth - scale) {
			dstY = 0;
			while (dstY <= dstWidth - scale) {
				newX = dstX / scale;
				newY = dstY / scale;
				if (newX < bmp.getWidth() && newY < bmp.getHeight()) {
					colorAtPos = bmp.getPixel(newX, newY);
					paint.setColor(colorAtPos);
					canvas.drawRect(dstX, dstY, dstX + scale, dstY + scale, paint);
				}
				dstY += scale;
			}
			dstX += scale;
		}
		return dest;
	}

	public static Bitmap ScaleBitmap(Bitmap bmp, int dstWidth, int dstHeight) {
		// The block size comes from the width ratio alone and is reused vertically, and getPixel
		// has no bounds check here, so the source must have at least dstHeight/scale rows.
		int scale = dstWidth / bmp.getWidth();

		int dstX = 0;
		int dstY = 0;

		Bitmap dest = Bitmap.createBitmap(dstWidth, dstHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(dest);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		int colorAtPos = 0;
		while (dstX <= dstWidth - scale) {
			dstY = 0;
			while (dstY <= dstHeight - scale) {
				colorAtPos = bmp.getPixel(dstX / scale, dstY / scale);
				paint.setColor(colorAtPos);
				canvas.drawRect(dstX, dstY, dstX + scale, dstY + scale, paint);
				dstY += scale;

			}
			dstX += scale;
		}
		return dest;
	}

	public static Bitmap GetBitmapFromFile(Context context, String fileName) {
		Bitmap bmp = null;
		// Reads from the same directory createCachedFile writes to. A missing file raises
		// FileNotFoundException, which is an IOException, so it is logged and null is returned.
		File file = new File(context.getExternalCacheDir(), fileName);
		BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		try {
			FileInputStream stream = new FileInputStream(file);
			bmp = BitmapFactory.decodeStream(stream, null, options);
			stream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bmp;
	}

	public static File createCachedFile(Context context, Bitmap bmp, String fileName) {
		FileOutputStream out = null;
		File file = null;
		try {
			file = new File(context.getExternalCacheDir(), fileName);
			out = new FileOutputStream(file);
			// PNG is lossless, so the quality value has no effect. The file is named exactly
			// fileName, so an earlier file with that name is overwritten.
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
			out.close();
		} catch (Exception e) {
			Log.e("saveTempFile()", "**** Error");
			file = null;
		}
		return file;
	}

	public static int getScreenHeight() {
		return Resources.getSystem().getDisplayMetrics().heightPixels;
	}

	public static int getScreenWidth() {
		return Resources.getSystem().getDisplayMetrics().widthPixels;
	}

	/**
	 * Writes a timestamped PNG under Morphcraft on external storage, then registers it with
	 * MediaStore. The millisecond timestamp keeps successive saves from overwriting each other.
	 * Returns 0 only when the PNG is written and the insert doesn't throw, otherwise -1.
	 */
	public static int savePicture(Activity activity, Bitmap bmp) {
		int status = -1;
		// The mkdirs result is ignored. If the folder is missing, opening the stream throws, file
		// becomes null and the method returns -1.
		new File(Environment.getExternalStorageDirectory(), "Morphcraft").mkdirs();
		String path = Environment.getExternalStorageDirectory() + "/Morphcraft/minecraft_me_" + System.currentTimeMillis() + ".png";
		FileOutputStream out = null;
		File file = null;
		try {
			file = new File(path);
			out = new FileOutputStream(file);
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
			out.close();
		} catch (Exception e) {
			Log.e("saveTempFile()", "**** Error");
			file = null;
		}

		if (file != null) {
			ContentValues values = new ContentValues();
			values.put(Images.Media.TITLE, "minecraft_me.png");
			values.put(Images.Media.DISPLAY_NAME, "minecraft_me.png");
			values.put(Images.Media.DESCRIPTION, "minecraft_me.png");
			values.put(Images.Media.DATE_ADDED, "");
			values.put(Images.Media.DATE_TAKEN, "");
			values.put(Images.Media.DATE_MODIFIED, "");
			values.put(Images.Media.MIME_TYPE, "image/png");
			values.put(Images.ImageColumns.ORIENTATION, 0);
			values.put(Images.Media.SIZE, file.length());
			// MediaStore is pointed at the written file by its absolute path. SIZE is read after
			// the stream is closed, so it reflects the complete PNG.
			values.put(Images.ImageColumns.DATA, file.getAbsolutePath());
			try {
				activity.getContentResolver().insert(Images.Media.EXTERNAL_CONTENT_URI, values);
				status = 0;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return status;
	}
}

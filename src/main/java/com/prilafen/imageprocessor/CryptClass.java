package com.prilafen.imageprocessor;

import android.graphics.Bitmap;

import java.io.InputStream;

/**
 * Would decode the encrypted skins under assets Skins/. Those skins are hidden from a reader, so by
 * this project's rule this class has no working decoder and no skins are shipped: decrypt always
 * refuses, and ImageProcessor.GetEncryptedImageFromFolder returns null for a folder that holds any.
 */
public class CryptClass {
	public static Bitmap decrypt(InputStream stream) throws Exception {
		throw new UnsupportedOperationException("The skins' decoder is not part of this build");
	}
}

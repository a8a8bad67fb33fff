/*
 * Encodes a bitmap as PNG in memory and hands the bytes, along with the path, to MyLocalWriter.
 */
package de.evnodex.daisyoracle;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class SaveIcon {

	/**
	 * Writes the bitmap as PNG to the path, creating its folder when it is missing.
	 */
	public static void saveImage(String path, Bitmap bitmap, Context context) {
		// The path must include a folder, or getParentFile returns null; an existing folder is
		// left as it is.
		new File(path).getParentFile().mkdirs();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
		new MyLocalWriter().writeStream(png.toByteArray(), path);
	}
}

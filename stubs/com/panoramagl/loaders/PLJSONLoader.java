/*
 * Stand-in for PanoramaGL's JSON loader (see PLView). It reads the JSON file that its
 * res://raw/<name> URL names from the app's raw resources, and opens and decodes each of the
 * six cube face images that the file's "images" object names the same way.
 */
package com.panoramagl.loaders;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.json.JSONObject;

import java.io.InputStream;
import java.util.Scanner;

public class PLJSONLoader implements PLILoader {

	private static final String RAW_PREFIX = "res://raw/";
	private static final String[] FACES = { "front", "back", "left", "right", "up", "down" };

	private final String mUrl;

	public PLJSONLoader(String url) {
		mUrl = url;
	}

	@Override
	public void load(Context context) throws Exception {
		JSONObject json;
		InputStream in = open(context, mUrl);
		try {
			json = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
		} finally {
			in.close();
		}
		// Only "images" is read, as six cube faces; PanoramaGL's loader also reads the panorama
		// type and other settings.
		JSONObject images = json.getJSONObject("images");
		for (String face : FACES) {
			InputStream faceIn = open(context, images.getString(face));
			try {
				// Each face is decoded only to check it, then dropped; PanoramaGL builds the
				// panorama from them.
				Bitmap bitmap = BitmapFactory.decodeStream(faceIn);
				if (bitmap == null) {
					throw new IllegalArgumentException("Face " + face + " is not an image");
				}
			} finally {
				faceIn.close();
			}
		}
	}

	/** Opens a res://raw/<name> URL; throws when it names no raw resource. */
	private static InputStream open(Context context, String url) {
		if (!url.startsWith(RAW_PREFIX)) {
			throw new IllegalArgumentException("Not a res://raw/ URL: " + url);
		}
		Resources res = context.getResources();
		int id = res.getIdentifier(url.substring(RAW_PREFIX.length()), "raw", context.getPackageName());
		if (id == 0) {
			throw new Resources.NotFoundException(url);
		}
		return res.openRawResource(id);
	}
}

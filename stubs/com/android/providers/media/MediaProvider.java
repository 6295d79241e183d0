/*
 * Stand-in for the device's media provider, registered under MediaStore's authority "media" by
 * the start and the tests: it keeps the rows inserted while the app runs, until one is deleted
 * (its id is not given again). A row inserted without a DATA path gets a new .jpg path under
 * external storage, where a camera app writes the photo.
 */
package com.android.providers.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MediaProvider extends ContentProvider {

	private final List<ContentValues> rows = new ArrayList<ContentValues>();

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public synchronized Uri insert(Uri uri, ContentValues values) {
		ContentValues row = new ContentValues(values);
		rows.add(row);
		if (!row.containsKey(MediaStore.Images.Media.DATA)) {
			File photo = new File(Environment.getExternalStorageDirectory(), "IMG_" + rows.size() + ".jpg");
			row.put(MediaStore.Images.Media.DATA, photo.getAbsolutePath());
		}
		return ContentUris.withAppendedId(uri, rows.size());
	}

	@Override
	public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		MatrixCursor cursor = new MatrixCursor(projection);
		int index = (int) ContentUris.parseId(uri) - 1;
		if (index >= 0 && index < rows.size() && rows.get(index) != null) {
			Object[] values = new Object[projection.length];
			for (int i = 0; i < projection.length; i++) {
				values[i] = rows.get(index).get(projection[i]);
			}
			cursor.addRow(values);
		}
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
		int index = (int) ContentUris.parseId(uri) - 1;
		if (index < 0 || index >= rows.size() || rows.get(index) == null) {
			return 0;
		}
		rows.set(index, null);
		return 1;
	}
}

package it.calbetia.moodybooth;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore.Images;
import android.view.Display;

import java.io.File;

/**
 * Utilities.java
 * 
 * This class is an utility for the application, it contains useful static functions for different 
 * purposes.
 */
public class Utilities {

	/**
	 * Convert a length in density indipendent pixel into pixels.
	 * 
	 * @param value is the device indipendent value to convert.
	 * @param context Android context.
	 * @return the value in pixels.
	 */
	public static int dpToPx(int value, Context context){
		// Adding 0.5 before the cast rounds to nearest instead of truncating for non-negative
		// values; 3 dp at density 1.5 gives 4.5 + 0.5 = 5 px, not 4.
		return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
	}
	
	/**
	 * Load a bitmap from the disk scaling it as needed.
	 * 
	 * @param path is the bitmap's path as a string.
	 * @return the loaded image as a bitmap.
	 */
	public static Bitmap loadScaledBitmap(String path) {

		BitmapFactory.Options sizeOptions = new BitmapFactory.Options();
		// This first pass reads only the dimensions into outWidth and outHeight without allocating
		// pixel memory.
		sizeOptions.inJustDecodeBounds = true;

		BitmapFactory.decodeFile(path, sizeOptions);
		int numPixels = sizeOptions.outHeight * sizeOptions.outWidth;

		BitmapFactory.Options decodingOptions = new BitmapFactory.Options();
		decodingOptions.inJustDecodeBounds = false;
		decodingOptions.inSampleSize = 1;

		// 3,300,000 pixels or fewer decode at full size, up to 5,300,000 at half each side, above
		// that at a quarter; 2592x1944 = 5,038,848 gives 2.
		if (numPixels > 3300000 && numPixels < 5300000)
			decodingOptions.inSampleSize = 2;
		else if (numPixels >= 5300000)
			decodingOptions.inSampleSize = 4;

		boolean retry = true;
		Bitmap incomingBitmap = null;
		
		// Up to three attempts, doubling inSampleSize after each one that throws or gives null,
		// e.g. 4, 8, 16; if all fail, null is returned.
		try{
			incomingBitmap = BitmapFactory.decodeFile(path, decodingOptions);
			retry = incomingBitmap == null;
		}catch(Exception | OutOfMemoryError e){ }
		
		if (retry) {
			decodingOptions.inSampleSize *= 2;
			retry = true;
			
			try{
				incomingBitmap = BitmapFactory.decodeFile(path, decodingOptions);
				retry = incomingBitmap == null;
			}catch(Exception | OutOfMemoryError e){ }
		}
		
		if (retry) {
			decodingOptions.inSampleSize *= 2;
			
			try{
				incomingBitmap = BitmapFactory.decodeFile(path, decodingOptions);
			}catch(Exception | OutOfMemoryError e){ }
		}

		return incomingBitmap;
	}
	
	/**
	 * This function returns the current application's LayoutManager
	 * @param activity this is the parent activity
	 * @return the current LayoutManager
	 */
	public static LayoutManager getLayoutManager(Activity activity){
		
		// Created once from the first caller's display and cached in Globals; later calls ignore
		// their activity.
		if(Globals.layoutManager == null ){
			
			Display display = activity.getWindowManager().getDefaultDisplay();
			int width = display.getWidth();
			int height = display.getHeight();
			// Swapped so width is always the shorter side, whatever the orientation on the first
			// call.
			if( width > height){
				int temp = width;
				width = height;
				height = temp;
			}
			
			Globals.layoutManager = new LayoutManager(width, height);
		}
		
		return Globals.layoutManager;
	}
	
	/**
	 * Retrieves the app's home directory, if it doesn't exist create it
	 * @return the app's home directory
	 */
	public static String getAppDirectory(){
		String toReturn = Environment.getExternalStorageDirectory().getAbsolutePath() + "/moodybooth";

		//if the folder doesn't exist create it
		try{
			File dir = new File(toReturn);
			
			// mkdir creates only the last folder level; any failure is ignored and the path is
			// returned anyway.
			if(!dir.exists())
				dir.mkdir();
		}catch(Exception e){ }
		
		return toReturn;
	}
	
	/**
	 * Finds the path of the selected image
	 * @param uri that represents the path
	 * @param activity is the parent activity
	 * @return the path of the selected image
	 */
	public static String getPathFromUri(Uri uri, Activity activity){
		String[] projection = { Images.Media.DATA };
		// Reads the DATA column of the first row, so the Uri must point to a media entry that has
		// that column.
		Cursor cursor = activity.managedQuery(uri, projection, null, null, null);
		int column_index = cursor.getColumnIndexOrThrow(Images.Media.DATA);
		cursor.moveToFirst();
		return cursor.getString(column_index);
	}
}

package it.calbetia.moodybooth;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * GalleryItemClickListener.java
 * 
 * Listener for the clicks on the GridView items in the GalleryActivity,
 * calls ShowActivity passing the corresponding image path.
 */
final class GalleryItemClickListener implements AdapterView.OnItemClickListener {

	private GalleryActivity activity;

	GalleryItemClickListener(GalleryActivity callingActivity){
		this.activity = callingActivity;
	}

	/**
	 * Handles a click on an item of the grid view. Calls ShowActivity passing the corresponding 
	 * path.
	 */
	@Override
	public final void onItemClick(AdapterView<?> parent, View v, int position, long id) {

		// Any exception, including one from getCanonicalPath, silently cancels the launch.
		try{
			Intent intent = new Intent();
			intent.setClass(activity, ShowActivity.class);
			System.gc();
			// position indexes adapter.files directly, so the array must be in grid order;
			// ShowActivity must read the path under this same key.
			intent.putExtra("FINAL_IMAGE_PATH_STRING", activity.adapter.files[position].getCanonicalPath());
			activity.startActivity(intent);
		}catch(Exception e){ }
	}
}

package it.calbetia.moodybooth;

import android.view.View;
import android.widget.AdapterView;

/**
 * GalleryItemLongClickListener.java
 * 
 * Listener for the long clicks on the GridView items in the GalleryActivity,
 * stores the index of the pressed item in the activity.
 */
final class GalleryItemLongClickListener implements AdapterView.OnItemLongClickListener {

	private GalleryActivity galleryActivity;

	GalleryItemLongClickListener(GalleryActivity caller){
		this.galleryActivity = caller;
	}

	/**
	 * Handles a long click on a GridView item by storing its position; the event is not consumed.
	 */
	@Override
	public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

		galleryActivity.selectedIndex = position;

		// Returning false leaves the event unconsumed, so later long-press handling still runs and
		// can read the index stored above.
		return false;
	}
}

/*
 * Confirm-button handler of the gallery's delete dialog. It keeps the activity and the file it was
 * built with, deletes that file on click, then asks GalleryActivity to rebuild the grid.
 */
package it.calbetia.moodybooth;

import android.content.DialogInterface;

import java.io.File;

/**
 * DeleteConfirmListener.java
 * 
 * OnClickListener for the confirm button of the delete Dialog in the gallery activity.
 */
final class DeleteConfirmListener implements DialogInterface.OnClickListener{

	private GalleryActivity activity;

	private File file;

	DeleteConfirmListener(GalleryActivity callingActivity, File selectedFile){
		this.activity = callingActivity;
		this.file = selectedFile;
	}

	/**
	 * Deletes the selected portrait and rebuilds the grid without it.
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		file.delete();
		// The reload runs whatever delete returned, so the grid is relisted from the folder as it
		// now stands.
		GalleryActivity.reloadGallery(activity);
	}
}

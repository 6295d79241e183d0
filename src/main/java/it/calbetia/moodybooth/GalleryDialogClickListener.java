package it.calbetia.moodybooth;

import android.content.DialogInterface;

/**
 * GalleryDialogClickListener.java
 * 
 * OnClickListener for the Dialog in the gallery activity.
 */
final class GalleryDialogClickListener implements DialogInterface.OnClickListener{

	private GalleryActivity activity;

	GalleryDialogClickListener(GalleryActivity callingActivity){
		this.activity = callingActivity;
	}

	/**
	 * No button does anything here; closing is left to the dialog itself.
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {

	}
}

package it.calbetia.moodybooth;

import android.content.DialogInterface;

/**
 * ExitDialogListener.java
 * 
 * Listener of the buttons on the exiting dialog.
 */
final class ExitDialogListener implements DialogInterface.OnClickListener{

	private Main mainActivity;

	ExitDialogListener(Main callingActivity){
		this.mainActivity = callingActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Every button finishes the activity; which is not checked.
		mainActivity.finish();
	}
}

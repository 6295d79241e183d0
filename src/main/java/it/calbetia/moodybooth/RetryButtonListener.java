/*
 * Retry-button handler of the license dialog. It keeps the Main activity it was built with and, on
 * click, starts that activity's license check again with the same callback.
 */
package it.calbetia.moodybooth;

import android.content.DialogInterface;

/**
 * RetryButtonListener.java
 * 
 * Listener of the retry button on the license dialog.
 */
final class RetryButtonListener implements DialogInterface.OnClickListener{

	private Main mainActivity;

	RetryButtonListener(Main callingActivity){
		this.mainActivity = callingActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Runs the license check again; its outcome reaches LicenseCallback later.
		mainActivity.licenseChecker.checkAccess(mainActivity.licenseCallback);
	}
}

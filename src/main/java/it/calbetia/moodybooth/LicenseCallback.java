package it.calbetia.moodybooth;

/**
 * LicenseCallback.java
 * 
 * This class is a callback to perform actions after the application 
 * license check succeeds or fails.
 */
final class LicenseCallback implements com.android.vending.licensing.LicenseCheckerCallback {

	private Main mainActivity;

	LicenseCallback(Main callingActivity) {
		this.mainActivity = callingActivity;
	}

	/**
	 * Called when the license check allows the application; nothing is done.
	 */
	@Override
	public final void a() {	
		
		if (mainActivity.isFinishing()) 
			return;
	}

	/**
	 * Called when the license check denies the application; shows the license dialog
	 * unless the activity is finishing.
	 */
	@Override
	public final void b() {
		// The result can arrive after the activity started finishing, when showing a dialog is no
		// longer possible.
		if (mainActivity.isFinishing()) 
			return;
		
		// showDialog passes 0 to Main's onCreateDialog, which must build the matching dialog for
		// that id.
		mainActivity.showDialog(0);
	}

	/**
	 * Called when the license check fails; nothing is done.
	 */
	@Override
	public final void c() {
		if (mainActivity.isFinishing()) 
			return;
	}
}

package it.calbetia.moodybooth;

import java.util.TimerTask;

/**
 * EditTimerTask.java
 * 
 * A TimerTask used to update the preview image with the grid applied
 */
final class EditTimerTask extends TimerTask {

	final EditActivity editActivity;

	EditTimerTask(EditActivity caller){
		this.editActivity = caller;
	}

	/**
	 * Runs a runnable on the UI thread to update the preview image.
	 */
	@Override
	public final void run(){
		// Timer tasks run on a background thread, and views may only be changed on the UI thread.
		editActivity.runOnUiThread(new UiUpdateRunnable(this));
	}
}

package it.calbetia.moodybooth;

/**
 * UiUpdateRunnable.java
 * 
 * Updates the preview image with the correct image with the displayed mask
 */
final class UiUpdateRunnable implements Runnable {
	
	private EditTimerTask timerTask;
	
	UiUpdateRunnable(EditTimerTask callingTask){
		this.timerTask = callingTask;
	}
	
	/**
	 * Updates the preview image.
	 */
	@Override
	public final void run(){
		
		// Runs on the UI thread because EditTimerTask posts it with runOnUiThread.
		if(timerTask.editActivity.boothView.isDimmed())
		{
			timerTask.editActivity.boothView.setDimmed(false);
		}
	}
}

package it.calbetia.moodybooth;

import android.view.animation.Animation;

/**
 * MainAnimationListener.java
 * 
 * Animation listener used to rotate the activity buttons.
 */
final class MainAnimationListener implements Animation.AnimationListener {
	private Main mainActivity;
	MainAnimationListener(Main callingActivity){
		this.mainActivity = callingActivity;
	}
	
	/**
	 * Handles the end of an animation check if another is needed, stop if not needed.
	 */
	@Override
	public final void onAnimationEnd(Animation animation) {
		// Same 8.0 threshold as AccelerometerListener; the animating flag is cleared only here, so
		// both values must stay equal.
		if( Math.abs(mainActivity.targetAngle - mainActivity.currentAngle) > 8.0f)
			mainActivity.startRotation();
		else
			mainActivity.setAnimating(false);
	}
	
	@Override
	public final void onAnimationRepeat(Animation animation) { }
	@Override
	public final void onAnimationStart(Animation animation) { }
}

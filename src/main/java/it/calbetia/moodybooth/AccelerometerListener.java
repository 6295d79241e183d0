package it.calbetia.moodybooth;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * AccelerometerListener.java
 * 
 * Listener for the accelerometer of the Main activity.
 */
final class AccelerometerListener implements SensorEventListener {

	private Main mainActivity;

	AccelerometerListener(Main callingActivity){
		this.mainActivity = callingActivity;
	}

	@Override
	public final void onAccuracyChanged(Sensor sensor, int accuracy) { }
	
	/**
	 * Handles events from the accelerometer: stores the new value and starts rotating the
	 * buttons of the activity when it differs enough from the current angle and no animation
	 * is running.
	 */
	@Override
	public final void onSensorChanged(SensorEvent event) {

		// Always overwritten, even during an animation, so MainAnimationListener compares against
		// the latest reading.
		mainActivity.targetAngle = event.values[2];

		// The 8.0 dead band ignores small jitter; a new rotation starts only when idle, since a
		// running one chains itself.
		if(Math.abs(mainActivity.targetAngle - mainActivity.currentAngle) > 8.0f && !mainActivity.isAnimating())
			mainActivity.startRotation();
	}
}

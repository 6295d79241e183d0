package it.calbetia.moodybooth;

/**
 * SliderPositionListener.java
 * 
 * Listener for the changes of the position of the slider widget.
 */
final class SliderPositionListener implements Slider.OnPositionChangedListener {

	private EditActivity editActivity;

	SliderPositionListener(EditActivity callingActivity){
		this.editActivity = callingActivity;
	}

	/**
	 * Handles the changes of the position of the slider widget.
	 */
	@Override
	public final void onPositionChanged(int value) {
		// The slider value is passed on unchanged at every position change.
		EditActivity.applySliderValue(editActivity, value);
	}
}

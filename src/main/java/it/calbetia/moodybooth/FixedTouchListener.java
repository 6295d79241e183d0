package it.calbetia.moodybooth;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

/**
 * FixedTouchListener.java
 * 
 * Listener of the touches on the touch image to know which template the user wants.
 */
final class FixedTouchListener implements View.OnTouchListener {

	private SelectFixedActivity selectFixedActivity;

	FixedTouchListener(SelectFixedActivity callingActivity){
		this.selectFixedActivity = callingActivity;
	}
	
	/**
	 * Handles the touch on the touch image calculating the position of the touch in order to
	 * know which template of images has been selected and calls reloadGrid that shows the previews 
	 * of the selected template images.
	 */
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		
		// The view is split into three equal bands; at width 300, x below 100 picks set one, 100
		// to under 200 set two, anything else, even past the edge, set three.
		float imageWidth = v.getWidth()/3.0f;
		float eventX = event.getX();
		
		if(eventX < imageWidth) {
			selectFixedActivity.touchImage.setImageResource(R.drawable.global_select_button_one);
			// A static field shared with FixedItemClickListener, assigned before reloadGrid is
			// called.
			SelectFixedActivity.selectedImage = 1;
			SelectFixedActivity.reloadGrid(selectFixedActivity);
			selectFixedActivity.labelOne.setTextColor(Color.YELLOW);
			selectFixedActivity.labelTwo.setTextColor(Color.WHITE);
			selectFixedActivity.labelThree.setTextColor(Color.WHITE);
		}else if(eventX >= imageWidth && eventX < imageWidth*2) {
			selectFixedActivity.touchImage.setImageResource(R.drawable.global_select_button_two);
			SelectFixedActivity.selectedImage = 2;
			SelectFixedActivity.reloadGrid(selectFixedActivity);
			selectFixedActivity.labelOne.setTextColor(Color.WHITE);
			selectFixedActivity.labelTwo.setTextColor(Color.YELLOW);
			selectFixedActivity.labelThree.setTextColor(Color.WHITE);
		}else {
			selectFixedActivity.touchImage.setImageResource(R.drawable.global_select_button_three);
			SelectFixedActivity.selectedImage = 3;
			SelectFixedActivity.reloadGrid(selectFixedActivity);
			selectFixedActivity.labelOne.setTextColor(Color.WHITE);
			selectFixedActivity.labelTwo.setTextColor(Color.WHITE);
			selectFixedActivity.labelThree.setTextColor(Color.YELLOW);
		}

		// true is returned for down, move and up alike, so dragging across bands switches sets and
		// calls reloadGrid on each move.
		return true;
	}
}

package it.calbetia.moodybooth;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * FixedItemClickListener.java
 * 
 * Listener for clicks on a GridView item.
 */
final class FixedItemClickListener implements AdapterView.OnItemClickListener {
	
	private SelectFixedActivity selectFixedActivity;
	
	FixedItemClickListener(SelectFixedActivity callingActivity){
		this.selectFixedActivity = callingActivity;
	}
	
	/**
	 * Handles a click on a GridView item calling SelectUserActivity passing the id of the 
	 * selected image and the pair one.
	 */
	@Override
	public final void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		
		Intent intent = new Intent();
		intent.setClass(selectFixedActivity, SelectUserActivity.class);
		
		int toPut, pair;
		
		// Set one sends the Even array as the main image and Odd as the pair; sets two and three
		// use the reverse order.
		if(SelectFixedActivity.selectedImage == 1){
			// position indexes the arrays directly, so each array needs at least as many entries
			// as the grid has items.
			toPut = FixedImagesIds.setOneEvenIds[position];
			pair = FixedImagesIds.setOneOddIds[position];
		}else if(SelectFixedActivity.selectedImage == 2){
			toPut = FixedImagesIds.setTwoOddIds[position];	
			pair = FixedImagesIds.setTwoEvenIds[position];
		}else if(SelectFixedActivity.selectedImage == 3){
			toPut = FixedImagesIds.setThreeOddIds[position];	
			pair = FixedImagesIds.setThreeEvenIds[position];
		}else{
			// Any other selectedImage value sends 0 for both ids.
			toPut = 0;
			pair = 0;
		}
		
		// SelectUserActivity must read the ids under these same keys.
		intent.putExtra("FIXED_IMAGE_ID", toPut);
		intent.putExtra("FIXED_IMAGE_ID_B", pair);
		selectFixedActivity.startActivity(intent);
	}	
}

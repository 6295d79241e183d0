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
		
		int backgroundId, maskId;
		
		// Each set sends the frame's background as the main image and its mask as the pair.
		if(SelectFixedActivity.selectedImage == 1){
			// position indexes the arrays directly, so each array needs at least as many entries
			// as the grid has items.
			backgroundId = FixedImagesIds.setOneBackgroundIds[position];
			maskId = FixedImagesIds.setOneMaskIds[position];
		}else if(SelectFixedActivity.selectedImage == 2){
			backgroundId = FixedImagesIds.setTwoBackgroundIds[position];	
			maskId = FixedImagesIds.setTwoMaskIds[position];
		}else if(SelectFixedActivity.selectedImage == 3){
			backgroundId = FixedImagesIds.setThreeBackgroundIds[position];	
			maskId = FixedImagesIds.setThreeMaskIds[position];
		}else{
			// Any other selectedImage value sends 0 for both ids.
			backgroundId = 0;
			maskId = 0;
		}
		
		// SelectUserActivity must read the ids under these same keys.
		intent.putExtra("FIXED_IMAGE_ID", backgroundId);
		intent.putExtra("FIXED_IMAGE_ID_B", maskId);
		selectFixedActivity.startActivity(intent);
	}	
}

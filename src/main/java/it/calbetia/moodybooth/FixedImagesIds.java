/*
 * Holds static lookup tables that pair each frame's background drawable with its mask drawable,
 * one pair of arrays per set. The arrays are public, static and not final, so assigning or editing
 * one from anywhere changes it for every reader. The adapter picks its array again on each call,
 * so such a change also reaches cells drawn later.
 */
package it.calbetia.moodybooth;

/**
 * Tables of drawable ids grouped by set: each frame's background and, at the same index, its
 * mask. The adapter reads setOneBackgroundIds, setTwoBackgroundIds and setThreeBackgroundIds.
 * Paired arrays have equal lengths of 25, 22 and 18.
 */
public class FixedImagesIds
{
	//01
	public static Integer[] setOneBackgroundIds =
	{
		R.drawable.portrait_01, R.drawable.portrait_02, R.drawable.portrait_03, R.drawable.portrait_04, R.drawable.portrait_05,
		R.drawable.portrait_06, R.drawable.portrait_07, R.drawable.portrait_08, R.drawable.portrait_09, R.drawable.portrait_10,
		R.drawable.portrait_11, R.drawable.portrait_12, R.drawable.portrait_13, R.drawable.portrait_14, R.drawable.portrait_15,
		R.drawable.portrait_16, R.drawable.portrait_17, R.drawable.portrait_18, R.drawable.portrait_19, R.drawable.portrait_20,
		R.drawable.portrait_21, R.drawable.portrait_22, R.drawable.portrait_23, R.drawable.portrait_24, R.drawable.portrait_25
	};
	
	/**
	 * Each mask sits at the same index as its background in setOneBackgroundIds, so adding,
	 * removing or reordering a frame means editing both arrays at the same position.
	 */
	public static Integer[] setOneMaskIds =
		{
			R.drawable.portrait_01_mask, R.drawable.portrait_02_mask, R.drawable.portrait_03_mask, R.drawable.portrait_04_mask, R.drawable.portrait_05_mask,
			R.drawable.portrait_06_mask, R.drawable.portrait_07_mask, R.drawable.portrait_08_mask, R.drawable.portrait_09_mask, R.drawable.portrait_10_mask,
			R.drawable.portrait_11_mask, R.drawable.portrait_12_mask, R.drawable.portrait_13_mask, R.drawable.portrait_14_mask, R.drawable.portrait_15_mask,
			R.drawable.portrait_16_mask, R.drawable.portrait_17_mask, R.drawable.portrait_18_mask, R.drawable.portrait_19_mask, R.drawable.portrait_20_mask,
			R.drawable.portrait_21_mask, R.drawable.portrait_22_mask, R.drawable.portrait_23_mask, R.drawable.portrait_24_mask, R.drawable.portrait_25_mask
		};
	
	//02
	public static Integer[] setTwoBackgroundIds =
		{
			R.drawable.classic_01, R.drawable.classic_02, R.drawable.classic_03, R.drawable.classic_04, R.drawable.classic_05,
			R.drawable.classic_06, R.drawable.classic_07, R.drawable.classic_08, R.drawable.classic_09, R.drawable.classic_10,
			R.drawable.classic_11, R.drawable.classic_12, R.drawable.classic_13, R.drawable.classic_14, R.drawable.classic_15,
			R.drawable.classic_16, R.drawable.classic_17, R.drawable.classic_18, R.drawable.classic_19, R.drawable.classic_20,
			R.drawable.classic_21, R.drawable.classic_22
		};
	
	/**
	 * Same pairing rule, kept against setTwoBackgroundIds.
	 */
	public static Integer[] setTwoMaskIds =
		{
			R.drawable.classic_01_mask, R.drawable.classic_02_mask, R.drawable.classic_03_mask, R.drawable.classic_04_mask, R.drawable.classic_05_mask,
			R.drawable.classic_06_mask, R.drawable.classic_07_mask, R.drawable.classic_08_mask, R.drawable.classic_09_mask, R.drawable.classic_10_mask,
			R.drawable.classic_11_mask, R.drawable.classic_12_mask, R.drawable.classic_13_mask, R.drawable.classic_14_mask, R.drawable.classic_15_mask,
			R.drawable.classic_16_mask, R.drawable.classic_17_mask, R.drawable.classic_18_mask, R.drawable.classic_19_mask, R.drawable.classic_20_mask,
			R.drawable.classic_21_mask, R.drawable.classic_22_mask
		};
	
	//03
	public static Integer[] setThreeBackgroundIds =
		{
			R.drawable.frame_01, R.drawable.frame_02, R.drawable.frame_03, R.drawable.frame_04, R.drawable.frame_05,
			R.drawable.frame_06, R.drawable.frame_07, R.drawable.frame_08, R.drawable.frame_09, R.drawable.frame_10,
			R.drawable.frame_11, R.drawable.frame_12, R.drawable.frame_13, R.drawable.frame_14, R.drawable.frame_15,
			R.drawable.frame_16, R.drawable.frame_17, R.drawable.frame_18
		};
	/**
	 * Same pairing rule, kept against setThreeBackgroundIds.
	 */
	public static Integer[] setThreeMaskIds =
		{
			R.drawable.frame_01_mask, R.drawable.frame_02_mask, R.drawable.frame_03_mask, R.drawable.frame_04_mask, R.drawable.frame_05_mask,
			R.drawable.frame_06_mask, R.drawable.frame_07_mask, R.drawable.frame_08_mask, R.drawable.frame_09_mask, R.drawable.frame_10_mask,
			R.drawable.frame_11_mask, R.drawable.frame_12_mask, R.drawable.frame_13_mask, R.drawable.frame_14_mask, R.drawable.frame_15_mask,
			R.drawable.frame_16_mask, R.drawable.frame_17_mask, R.drawable.frame_18_mask
		};
	
	
}

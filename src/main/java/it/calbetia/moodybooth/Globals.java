package it.calbetia.moodybooth;

/**
 * SimpleBoothImageView reads this when it is constructed. While it is null, those views measure
 * normally.
 */
public class Globals {

	/**
	 * Gestore del layout condiviso, usato da SimpleBoothImageView per dimensionarsi
	 */
	public static LayoutManager layoutManager = null;
}

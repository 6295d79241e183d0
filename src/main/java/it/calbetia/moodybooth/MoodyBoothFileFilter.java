package it.calbetia.moodybooth;

import java.io.File;
import java.io.FileFilter;

/**
 * MoodyBoothFileFilter.java
 * 
 * Filters the files in the app's directory letting through only MoodyBooth created files.
 */
final class MoodyBoothFileFilter  implements FileFilter {
	
	private GalleryActivity galleryActivity;
	
	MoodyBoothFileFilter(GalleryActivity caller){
		this.galleryActivity = caller;
	}
	
	@Override
	public final boolean accept(File file) {
		
		try {
			if(!file.getName().startsWith("moodybooth_"))
				return false;
			else{
				// getCanonicalPath can throw, and such a file is rejected by the catch below.
				String temp = file.getCanonicalPath(); 

				// Only exactly ".jpg" or ".JPG" pass; ".Jpg" or ".jpeg" are rejected.
				if(temp.endsWith(".JPG") || temp.endsWith(".jpg"))
					return true;
				else
					return false;
			}
		} catch (Exception e) { 
			return false;
		}
	}
}

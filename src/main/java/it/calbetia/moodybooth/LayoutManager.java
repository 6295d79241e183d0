package it.calbetia.moodybooth;

import android.graphics.Rect;

/**
 * Splits the screen into a button strip and a content area, and centres a 2:3 portrait frame
 * inside the content area.
 */
public class LayoutManager
{
	private int screenWidth;
	private int screenHeight;
	
	// Rettangolo usato per impostare i button
	private Rect displayRect = new Rect();

	// Rettangolo per impostare il body
	private Rect contentRect = new Rect();

	// Rettangolo usato per centrare la slot immagine
	Rect frameRect = new Rect();
	

	public LayoutManager(int screenWidth, int screenHeight)
	{
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
		
		// Display rect is the area where the two buttons are shown
		this.displayRect.left = 0;
		this.displayRect.top = (int) (this.screenHeight * 0.90);
		this.displayRect.right = this.screenWidth - 1;
		this.displayRect.bottom = this.screenHeight - 1;
		
		// Content rect is the area where the image selection and the preview is shown
		this.contentRect.left = 0;
		this.contentRect.right = this.screenWidth - 1;
		this.contentRect.top = 0;
		this.contentRect.bottom = (int) (this.screenHeight * 0.90) - 1;

		// Imposto il rettangolo per la visualizzazione dell'immagine che non deve occupare tutto l'area utile
		int width = (int) (this.contentRect.width() * 0.90);
		int height = (int) (this.contentRect.height() * 0.90);
		// Fits the frame to 90% of the content area with height = 1.5 × width. A 480×800 screen
		// gives content 479×719, then 431 wide, and height is capped at 646.
		if(height >= width * 1.5f )
		{
			height = (int) (width * 1.5f);
		}
		else
		{
			width = (int) (height / 1.5f);
		}
		
		// Margins are split equally and measured inside the content area. With an odd leftover,
		// the integer halves make the frame one pixel taller or wider, e.g. 431×647.
		this.frameRect.left = (this.contentRect.width() - width) / 2;
		this.frameRect.right = this.contentRect.width() - this.frameRect.left;
		this.frameRect.top = (this.contentRect.height() - height) / 2;
		this.frameRect.bottom = this.contentRect.height() - this.frameRect.top;
	}
}

/*
 * Composes a two-layer picture. The first layer is a drawable background, stretched to the view
 * and color-filtered to grayscale or sepia. The second is the user's photo, center-cropped, moved
 * by imageMatrix and cut out by a mask drawable through DST_IN. setImages must be called first,
 * and the first onDraw with a nonzero background id then builds the bitmaps, the offscreen canvas
 * and the matrices that the move and refilter methods rely on. The photo layer is baked into
 * resultBitmap, so overlay changes recompose it, while background changes only swap the filter
 * onDraw paints with.
 */
package it.calbetia.moodybooth;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class BoothImageView extends View
{
	
	/**
	 * Center-crop transform from the photo's size to the view, rebuilt on each initialization;
	 * imageMatrix starts as a copy of it.
	 */
	private Matrix baseMatrix;
	private boolean sepiaMode = false;
	/**
	 * Sepia rows of a 4x5 ColorMatrix: each output channel is a weighted sum of the input red,
	 * green and blue, with alpha passed through.
	 */
	private ColorMatrix sepiaMatrix = new ColorMatrix(new float[] { 0.393f, 0.749f, 0.189f, 0, 0, 0.349f, 0.686f, 0.168f, 0, 0, 0.272f, 0.534f, 0.131f, 0,
			0, 0, 0, 0, 1, 0 });
	/**
	 * Every output channel gets the same Rec. 601 luma sum, 0.299 R + 0.587 G + 0.114 B, which
	 * yields gray.
	 */
	private ColorMatrix grayscaleMatrix = new ColorMatrix(new float[] { 0.299f, 0.587f, 0.114f, 0, 0, 0.299f, 0.587f, 0.114f, 0, 0, 0.299f, 0.587f,
			0.114f, 0, 0, 0, 0, 0, 1, 0 });
	/**
	 * Cleared by EditActivity after it recycles the bitmaps, so the next onDraw builds them again.
	 */
	boolean initialized = false;
	Bitmap backgroundBitmap = null;
	Bitmap maskBitmap = null;
	private int backgroundImageId = 0;
	private int maskImageId = 0;
	Paint maskPaint = null;
	
	/**
	 * userBitmap is the source photo, resultBitmap holds it transformed and masked, and canvas
	 * draws into resultBitmap.
	 */
	Bitmap userBitmap = null;
	Bitmap resultBitmap = null;
	/**
	 * Accumulated pan, zoom, rotation and flip of the photo; created only once, so it outlives a
	 * rebuild.
	 */
	Matrix imageMatrix = null;
	Canvas canvas;
	private Paint backgroundPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
	Paint overlayPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private Paint dimPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private String userImagePath = null;
	
	private ColorMatrix backgroundColorMatrix = new ColorMatrix();
	private ColorMatrix overlayColorMatrix = new ColorMatrix();
	private ColorMatrix desaturateMatrix = null;
	/**
	 * Shared temporary for applyBrightness and applyContrast; each resets it before use.
	 */
	private ColorMatrix scratchMatrix = new ColorMatrix();
	
	/**
	 * Percent values where 100 leaves the image unchanged.
	 */
	private int backgroundBrightness = 100;
	private int backgroundContrast = 100;
	private int overlayBrightness = 100;
	private int overlayContrast = 100;
	
	private Paint fadePaint = null;
	private boolean dimmed = false;
	private LayoutManager layoutManager = null;
	
	public BoothImageView(Context context,AttributeSet attrs)
	{
		super(context, attrs);
		layoutManager = Globals.layoutManager;
	}
	
	public BoothImageView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		layoutManager = Globals.layoutManager;
	}
	
	/**
	 * Scales each color channel by contrast / 100 around the midpoint 127.5 and appends that step
	 * after those already in matrix. Example: contrast 150 gives factor 1.5 and offset (-0.75 +
	 * 0.5) * 255 = -63.75, so 127.5 stays 127.5, 200 becomes 236.25 and 50 becomes 11.25; contrast
	 * 100 gives factor 1 and offset 0, an identity.
	 */
	private void applyContrast(ColorMatrix matrix, int contrast)
	{
		float adjustedContrast = (contrast - 100f) / 100f + 1.0f;
		// this three lines of arcane code makes the matrix expand the colors
		float value = (-.5f * adjustedContrast + .5f) * 255.0f;
		scratchMatrix.reset();
		
		scratchMatrix.set(new float[] { adjustedContrast, 0, 0, 0, value, 0, adjustedContrast, 0, 0, value, 0, 0, adjustedContrast, 0, value, 0, 0, 0, 1, 0 });
		matrix.postConcat(scratchMatrix);
	}
	
	private void updateBackgroundFilter()
	{
		// Rebuilt from identity on each call so earlier settings never pile up; postConcat runs
		// each step after the previous ones, giving tone, then brightness, then contrast.
		backgroundColorMatrix.reset();
		if(sepiaMode)
		{
			backgroundColorMatrix.postConcat(sepiaMatrix);
		}
		else
		{
			backgroundColorMatrix.postConcat(grayscaleMatrix);
		}
		applyBrightness(backgroundColorMatrix, backgroundBrightness);
		applyContrast(backgroundColorMatrix, backgroundContrast);
		ColorMatrixColorFilter f = new ColorMatrixColorFilter(backgroundColorMatrix);
		backgroundPaint.setColorFilter(f);
	}
	
	/**
	 * Multiplies red, green and blue by brightness / 100 and leaves alpha alone: 150 brightens by
	 * half, 0 makes every color black.
	 */
	private void applyBrightness(ColorMatrix matrix, int brightness)
	{
		
		float brightnessFloat = brightness / 100f;
		
		scratchMatrix.reset();
		scratchMatrix.setScale(brightnessFloat, brightnessFloat, brightnessFloat, 1.0f);
		matrix.postConcat(scratchMatrix);
	}
	
	private void updateOverlayFilter()
	{
		// Same steps as the background filter but with contrast before brightness, so equal
		// settings can act differently on the two layers.
		overlayColorMatrix.reset();
		if(sepiaMode)
		{
			overlayColorMatrix.postConcat(sepiaMatrix);
		}
		else
		{
			overlayColorMatrix.postConcat(grayscaleMatrix);
		}
		applyContrast(overlayColorMatrix, overlayContrast);
		applyBrightness(overlayColorMatrix, overlayBrightness);
		ColorMatrixColorFilter f = new ColorMatrixColorFilter(overlayColorMatrix);
		overlayPaint.setColorFilter(f);
	}
	
	public final void setBackgroundBrightness(int brightness)
	{
		// onDraw paints backgroundBitmap through backgroundPaint, so the new filter only needs a
		// redraw.
		backgroundBrightness = brightness;
		updateBackgroundFilter();
		invalidate();
	}
	
	/**
	 * Adds an x, y pixel shift after the current transform, then recomposes resultBitmap: black
	 * fill, filtered photo, then the mask with DST_IN, which keeps destination pixels in
	 * proportion to the mask's alpha. While dimmed the mask is left out so the whole photo shows.
	 * Needs the state built by the first onDraw.
	 */
	public final void translateImage(int x,int y)
	{
		imageMatrix.postTranslate(x, y);
		canvas.drawColor(Color.BLACK);
		canvas.drawBitmap(userBitmap, imageMatrix, overlayPaint);
		if(!isDimmed())
		{
			canvas.drawBitmap(maskBitmap, 0, 0, maskPaint);
		}
		invalidate();
	}
	
	/**
	 * Only stores the ids and path, which onDraw reads just while initialized is false; also
	 * switches the tone back to grayscale.
	 */
	public final synchronized void setImages(int backgroundImageId,int maskImageId,String userImagePath)
	{
		sepiaMode = false;
		this.backgroundImageId = backgroundImageId;
		this.maskImageId = maskImageId;
		this.userImagePath = userImagePath;
	}
	
	public final synchronized void setDimmed(boolean value)
	{
		
		dimmed = value;
		// A zero shift simply recomposes resultBitmap with or without the mask to match the new
		// state.
		translateImage(0, 0);
		invalidate();
	}
	
	public final synchronized boolean isDimmed()
	{
		return dimmed;
	}
	
	public final void setBackgroundContrast(int contrast)
	{
		backgroundContrast = contrast;
		updateBackgroundFilter();
		invalidate();
	}
	
	public final void setOverlayBrightness(int brightness)
	{
		overlayBrightness = brightness;
		updateOverlayFilter();
		// The overlay filter is baked into resultBitmap, so the layer must be recomposed; this
		// path draws the mask even while dimmed.
		canvas.drawColor(Color.BLACK);
		canvas.drawBitmap(userBitmap, imageMatrix, overlayPaint);
		canvas.drawBitmap(maskBitmap, 0, 0, maskPaint);
		invalidate();
	}
	
	public final void setOverlayContrast(int contrast)
	{
		overlayContrast = contrast;
		updateOverlayFilter();
		canvas.drawColor(Color.BLACK);
		canvas.drawBitmap(userBitmap, imageMatrix, overlayPaint);
		canvas.drawBitmap(maskBitmap, 0, 0, maskPaint);
		invalidate();
	}
	
	@Override
	protected void onDraw(Canvas canvas)
	{
		// Builds everything once, and only after setImages has supplied a nonzero background id;
		// by draw time getWidth and getHeight are known.
		if(!initialized)
		{
			if(backgroundImageId != 0)
			{
				initialized = true;
				// Alpha 0x96 is 150 of 255, about 59 percent opacity, used for the dimmed
				// composite.
				dimPaint.setAlpha(0x96);
				maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
				PorterDuffXfermode mode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
				maskPaint.setXfermode(mode);
				baseMatrix = new Matrix();
				desaturateMatrix = new ColorMatrix();
				desaturateMatrix.setSaturation(0.0f);
				
				updateBackgroundFilter();
				updateOverlayFilter();
				
				// Both layers are stretched to the view's exact size without keeping the aspect
				// ratio.
				backgroundBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
				maskBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
				// draw the background bitmap
				// -----------------------------------------------
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(), backgroundImageId);
				Canvas backgroundCanvas = new Canvas(backgroundBitmap);
				backgroundCanvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), new Rect(0, 0, getWidth(), getHeight()),
						backgroundPaint);
				// clean up and save ram
				bitmap.recycle();
				System.gc();
				// -----------------------------------------------
				
				// render the mask bitmap
				// -----------------------------------------------
				Bitmap mask = BitmapFactory.decodeResource(getResources(), maskImageId);
				// Reuses the same Canvas, now pointed at maskBitmap, and draws the mask unfiltered
				// so its alpha reaches DST_IN intact.
				backgroundCanvas.setBitmap(maskBitmap);
				backgroundCanvas.drawBitmap(mask, new Rect(0, 0, mask.getWidth(), mask.getHeight()), new Rect(0, 0, getWidth(), getHeight()), null);
				
				mask.recycle();
				System.gc();
				// -----------------------------------------------
				
				userBitmap = Utilities.loadScaledBitmap(userImagePath);
				// center cropping
				// -----------------------------------------------
				float scaleFactor = (float) getWidth() / userBitmap.getWidth();
				// Fits the width first and switches to fitting the height when the scaled height
				// would fall short. Example: a 600x800 view and a 1200x1200 photo give 0.5 and a
				// height of 600 < 800, so 800/1200 = 0.667, an 800x800 image, and offsets of -100
				// and 0.
				if((int) (userBitmap.getHeight() * scaleFactor) < getHeight())
				{
					scaleFactor = (float) getHeight() / userBitmap.getHeight();
				}
				int offsetX = (int) ((getWidth() - (userBitmap.getWidth() * scaleFactor)) / 2f);
				int offsetY = (int) ((getHeight() - (userBitmap.getHeight() * scaleFactor)) / 2f);
				baseMatrix.postScale(scaleFactor, scaleFactor);
				baseMatrix.postTranslate(offsetX, offsetY);
				// Kept across rebuilds so the user's placement is not lost.
				if(imageMatrix == null)
				{
					imageMatrix = new Matrix(baseMatrix);
				}
				resultBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
				this.canvas = new Canvas(resultBitmap);
				this.canvas.drawBitmap(userBitmap, imageMatrix, overlayPaint);
				this.canvas.drawBitmap(maskBitmap, 0, 0, maskPaint);
				
			}
		}
		
		if(backgroundBitmap != null)
		{
			canvas.drawBitmap(backgroundBitmap, new Rect(0, 0, backgroundBitmap.getWidth() - 1, backgroundBitmap.getHeight() - 1), new Rect(0, 0, getWidth() - 1,
					getHeight() - 1), backgroundPaint);
		}
		
		Paint paint = null;
		// Dimmed, the composite is drawn at dimPaint's alpha so the background shows through;
		// otherwise it is drawn at full opacity.
		if(isDimmed())
		{
			paint = dimPaint;
		}
		if(resultBitmap != null)
		{
			canvas.drawBitmap(resultBitmap, 0, 0, paint);
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// Takes its size from the frame rectangle of the layout manager read from Globals at
		// construction, ignoring the parent's specs.
		if(layoutManager != null)
		{
			setMeasuredDimension(layoutManager.frameRect.width(), layoutManager.frameRect.height());
		}
		else
		{
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}

/*
 * Edit screen where the user positions the photo inside the frame and tunes brightness and
 * contrast of the background or photo layer. Touches on the root layout drive BoothImageView
 * directly: one finger drags, a touch in the right tenth rotates, two fingers pinch-zoom, and a
 * long drag dims the view for a while. One slider edits one of four stored values, chosen by the
 * layer and setting toggles. refreshSlider moves the slider to the stored value, and
 * applySliderValue writes a new value back to the view. Done snapshots the view to a JPEG and
 * passes its path to DoneActivity.
 */
package it.calbetia.moodybooth;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.util.Timer;
import java.util.TimerTask;

public class EditActivity extends Activity implements View.OnTouchListener
{
	
	private RelativeLayout root;
	BoothImageView boothView;
	private LinearLayout topLayout;
	private ImageButton backgroundOrFigureButton;
	private Slider intensitySlider;
	private TextView luminositaLabel;
	private TextView contrastoLabel;
	private boolean timerActive = false;
	private Timer timer = new Timer();
	private Typeface normalTypeface = Typeface.create((String) null, Typeface.NORMAL);
	private Typeface boldTypeFace = Typeface.create((String) null, Typeface.BOLD);
	boolean brightnessEnabled = true;
	boolean backgroundEnabled = true;
	/**
	 * Stored settings in percent, 100 meaning unchanged, matching the view's defaults.
	 */
	int backgroundBrightness = 100;
	int backgroundContrast = 100;
	int figureBrightness = 100;
	int figureContrast = 100;
	// 0: none, 1: drag, 2: pinch, 3: rotate
	private int touchMode = 0;
	/**
	 * lastTouchPoint follows each event for relative steps; firstTouchPoint stays at the
	 * touch-down point for the dim threshold.
	 */
	private Point lastTouchPoint = new Point();
	private Point firstTouchPoint = new Point();
	private float lastFingerDistance = 0f;
	private float lastRotation = 0f;
	/**
	 * Pinch pivot, fixed when the second finger lands.
	 */
	private Point fingerCenter = new Point();
	
	/**
	 * Moves the slider to the value stored for the selected layer and setting by writing its
	 * fields directly, and skips this while the slider's dragState is 1. Only the strip covering
	 * the old and new thumb is redrawn. Example: width 500, thumbWidth 40, range 0 to 200, old 100
	 * and new 150 give thumb positions 230 and 345, and a redrawn strip from 230 to 385.
	 */
	private void refreshSlider()
	{
		int value = 0;
		if(backgroundEnabled)
		{
			if(brightnessEnabled)
			{
				value = backgroundBrightness;
			}
			else
			{
				value = backgroundContrast;
			}
		}
		else
		{
			if(brightnessEnabled)
			{
				value = figureBrightness;
			}
			else
			{
				value = figureContrast;
			}
		}
		Slider slider = this.intensitySlider;
		{
			if(slider.dragState != 1)
			{
				final int old = slider.value;
				slider.value = value;
				// An empty or inverted range would divide by zero below, so the whole slider is
				// redrawn instead.
				if(slider.max <= slider.min)
				{
					slider.invalidate();
				}
				else
				{
					final int width = slider.getWidth();
					final int height = slider.getHeight();
					int thumbWidth = slider.thumbWidth;
					final int oldThumbPosition = (old - slider.min) * (width - thumbWidth) / (slider.max - slider.min);
					final int newThumbPosition = (value - slider.min) * (width - thumbWidth) / (slider.max - slider.min);
					
					int left, right;
					if(newThumbPosition < oldThumbPosition)
					{
						left = newThumbPosition;
						right = oldThumbPosition + slider.thumbWidth;
					}
					else
					{
						left = oldThumbPosition;
						right = newThumbPosition + slider.thumbWidth;
					}
					
					slider.invalidate(left, 0, right, height);
				}
			}
		}
		
	}
	
	/**
	 * Straight-line distance between pointers 0 and 1; valid only while two pointers are down.
	 */
	private static float distance(MotionEvent event)
	{
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}
	
	// stores the slider value for the selected layer and setting and applies it to the view
	static void applySliderValue(EditActivity activity, int value)
	{
		// Background settings only repaint the view, while photo settings make it recompose its
		// masked layer.
		if(activity.backgroundEnabled)
		{
			if(activity.brightnessEnabled)
			{
				activity.backgroundBrightness = value;
				activity.boothView.setBackgroundBrightness(value);
			}
			else
			{
				activity.backgroundContrast = value;
				activity.boothView.setBackgroundContrast(value);
			}
		}
		else if(activity.brightnessEnabled)
		{
			activity.figureBrightness = value;
			activity.boothView.setOverlayBrightness(value);
		}
		else
		{
			activity.figureContrast = value;
			activity.boothView.setOverlayContrast(value);
		}
	}
	
	public void onClickDone(View v)
	{
		try
		{
			Intent i = new Intent();
			i.setClass(this, DoneActivity.class);
			System.gc();
			// RGB_565 drops alpha and stores 2 bytes per pixel; draw runs onDraw into this bitmap,
			// so it gets the background and composite as shown on screen.
			Bitmap bitmap = Bitmap.createBitmap(boothView.getWidth(), boothView.getHeight(), Bitmap.Config.RGB_565);
			Canvas c = new Canvas(bitmap);
			boothView.draw(c);
			// The view's large bitmaps are freed before encoding and initialized is cleared, so
			// returning here rebuilds them in onDraw while imageMatrix keeps the user's placement.
			if(boothView.backgroundBitmap != null)
			{
				boothView.backgroundBitmap.recycle();
			}
			boothView.backgroundBitmap = null;
			if(boothView.userBitmap != null)
			{
				boothView.userBitmap.recycle();
			}
			boothView.userBitmap = null;
			if(boothView.resultBitmap != null)
			{
				boothView.resultBitmap.recycle();
			}
			boothView.resultBitmap = null;
			boothView.initialized = false;
			// The name is fixed, so each Done overwrites the previous temporary file.
			String outputPath = Utilities.getAppDirectory() + "/MB.jpg";
			FileOutputStream outStream = new FileOutputStream(outputPath);
			BufferedOutputStream bos = new BufferedOutputStream(outStream);
			try
			{
				// Quality 80 on the 0 to 100 JPEG scale.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
				bos.flush();
			}
			finally
			{
				bos.close();
			}
			bitmap.recycle();
			System.gc();
			i.putExtra("FINAL_IMAGE_PATH_STRING", outputPath);
			startActivity(i);
		}
		catch(Exception e)
		{
			// The view rebuilds the bitmaps freed above on its next draw.
			boothView.invalidate();
			Toast.makeText(this, "Picture could not be written", Toast.LENGTH_SHORT).show();
		}
		
	}
	
	public void onClickFlip(View v)
	{
		// Mirrors horizontally about the view center after the existing transforms, then
		// recomposes the layer with the mask.
		boothView.imageMatrix.postScale(-1.0f, 1.0f, boothView.getWidth() / 2, boothView.getHeight() / 2);
		boothView.canvas.drawColor(Color.BLACK);
		boothView.canvas.drawBitmap(boothView.userBitmap, boothView.imageMatrix, boothView.overlayPaint);
		boothView.canvas.drawBitmap(boothView.maskBitmap, 0, 0, boothView.maskPaint);
		boothView.invalidate();
		
	}
	
	public void onClickLumContr(View v)
	{
		// The chosen label is shown bold at size 18 and the other at 12, and the slider jumps to
		// the stored value for the new choice.
		brightnessEnabled = !brightnessEnabled;
		if(brightnessEnabled)
		{
			luminositaLabel.setTextSize(18.0f);
			luminositaLabel.setTypeface(boldTypeFace);
			contrastoLabel.setTextSize(12.0f);
			contrastoLabel.setTypeface(normalTypeface);
			luminositaLabel.setText("Brightness /");
			contrastoLabel.setText(" Contrast");
			refreshSlider();
		}
		else
		{
			luminositaLabel.setTextSize(12.0f);
			contrastoLabel.setTextSize(18.0f);
			luminositaLabel.setTypeface(normalTypeface);
			contrastoLabel.setTypeface(boldTypeFace);
			luminositaLabel.setText("Brightness ");
			contrastoLabel.setText("/ Contrast");
			refreshSlider();
		}
	}
	
	public void onClickSelSfondoOfigura(View v)
	{
		((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(50);
		backgroundEnabled = !backgroundEnabled;
		if(!backgroundEnabled)
		{
			backgroundOrFigureButton.setImageResource(R.drawable.bt_layer_a);
			refreshSlider();
		}
		else
		{
			backgroundOrFigureButton.setImageResource(R.drawable.bt_layer_b);
			refreshSlider();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Utilities.getLayoutManager(this);
		this.setContentView(R.layout.activity_edit);
		boothView = (BoothImageView) this.findViewById(R.id.imageView);
		root = (RelativeLayout) this.findViewById(R.id.contentLayout);
		topLayout = (LinearLayout) this.findViewById(R.id.upperContainer);
		luminositaLabel = (TextView) this.findViewById(R.id.luminositaLabel);
		contrastoLabel = (TextView) this.findViewById(R.id.contrastoLabel);
		backgroundOrFigureButton = (ImageButton) this.findViewById(R.id.layerSelectionButton);
		intensitySlider = (Slider) this.findViewById(R.id.intensitySlider);
		intensitySlider.setThumbDrawable(this.getResources().getDrawable(R.drawable.bt_pallino));
		intensitySlider.setOnPositionChangeListener(new SliderPositionListener(this));
		// With 0 to 200 the neutral 100 sits in the middle: 0 gives black for brightness and flat
		// gray for contrast, and 200 doubles either.
		intensitySlider.min = 0;
		intensitySlider.max = 200;
		refreshSlider();
		root.setOnTouchListener(this);
	}
	
	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		this.setIntent(intent);
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		System.gc();
		
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		Intent intent = this.getIntent();
		// Ids default to 0 when absent, and the view builds nothing while its background id is 0.
		// It reads them only before its first build.
		int imageId = intent.getIntExtra("FIXED_IMAGE_ID", 0);
		int imageIdB = intent.getIntExtra("FIXED_IMAGE_ID_B", 0);
		String userImagePath = intent.getStringExtra("USER_IMAGE_PATH");
		boothView.setImages(imageId, imageIdB, userImagePath);
		root.requestLayout();
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		switch(event.getAction() & MotionEvent.ACTION_MASK)
		{
			case MotionEvent.ACTION_DOWN:
			{
				// it's a touch
				lastTouchPoint.set((int) event.getX(), (int) event.getY());
				firstTouchPoint.set((int) event.getX(), (int) event.getY());
				// A touch in the rightmost tenth of the root starts rotation instead of a drag.
				if(lastTouchPoint.x > root.getWidth() * 0.9)
				{
					touchMode = 3;
				}
				else
				{
					touchMode = 1;
				}
				
				break;
			}
			case MotionEvent.ACTION_UP:
			// Lifting any finger ends every gesture and undims the view; a pinch does not fall
			// back to dragging.
			case MotionEvent.ACTION_POINTER_UP:
			{
				touchMode = 0;
				timerActive = false;
				if(boothView.isDimmed())
				{
					boothView.setDimmed(false);
				}
				break;
			}
			case MotionEvent.ACTION_MOVE:
			{
				if(touchMode == 1)
				{
					// Moving more than 130 px from the first touch dims the result and drops the
					// mask for 4 s. timerActive stops further timer tasks from stacking, and lifting a
					// finger undims.
					if(Math.abs(event.getX() - firstTouchPoint.x) > 130 || Math.abs(event.getY() - firstTouchPoint.y) > 130)
					{
						if(!timerActive)
						{
							timerActive = true;
							boothView.setDimmed(true);
							TimerTask task = new EditTimerTask(this);
							timer.schedule(task, 4000);
						}
					}
					// handling single touch
					boothView.translateImage((int) (event.getX() - lastTouchPoint.x), (int) (event.getY() - lastTouchPoint.y));
					lastTouchPoint.set((int) event.getX(), (int) event.getY());
				}
				else if(touchMode == 3)
				{
					// The vertical step as a share of the root height maps to degrees: with a
					// height of 1000, a 20 px move turns the photo 7.2 degrees. Steps of 30
					// degrees or more, one twelfth of the height, are ignored, but the last point
					// still advances.
					float analogicRotation = (float) (int) (event.getY() - lastTouchPoint.y) / root.getHeight() * 360.0f;
					if(analogicRotation > -30 && analogicRotation < 30)
					{
						boothView.imageMatrix.postRotate(analogicRotation, boothView.getWidth() / 2, boothView.getHeight() / 2);
						
						boothView.canvas.drawColor(Color.BLACK);
						boothView.canvas.drawBitmap(boothView.userBitmap, boothView.imageMatrix, boothView.overlayPaint);
						if(!boothView.isDimmed())
						{
							boothView.canvas.drawBitmap(boothView.maskBitmap, 0, 0, boothView.maskPaint);
						}
						boothView.invalidate();
					}
					lastTouchPoint.set((int) event.getX(), (int) event.getY());
				}
				else if(touchMode == 2)
				{
					// handling pinching
					float currentDistance = distance(event);
					if(currentDistance > 10f)
					{
						// Each move scales by the change since the previous move, so 200 px to 220
						// px gives 1.1, around the pivot fixed at pointer-down. Distances of 10 px
						// or less are skipped so the ratio cannot blow up.
						float ratio = currentDistance / lastFingerDistance;
						boothView.imageMatrix.postScale(ratio, ratio, fingerCenter.x, fingerCenter.y);
						boothView.canvas.drawColor(Color.BLACK);
						boothView.canvas.drawBitmap(boothView.userBitmap, boothView.imageMatrix, boothView.overlayPaint);
						if(!boothView.isDimmed())
						{
							boothView.canvas.drawBitmap(boothView.maskBitmap, 0, 0, boothView.maskPaint);
						}
						boothView.invalidate();
					}
					lastFingerDistance = currentDistance;
					
				}
				break;
			}
			case MotionEvent.ACTION_POINTER_DOWN:
			{
				// second finger down: start pinching
				lastFingerDistance = distance(event);
				// Fingers 10 px apart or closer leave the mode unchanged.
				if(lastFingerDistance > 10f)
				{
					fingerCenter.set((int) ((event.getX(0) + event.getX(1)) / 2), (int) ((event.getY(0) + event.getY(1)) / 2));
					touchMode = 2;
				}
				
				break;
			}
		}
		// Consuming every event keeps the move and up events coming to this listener.
		return true;
	}
}

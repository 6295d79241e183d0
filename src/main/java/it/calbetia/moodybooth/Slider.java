/*
 * Draws a thumb drawable and turns touch positions into an integer value from min to max, telling
 * one listener about each change. Nothing is drawn until setThumbDrawable supplies the thumb.
 */
package it.calbetia.moodybooth;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Horizontal slider. The thumb's left edge stands at (value - min) * (width - thumbWidth) /
 * (max - min); dragging it sets value within min..max and tells the listener each new value.
 * dragState is 1 while the user drags the thumb.
 */
public class Slider extends View
{
	
	public interface OnPositionChangedListener
	{
		void onPositionChanged(int value);
	}
	
	int value = 0;
	int min = 0;
	int max = 100;
	int thumbWidth = 0;
	int dragState = 0;
	private Drawable thumb = null;
	private OnPositionChangedListener listener = null;
	
	public Slider(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	public void setThumbDrawable(Drawable drawable)
	{
		thumb = drawable;
		thumbWidth = drawable.getIntrinsicWidth();
		invalidate();
	}
	
	public void setOnPositionChangeListener(OnPositionChangedListener positionListener)
	{
		listener = positionListener;
	}
	
	@Override
	protected void onDraw(Canvas canvas)
	{
		// Requiring max > min also keeps the division below from dividing by zero.
		if(thumb != null && max > min)
		{
			int left = (value - min) * (getWidth() - thumbWidth) / (max - min);
			thumb.setBounds(left, 0, left + thumbWidth, getHeight());
			thumb.draw(canvas);
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		switch(event.getAction() & MotionEvent.ACTION_MASK)
		{
			case MotionEvent.ACTION_DOWN:
				dragState = 1;
				moveThumb(event.getX());
				break;
			case MotionEvent.ACTION_MOVE:
				moveThumb(event.getX());
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				dragState = 0;
				break;
		}
		// Returning true claims the whole gesture, so move and up events keep arriving after the
		// down.
		return true;
	}
	
	// centres the thumb under the finger
	private void moveThumb(float x)
	{
		// Suppose width is 300, thumbWidth 40, min 0 and max 200. A touch at x 150 gives round(130
		// * 200 / 260) = 100. onDraw then puts the left edge at 100 * 260 / 200 = 130, which
		// centres the thumb on 150.
		int newValue = min + Math.round((x - thumbWidth / 2f) * (max - min) / (getWidth() - thumbWidth));
		// Clamping holds touches past either end at min or max.
		newValue = Math.max(min, Math.min(max, newValue));
		// The listener hears only real changes; moves within one value do nothing.
		if(newValue != value)
		{
			value = newValue;
			invalidate();
			if(listener != null)
			{
				listener.onPositionChanged(value);
			}
		}
	}
}

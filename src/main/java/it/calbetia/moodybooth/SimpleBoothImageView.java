/*
 * An ImageView that sizes itself to the shared layout manager's frame rectangle, or measures
 * normally when none exists.
 */
package it.calbetia.moodybooth;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SimpleBoothImageView extends ImageView
{
	private LayoutManager layout;
	public SimpleBoothImageView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		// The manager is read only here, so Globals.layoutManager must be set before this view is
		// inflated.
		layout = Globals.layoutManager;
	}

	public SimpleBoothImageView(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
		layout = Globals.layoutManager;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) 
	{
		// When a manager is present, the parent's measure specs are ignored completely.
		if(layout != null)
		{
			int width = layout.frameRect.width();
			int height = layout.frameRect.height();
		
			setMeasuredDimension(width, height);
		}
		else
		{
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}

/*
 * Supplies the grid cells for the frame backgrounds of the set chosen by
 * SelectFixedActivity.selectedImage. The set is looked up again on each call, and each cell
 * decodes its drawable afresh at reduced size.
 */
package it.calbetia.moodybooth;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class FixedImagesAdapter extends BaseAdapter
{
	
	private int parentWidth = 0;
	private int cellWidth;
	private int cellHeight;
	private AbsListView.LayoutParams cellLayoutParams;
	private Context context;
	
	private static Integer[] selectedImageIds()
	{
		// The values 1 and 2 pick the first two sets; any other value falls back to the third.
		if(SelectFixedActivity.selectedImage == 1)
		{
			return FixedImagesIds.setOneBackgroundIds;
		}
		else if(SelectFixedActivity.selectedImage == 2)
		{
			return FixedImagesIds.setTwoBackgroundIds;
		}
		else
		{
			return FixedImagesIds.setThreeBackgroundIds;
		}
	}
	
	public FixedImagesAdapter(Context c)
	{
		context = c;
	}
	
	@Override
	public int getCount()
	{
		return selectedImageIds().length;
	}
	
	@Override
	public Object getItem(int position)
	{
		return null;
	}
	
	@Override
	public long getItemId(int position)
	{
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ImageView i;
		
		// Cell size is fixed from the parent's width on the first getView: a 720 px parent gives
		// 200 x 300 px cells.
		if(parentWidth == 0)
		{
			parentWidth = parent.getWidth();
			this.cellWidth = (int) (parentWidth / 3.6f);
			cellHeight = (int) (cellWidth * 1.5f);
			cellLayoutParams = new AbsListView.LayoutParams(this.cellWidth, this.cellHeight);
		}
		
		if(convertView == null)
		{
			i = new ImageView(context);
		}
		else
		{
			i = (ImageView) convertView;
		}
		
		i.setLayoutParams(cellLayoutParams);
		// setting bitmap for the current cell
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Decodes at a quarter of each dimension, a sixteenth of the pixels, with nothing cached
		// between calls.
		options.inSampleSize = 4;
		System.gc();
		Bitmap b = BitmapFactory.decodeResource(parent.getResources(), selectedImageIds()[position], options);
		Drawable drawable = new BitmapDrawable(parent.getResources(), b);
		i.setImageDrawable(drawable);
		return i;
	}
}

/*
 * Shows the finished picture whose path arrives in the FINAL_IMAGE_PATH_STRING extra, and lets the
 * user save it, share it or start over. onResume decodes the file and onPause drops the bitmap, so
 * the image is reloaded each time the screen returns. Saving moves the file, writes the new path
 * back into the intent and registers it with the media store, so later resumes and shares use the
 * saved copy.
 */
package it.calbetia.moodybooth;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

public class DoneActivity extends Activity
{
	private String imagePath;
	private SimpleBoothImageView imageView;
	private RelativeLayout contentLayout;
	private TextView saveLabel;
	
	public void onClickRestart(View v)
	{
		Intent intent = new Intent();
		intent.setClass(this, Main.class);
		// CLEAR_TOP finishes the activities stacked above an existing Main and returns to it.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}
	
	public void onClickSave(View v)
	{
		try
		{
			saveLabel.setVisibility(View.INVISIBLE);
			String name = "moodybooth_" + System.currentTimeMillis() + ".jpg";
			File sourceFile = new File(imagePath);
			String outputPath = Utilities.getAppDirectory() + "/" + name;
			// Moves rather than copies the file, so imagePath and the intent extra are pointed at
			// the new location.
			sourceFile.renameTo(new File(outputPath));
			imagePath = outputPath;
			getIntent().putExtra("FINAL_IMAGE_PATH_STRING", outputPath);
			Toast.makeText(this, "Picture has been saved", Toast.LENGTH_SHORT).show();
			ContentValues values = new ContentValues(6);
			values.put(MediaStore.Images.Media.TITLE, name);
			values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
			values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis());
			values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
			values.put(MediaStore.Images.Media.DATA, outputPath);
			File file = new File(outputPath);
			long fileSizeInBytes = file.length();
			values.put(MediaStore.Images.Media.SIZE, fileSizeInBytes);
			this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			// A media-mounted broadcast for external storage asks the system to rescan it, so
			// galleries can list the new image.
			Intent m = new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory()));
			this.sendBroadcast(m);
		}
		catch(Exception e)
		{
		}
	}
	
	public void onClickShare(View v)
	{
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/jpeg");
		// Shares whatever imagePath points to at this moment, either the temporary file or the
		// saved one.
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
		startActivity(Intent.createChooser(intent, "Share via"));
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Utilities.getLayoutManager(this);
		this.setContentView(R.layout.activity_done);
		imageView = (SimpleBoothImageView) this.findViewById(R.id.imageView);
		contentLayout = (RelativeLayout) this.findViewById(R.id.contentLayout);
		saveLabel = (TextView)this.findViewById(R.id.saveLabel);
	}
	
	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		// Replaces the stored intent so onResume reads the path from the newest launch.
		this.setIntent(intent);
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		// Drops the view's reference to the decoded image; onResume decodes it again.
		imageView.setImageBitmap(null);
		contentLayout.setVisibility(View.INVISIBLE);
		System.gc();
		
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		Intent intent = this.getIntent();
		imagePath = intent.getStringExtra("FINAL_IMAGE_PATH_STRING");
		Bitmap image = BitmapFactory.decodeFile(imagePath);
		imageView.setImageBitmap(image);
		contentLayout.setVisibility(View.VISIBLE);
	}
	
}

package it.calbetia.moodybooth;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import java.io.File;

// Schermata di presentazione ritratto
public class ShowActivity extends Activity {

	// Imposto animazione per l'overlay
	private Animation fadeIn;
	
	// Imposto che i due overlay sono nascosti
	private boolean overlayVisible = false;
	
	// Salva il path dell'immagine finale
	private String imagePath = null;
	
	// Imposto l'immagine del ritratto
	private ImageView imageView;
	//Primo overlay della finestra
	private ImageView overlayFirst;
	//Secondo overlay della finestra
	private ImageView overlaySecond;
	
	
	@Override
	protected void onPause() {
		super.onPause();
		imageView.setImageDrawable(null);
		
		System.gc();
	}



	@Override
	protected void onResume() {
		super.onResume();
		// Overlays start hidden on every resume, matching overlayVisible = false.
		overlayFirst.setVisibility(View.INVISIBLE);
		overlaySecond.setVisibility(View.INVISIBLE);
		overlayVisible = false;
		
		//Carico le immagini da Intent
		Intent it = getIntent();
		
		// The path comes from the latest intent because of setIntent in onNewIntent. decodeFile
		// returns null for a file it cannot decode, leaving the view empty.
		imagePath = it.getStringExtra("FINAL_IMAGE_PATH_STRING");
		
		//Imposto l'immagine nella mia activity
		Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
		imageView.setImageBitmap(bitmap);
	}

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show);
		
		imageView = (ImageView) findViewById(R.id.portrait);

		overlayFirst = (ImageView) findViewById(R.id.overlayFirst);
		
		overlaySecond = (ImageView) findViewById(R.id.overlaySecond);

		// Fades from fully transparent to opaque over 1000 ms. It is created once and reused each
		// time the overlay is shown.
		fadeIn = new AlphaAnimation(0, 1);
		fadeIn.setDuration(1000);
	}

	
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		
	}
	
	//Torna alla schermata precedente
	public void onClickBack(View v)
	{
		this.finish();
	}
	
	
	//Mostra o nasconde la finestra
	public void onClickFinestra(View v)
	{
		//Mostro la finestra o la nascondo
		overlayVisible=!overlayVisible;
		int visibility = (overlayVisible)?View.VISIBLE:View.INVISIBLE;
		
		overlayFirst.setVisibility(visibility);
		overlaySecond.setVisibility(visibility);

		//Animo l'overlay
		if(overlayVisible)
		{
			// Only the second overlay fades in, and the first appears at once.
			overlaySecond.startAnimation(fadeIn);
		}
	}
	
	 //Share
	public void onClickShare(View v)
	{
        //condivido l'immagine dal percorso dove è stata salvata
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("image/jpeg");
		// Shares the path read in the last onResume, as a file Uri with type image/jpeg.
		shareIntent.putExtra(Intent.EXTRA_STREAM,Uri.fromFile(new File(imagePath)));
		startActivity(Intent.createChooser(shareIntent, "Share via"));
	}
}

/*
 * Shows a preview of an image and lets the user accept it or go back to choose another. The image
 * path comes from the USER_IMAGE_PATH extra. The scaled bitmap is loaded again on every resume and
 * released on every pause. A tap on either button ends the screen with RESULT_OK or
 * RESULT_CANCELED. SelectUserActivity opens the editor only on RESULT_OK.
 */
package it.calbetia.moodybooth;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

//mostra l'immagine scelta dall'utente
//e gli permette di usarla o di sceglierne un'altra
public class UserSelectedActivity extends Activity {

	private ImageView preview;
	private TextView selectButton;
	private TextView useButton;
	private LinearLayout root;




	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_selected);

		preview= (ImageView) findViewById(R.id.userPreview);
		useButton=(TextView) findViewById(R.id.useButton);
		selectButton=(TextView) findViewById(R.id.selectButton);
		
		// Testo del pulsante su due righe
		String useMessage = "Use <br />this image";
		useButton.setText(Html.fromHtml(useMessage));
		
		// Testo del pulsante su due righe
		String selectMessage = "Select <br />another image";
		selectButton.setText(Html.fromHtml(selectMessage));

		root = (LinearLayout) findViewById(R.id.root);
	}
	

	/**
	 * Compares the tapped view by reference with useButton. Any other view, including
	 * selectButton, produces RESULT_CANCELED, which returns the user to the selection screen.
	 */
	public void onClickTUI(View v)
	{
		if(v == useButton)
		{
			setResult(RESULT_OK);
		}
		else
		{
			setResult(RESULT_CANCELED);
		}

		this.finish();
	}



	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Keeps the new intent so the next onResume reads its image path instead of the old one.
		setIntent(intent);
	}



	@Override
	protected void onPause() {
		super.onPause();
		preview.setImageDrawable(null);
		root.setVisibility(View.INVISIBLE);
		root.setBackgroundDrawable(null);
		System.gc();
	}
	

	@Override
	protected void onResume() 
	{
		super.onResume();
		Intent it = getIntent();

		// Lettura del path dati
		String imagePath = it.getStringExtra("USER_IMAGE_PATH");
		
		root.setVisibility(View.VISIBLE);
		root.setBackgroundDrawable(getResources().getDrawable(R.drawable.screen_background));
		
		// Loaded here rather than in onCreate because onPause clears the preview.
		Bitmap bitmap = Utilities.loadScaledBitmap(imagePath);
		preview.setImageBitmap(bitmap);
	}
}

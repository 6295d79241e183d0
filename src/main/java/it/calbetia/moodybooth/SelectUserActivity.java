package it.calbetia.moodybooth;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

//interfaccia che consente a utente la selezione di un'immagine
//da fotocamera o galleria
public class SelectUserActivity extends Activity {

	private LinearLayout root;
	
	private ImageView preview;
	
	// ID dell'immagine fissa scelta
	private int fixedImageId = 0;
	
	// ID dell'immagine fissa secondaria
	private int fixedImageIdB = 0;
	
	//Comando per l'avvio di una fotocamera
	private int cameraRequest=1;
	
	//Comando per l'avvio di una galleria
	private int galleryRequest=2;
	
	//Comando per l'avvio di UserSelect
	private int userSelectRequest=3;
	
	//path dove si trova l'immagine (memoria interna / galleria)
	private String imagePath;
	
	//Uri del'immagine (memoria interna / galleria)
	private Uri photoUri;

	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_user);
		
		preview=(ImageView)findViewById(R.id.preview);
		
		root = (LinearLayout) findViewById(R.id.root);
		
		// The camera app may be in front when the system destroys this screen.
		if (savedInstanceState != null)
		{
			imagePath = savedInstanceState.getString("imagePath");
			photoUri = savedInstanceState.getParcelable("photoUri");
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		outState.putString("imagePath", imagePath);
		outState.putParcelable("photoUri", photoUri);
	}
	
	
	/**
	 * Dispatches on request codes 1 (camera), 2 (gallery) and 3 (confirmation screen), which must
	 * stay distinct. Camera or gallery leads to UserSelectedActivity, and OK there opens
	 * EditActivity.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data) 
	{

		// Controllo in base al requestCode su quale avvio sono stato
		if (requestCode == cameraRequest) 
		{
			/* Si richiede all'utente di confermare l'immagine.
			 * se si restituisce il Result_OK, avvio User_Selected_Activity
			 * e l'utente stesso passa ad Activity_Edit
			 */ 
			if (resultCode == Activity.RESULT_OK)
			{
				// imagePath was set in onClickTakePhoto before the camera started, and the camera
				// writes to photoUri.
				Intent i=new Intent();
				i.setClass(this, UserSelectedActivity.class);
				i.putExtra("USER_IMAGE_PATH", imagePath);
				startActivityForResult(i, userSelectRequest);
			}
			//Se l'utente annulla la fotografia
			else if (resultCode == Activity.RESULT_CANCELED) 
			{
				/*
				 * rimango nella stessa schermata.
				 */
				getContentResolver().delete(photoUri, null, null);
				Toast.makeText(this,"Picture was not taken", Toast.LENGTH_SHORT).show();
			} 
			else 
			{
			    // altro caso di problema con la fotocamera
				getContentResolver().delete(photoUri, null, null);
				Toast.makeText(this,"Picture was not taken", Toast.LENGTH_SHORT).show();
			}
		} 
		
		/* Se l'utente conferma l'immagine avvio EditActivity
		 */
		else if (requestCode == userSelectRequest) 
		{
			if (resultCode == Activity.RESULT_OK) 
			{
				// Forwards both frame ids read in the latest onResume along with the image path.
				// Any other result keeps the user on this screen.
				Intent i=new Intent();
				i.setClass(this, EditActivity.class);
				i.putExtra("FIXED_IMAGE_ID", fixedImageId);
				i.putExtra("FIXED_IMAGE_ID_B", fixedImageIdB);
				i.putExtra("USER_IMAGE_PATH", imagePath);
				
				startActivity(i);
			}
		}
		//Ricavo il path dell'immagine scelta dalla galleria quindi vado ad avviare UserSelected
		//per far scegliere all'utente se avviare EditActivity
		else if (requestCode == galleryRequest)
		{
			if (resultCode == Activity.RESULT_OK)
			{
				// data is read only on RESULT_OK. This overwrites imagePath, so the following
				// confirmation uses the gallery image.
				imagePath = Utilities.getPathFromUri(data.getData(), this);

				Intent i=new Intent();
				i.setClass(this, UserSelectedActivity.class);
				i.putExtra("USER_IMAGE_PATH", imagePath);
				startActivityForResult(i, userSelectRequest);				
			}
		}
	}

	
	// Click su select from gallery
	public void onClickSelectFromGallery(View v)
	{
		/* Apro la selezione di un'immagine dalla galleria
		 */
			Intent i = new Intent(Intent.ACTION_GET_CONTENT);
			//definisco il tipo di file da selezionare
			i.setType("image/*");
			startActivityForResult(i, galleryRequest);
	}
	
	//quando l'utente clicca su scatta foto entro nella fotocamera
	public void onClickTakePhoto(View v)
	{
		//Salvo il path dove è salvata la foto
		ContentValues values=new ContentValues();
		// An empty MediaStore row is inserted first, so the camera has a target Uri. Its path is
		// kept to pass on after the capture.
		photoUri=getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		
		
		imagePath = Utilities.getPathFromUri(photoUri, this);
		Intent i=new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		i.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
		i.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
		startActivityForResult(i, cameraRequest);
	}

	
	@Override
	protected void onNewIntent(Intent intent) 
	{
		super.onNewIntent(intent);
		// Replaces the stored intent, so onResume reads the extras of the newest launch.
		setIntent(intent);
	}



	@Override
	protected void onPause() 
	{
		super.onPause();
		root.setVisibility(View.INVISIBLE);
		preview.setImageDrawable(null);
		root.setBackgroundDrawable(null);
		System.gc();
	}



	@Override
	protected void onResume() 
	{
		super.onResume();
		Intent it = getIntent();
		
		// A missing extra gives 0, which is not a valid resource id, so getDrawable throws
		// Resources.NotFoundException.
		fixedImageId = it.getIntExtra("FIXED_IMAGE_ID", 0);
		
		fixedImageIdB = it.getIntExtra("FIXED_IMAGE_ID_B", 0);
		
		Drawable dr=this.getResources().getDrawable(fixedImageId);
		preview.setImageDrawable(dr);
		root.setBackgroundDrawable(getResources().getDrawable(R.drawable.screen_background));

		root.setVisibility(View.VISIBLE);
	}
}

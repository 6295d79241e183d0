package it.calbetia.moodybooth;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

import com.android.vending.licensing.AESObfuscator;
import com.android.vending.licensing.LicenseChecker;
import com.android.vending.licensing.LicenseCheckerCallback;
import com.android.vending.licensing.ServerManagedPolicy;

/**
 * Start screen: rotating filter images, navigation to the gallery, help and new portrait screens,
 * and a license check on creation.
 */
public class Main extends Activity {

	// ImageView di sinistra
	private ImageView firstImage;

	// ImageView centrale
	private ImageView secondImage;

	// ImageView di destra
	private ImageView thirdImage;

	// Utilizzato per allineare i filtri in fase di rotazione
	private ImageView fourthImage;

	/**
	 * The background is released in onPause and set again in onResume.
	 */
	private LinearLayout root;

	// Si occupa dell'animazione della rotazione dei filtri
	private RotateAnimation rotationAnimation = null;

	// Gestisce i sensori
	private SensorManager sensorManager;

	// Millisecondi di animazione per ogni grado di rotazione
	private float millisPerDegree = 1000f / 30f;

	// L'angolo corrente in gradi da cui parte la rotazione
	float currentAngle = 0;

	// L'angolo in gradi che l'immagine raggiunge alla fine della rotazione
	float targetAngle = 0;

	// Lo stato di rotazione
	private boolean animating = false;

	// Gestione del sensore
	private AccelerometerListener sensorListener = null;

	// Avvia la rotazione dall'angolo corrente all'angolo target
	public final void startRotation() 
	{
		// Marked busy before the animation starts. This method never clears the flag.
		setAnimating(true);

		// Creiamo l'animazione e il listener, infine avviamo la rotazione delle immagini.
		rotationAnimation = new RotateAnimation(currentAngle, targetAngle, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.1f);
		// The pivot is the horizontal centre, 10% down from the image top. FillAfter keeps the
		// last frame, so the image stays at targetAngle afterwards.
		rotationAnimation.setFillAfter(true);

		// Duration scales with the angle change at 1000/30 ms per degree, so 90° takes 3000 ms and
		// no change takes 0 ms.
		long duration = (long) (Math.abs(this.currentAngle - this.targetAngle) * this.millisPerDegree);

		// Advanced before the animation runs, so the next call starts from this target even while
		// this rotation is still playing.
		this.currentAngle = targetAngle;

		rotationAnimation.setDuration(duration);
		
		/*Imposto la velocità dell'animazione: 
		AccelerateInterpolator fa partire le immagini piano e incrementa la velocità con il tempo*/
		rotationAnimation.setInterpolator(new AccelerateInterpolator());
		// Aggiungo un listener per catturare l'evento di fine animazione.
		rotationAnimation.setAnimationListener(new MainAnimationListener(this));
		// Faccio partire l'animazione della rotazione su firstImage
		firstImage.startAnimation(rotationAnimation);
	}

	// setAnimating serve per bloccare la richiesta di rotazione in corso.
	public synchronized final void setAnimating(boolean b)
	{
		// Synchronized together with isAnimating, so reads and writes from different threads see
		// the latest value.
		this.animating = b;
	}

	// indica se un'animazione della rotazione è in corso.
	public synchronized final boolean isAnimating() 
	{
		return animating;
	}

	// Click events, per andare alla galleria
	public void onClickGoToGallery(View v)
	{
		// Apro la galleria
		Intent i = new Intent();
		i.setClass(this, GalleryActivity.class);		
		startActivity(i);
	}

	// cliccare il tasto help, aprendo la nuova activity.
	// il metodo riceve la view di origine per ricevere il comando dal pulsante
	public void onClickHelp(View source)
	{
		// A null source opens nothing.
		if (source != null)
		{
			// Apro l'activity di aiuto
			Intent i = new Intent();
			i.setClass(this, HelpActivity.class);	
			startActivity(i);
		}
	}
	
	// Avviamo il foto ritratto 
	public void onClickNewPortrait(View v)
	{
		// New portrait, aprendo la nuova activity.
		Intent i = new Intent();
		i.setClass(this, SelectFixedActivity.class);
		startActivity(i);
	}

	//Questo metodo viene chiamato quando l'applicazione parte
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//Prima imposto l'aspetto di default
		setContentView(R.layout.activity_main);

		// Collego l'uso degli oggetti
		firstImage = (ImageView) findViewById(R.id.firstImage);
		secondImage = (ImageView) findViewById(R.id.secondImage);
		thirdImage = (ImageView) findViewById(R.id.thirdImage);
		fourthImage = (ImageView) findViewById(R.id.fourthImage);

		root = (LinearLayout) findViewById(R.id.root);
		
		//avviamo la procedura per il licenziamento
		{
			String deviceId=Settings.Secure.getString(getContentResolver(),Settings.Secure.ANDROID_ID);
			
			this.licenseCallback = new LicenseCallback(this);
			this.licenseChecker = new LicenseChecker(this,new ServerManagedPolicy(this,
					new AESObfuscator(salt,getPackageName(),deviceId)), BASE64_PUBLIC_KEY); // Public key
			
			// checkAccess returns at once, and the outcome is delivered later to LicenseCallback.
			this.licenseChecker.checkAccess(licenseCallback);
			
		}
	}
	
	//salt per l'offuscamento dei dati di licenza (valori da sostituire con un salt casuale proprio)
	private static final byte[] salt= new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 
		0, 0, 0, 0};
	
	//chiave pubblica per la verifica del licensing service
	final static String BASE64_PUBLIC_KEY = 
		"REPLACE_WITH_BASE64_PUBLIC_KEY";
	
	
	LicenseChecker licenseChecker;
	/**
	 * Kept as fields so onDestroy can release the checker after the asynchronous check.
	 */
	LicenseCheckerCallback licenseCallback;
	
	//metodo del ciclo di vita che viene chiamato quando si deve mostrare un pop up
	@Override 
	protected Dialog onCreateDialog(int id) 
	{
		//creo una finestra di dialogo 
		return new AlertDialog.Builder(this)
		//imposto i titoli
		.setTitle(2130968577) 
		.setMessage(2130968578)
		.setPositiveButton(2130968579, 
		new RetryButtonListener(this)) 
		.setNegativeButton(2130968580,
		new ExitDialogListener(this)) 
		.create(); 
	}
	
	
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		//chiudo la relazione con il licensing service
		if(licenseChecker != null)
		{
			// Releases the checker's link to the licensing service. licenseChecker is null only if
			// onCreate did not get as far as creating it.
			licenseChecker.onDestroy();
		}
	}


	@Override
	protected void onPause() 
	{
		super.onPause();
		
		// Dereferenziamo tutte le immagini in modo che il GC possa cancellare memoria
		root.setVisibility(View.INVISIBLE);
		root.setBackgroundDrawable(null);

		// Active images
		firstImage.setBackgroundDrawable(null);

		secondImage.setBackgroundDrawable(null);
		
		thirdImage.setBackgroundDrawable(null);
		
		fourthImage.setBackgroundDrawable(null);

		// Disabilito il sensore
		sensorManager.unregisterListener(sensorListener);
		// Reset to null so the next onResume creates a fresh listener. sensorManager is always set
		// here, because onResume runs before onPause.
		sensorListener = null;

		//Rimuovo le immagini dalla memoria
		System.gc();
	}




	@Override
	protected void onResume() 
	{
		super.onResume();

		root.setVisibility(View.VISIBLE);
		// Background area
		root.setBackgroundResource(R.drawable.screen_background);

		// Ricarico le immagini
		firstImage.setImageResource(R.drawable.filter_left);
		secondImage.setImageResource(R.drawable.start_center);
		thirdImage.setImageResource(R.drawable.start_right);
		fourthImage.setImageResource(R.drawable.start_guide);

		// Fetched on every resume, and onPause uses the same reference to unregister.
		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		List<Sensor> sensors = sensorManager.getSensorList(Sensor.TYPE_ALL);

		for (Sensor s : sensors)
		{
			if (s.getType() == Sensor.TYPE_ORIENTATION)
			{
				// A single listener is shared and registered for every orientation sensor found.
				// With none, no rotation input arrives.
				if(sensorListener == null)
				{
					sensorListener = new AccelerometerListener(this);
				}
				sensorManager.registerListener(sensorListener, s, SensorManager.SENSOR_DELAY_NORMAL);
			}

		}
	}
}

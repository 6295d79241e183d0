package it.calbetia.moodybooth;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

// Schermata in cui presento le cornici tra cui l'utente puo' scegliere
public class SelectFixedActivity extends Activity {
	
	// Indice della cornice selezionata
	public static int selectedImage = 1;
	
	
	// Immagine sensibile al tocco
	ImageView touchImage;

	
	private ImageView headerImage;
	TextView labelOne;
	
	TextView labelTwo;
	
	TextView labelThree;
	// Contenitore principale della schermata
	private LinearLayout root;
	//definizione dello spazio dove risiede la GRIGLIA e le relative immagini
	private RelativeLayout container;



	@Override
	protected void onPause() {
		super.onPause();
		
		// The grid, background and header image are released here and recreated in onResume.
		clearGrid();
		
		root.setVisibility(View.INVISIBLE);
		root.setBackgroundDrawable(null);
		headerImage.setImageDrawable(null);
		
		System.gc();
	}



	@Override
	protected void onResume() {
		super.onResume();
		root.setVisibility(View.VISIBLE);
		root.setBackgroundDrawable(getResources().getDrawable(R.drawable.screen_background));
		
		headerImage.setImageResource(R.drawable.global_header);
		
		touchImage.setImageResource(R.drawable.global_select_button_one);
		
		// Reset on every resume, so the choice does not carry over. Being static, any class reads
		// the same value. The label colours below must match index 1.
		selectedImage = 1;
		
		// evidenzio la prima etichetta come selezionata
		labelOne.setTextColor(Color.YELLOW);
		labelTwo.setTextColor(Color.WHITE);
		labelThree.setTextColor(Color.WHITE);

		
		
		
		buildGrid();
	}
	

	
	//GRIGLIA dove risiedono le immagini
	GridView gridView = null;
	
	//svuoto la griglia
	final void clearGrid()
	{
		// Does nothing when no grid exists, so repeated calls are harmless.
		if(gridView != null)
		{
			gridView.setAdapter(null);
			container.removeView(gridView);
			gridView = null;
		}
	}

	// Ricostruisce la griglia
	static void reloadGrid(SelectFixedActivity activity)
	{
		// Clearing must come first, because buildGrid does nothing while gridView is set.
		activity.clearGrid();
		System.gc();
		activity.buildGrid();
		activity.gridView.invalidate();
	}

	//costruisco la nuova GRIGLIA
	final void buildGrid()
	{
		if(gridView == null)
		{
			
			gridView = new GridView(this); //oggetto/spazio griglia
			gridView.setNumColumns(3); //numero colonne
			gridView.setGravity(Gravity.CENTER); //gravity generale
			// Imposto la spaziatura verticale
			gridView.setVerticalSpacing(Utilities.dpToPx(10, this));
			RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
    					RelativeLayout.LayoutParams.FILL_PARENT);
		int topPadding = Utilities.dpToPx(15, this);
		int sidePadding=Utilities.dpToPx(10, this);
		// topPadding is applied as the bottom margin, and the top margin is 0.
		p.setMargins(sidePadding, 0, sidePadding, topPadding);
		container.addView(gridView, p);
		// Each rebuild makes a new FixedImagesAdapter, set after the grid is attached to the
		// container.
		gridView.setAdapter(new FixedImagesAdapter(this));
		
		
		gridView.setOnItemClickListener(new FixedItemClickListener(this));
	
		}
	}
	
	
	
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_fixed);
		
		//creo l'oggetto touchImage che è l'elemento sensibile al tocco del dito sullo schemo
		touchImage = (ImageView) findViewById(R.id.touchImage);
		
		headerImage = (ImageView) findViewById(R.id.headerImage);
		


		labelOne = (TextView) findViewById(R.id.labelOne);
		labelTwo = (TextView) findViewById(R.id.labelTwo);
		labelThree = (TextView) findViewById(R.id.labelThree);

		root = (LinearLayout) findViewById(R.id.root);
		container=(RelativeLayout)findViewById(R.id.container);
		//qualunque sia il tasto premuto sullo schermo si attivi l'evento
		touchImage.setOnTouchListener(new FixedTouchListener(this));
		
	}
}

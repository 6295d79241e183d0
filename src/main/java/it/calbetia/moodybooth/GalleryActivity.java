package it.calbetia.moodybooth;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;

//viene avviato quando viene premuto il pulsante galleria del menu principale
//si occupa della creazione della galleria e delle immagini al suo interno
public class GalleryActivity extends Activity {
	
	/**
	 * Outer layout; onPause drops its background and onResume sets it again, so it holds no
	 * drawable while paused.
	 */
	private LinearLayout root;
	
	//griglia della galleria
	GridView gridView = null;
	
	//adattatore personalizzato per le immagini nella galleria
	GalleryImagesAdapter adapter;
	
	//Indice corrente per la selezione di un'immagine
	int selectedIndex=0;
	
	//numero totale di immagine nella galleria
	int imageCount;
	
	//spazio che accoglie la griglia
	private RelativeLayout container;
	
	//messaggio visualizzato quando la galleria risulta vuota
	private TextView emptyView;
	
	/**
	 * The grid and the background are released here and rebuilt in onResume, so the folder is read
	 * again each time the screen returns.
	 */
	@Override
	protected void onPause() 
	{
		super.onPause();
		//rimuovo la griglia
		clearGrid();
		
		root.setVisibility(View.INVISIBLE);
		root.setBackgroundDrawable(null);
		System.gc();
	}



	/* Cancella la griglia
	 */
	final void clearGrid() 
	{
		// Does nothing when there is no grid, so a second call, or a call before buildGrid, is
		// harmless.
		if(gridView !=null)
		{
			// Detach the adapter before removing the view, so the grid no longer references the
			// adapter and its file array.
			gridView.setAdapter(null);
			container.removeView(gridView);
			// Both fields must be nulled: buildGrid creates a new grid and adapter only while
			// gridView is null.
			gridView=null;
			adapter = null;
		}
	}

	// Ricostruisce la griglia della galleria
	static void reloadGallery(GalleryActivity activity)
	{
		// Clearing must come first, because buildGrid skips all work while gridView is set and the
		// old file list would stay.
		activity.clearGrid();
		System.gc();
		activity.buildGrid();
		activity.gridView.invalidate();
	}


	@Override
	protected void onResume() 
	{

		super.onResume();
		
		root.setVisibility(View.VISIBLE);
		root.setBackgroundDrawable(getResources().getDrawable(R.drawable.screen_background));
		//chiamo il metodo che costruisce la galleria
		buildGrid();
		
		// Controlla se ci sono immagini per capire se la galleria e' vuota
		if (gridView.getCount() == 0){
			// The count comes from the adapter, which sets imageCount from the folder listing. An
			// unreadable folder also gives 0 and shows this message.
			emptyView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.GONE);
		}
		
	}

	
	/* Costruisce la griglia della galleria e registra gli eventi
	 * di click, click lungo e menu contestuale.
	 */
	final void buildGrid()
	{
		// Imposta la griglia in cui verranno inserite le foto dei ritratti disponibili
		if(gridView == null)
		{
			// Lettura e calcolo densita'
			float density = getResources().getDisplayMetrics().densityDpi / 160f;
			
			// Density is densityDpi / 160, e.g. 240 dpi gives 1.5, so the 15 dp row spacing below
			// becomes 22 px after the int cast.
			gridView = new GridView(this);
			// Numero di colonne della griglia
			gridView.setNumColumns(3);
			
			// Imposta il gravity della griglia
			gridView.setGravity(Gravity.CENTER);
			
			// Imposta la spaziatura verticale
			gridView.setVerticalSpacing((int) (15 * density));
			
			
			// Imposta l'adapter della griglia
			adapter = new GalleryImagesAdapter(this);
			// The adapter lists the folder in its constructor, so a new adapter is what picks up
			// added or deleted files.
			gridView.setAdapter(adapter);
			
			// Parametri di layout della griglia
			RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
							RelativeLayout.LayoutParams.FILL_PARENT);
			
			//aggiungiamo la griglia al contenitore per gli elementi della galleria
			container.addView(gridView, p);
			
			//Evento quando si fa un click lungo su un'immagine
			gridView.setOnItemLongClickListener(new GalleryItemLongClickListener(this));
			
			//registriamo l'evento
			registerForContextMenu(gridView);
			
			//Evento quando si fa un click su un'immagine
			gridView.setOnItemClickListener(new GalleryItemClickListener(this));
		}
	}
	
	
	// Gestione del tasto "Torna indietro"
	public void onClickBack(View v)
	{			
		//se viene premuto  chiudo l'activity galleria
		finish();		
	}

	// Metodo per la creazione del menù a comparsa per l'immagine selezionata
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.gallery_context, menu);
	}

	//metodo che gestisce gli eventi scatenati dal menu contestuale
	@Override
	public boolean onContextItemSelected(MenuItem item) 
	{
		// Any exception in either action is caught below, and the item is reported as handled
		// without further action.
		try
		{
			switch (item.getItemId()) {
			// Both actions index adapter.files with selectedIndex, not the menu info, so
			// selectedIndex must lie inside the array.
			case R.id.shareItem: 
			{
				/* ottengo il percorso dell'immagine e lo salvo
				 * definisco le caratteristiche del file che dovrà avere un certo formato.
				 * per la condivisione
				 */
				String filePath= adapter.files[selectedIndex].getCanonicalPath();
				Intent shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setType("image/jpeg");
				shareIntent.putExtra(Intent.EXTRA_STREAM,Uri.fromFile(new File(filePath)));
				startActivity(Intent.createChooser(shareIntent, "Share via"));
				
				return true;
			}
			// This case only shows the dialog. The file is passed to DeleteConfirmListener, which
			// runs only when the user confirms.
			case R.id.deleteItem: 
			{
				//controllo a quale immagine è stato fatto il click lungo
				final File selectedFile= adapter.files[selectedIndex];
				
				/*imposto la finestra di dialogo che comparirà quando viene chiesta la conferma per eliminare 
				 * l'immagine
				 */
				AlertDialog alertDialog = 
					new AlertDialog.Builder(GalleryActivity.this).create();
				alertDialog.setTitle("Delete");
				alertDialog.setMessage("Are you sure you want to delete " + "this portrait?");
				
				//se clicchiamo lontano dalla finestra non faccio nulla
				alertDialog.setCancelable(true);
				
				//pulsante per confermare l'eliminazione dell'immagine
				alertDialog.setButton("Yes," + "delete", 
				new DeleteConfirmListener(this, selectedFile));
				
				//pulsante per annullare l'operazione
				alertDialog.setButton2("No", 
				new GalleryDialogClickListener(this));
				alertDialog.show();
		       
				return true;
			}
			// Unknown items go to the base class, so menus handled there keep working.
			default:
				return super.onContextItemSelected(item);
			}
		}
		catch(Exception ex)
		{
			return true;
		}
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Views are looked up once here, and onPause and onResume rely on these fields being
		// non-null.
		setContentView(R.layout.activity_gallery);
		
		root = (LinearLayout) findViewById(R.id.root);
		
		container =(RelativeLayout)findViewById(R.id.container);
		
		emptyView = (TextView) findViewById(R.id.emptyView);
		
	}

	
}

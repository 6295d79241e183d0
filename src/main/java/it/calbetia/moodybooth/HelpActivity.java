package it.calbetia.moodybooth;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

//viene avviato quando da menù principale viene premuto pulsante regolamento
//mostra il regolamento relativo all'applicazione all'interno di una finestra
public class HelpActivity extends Activity {

	private LinearLayout root;

	//metodo che permette all'utente di chiudere l'attività di help premendo sulla freccina in alto.
	public void onClickBack(View v) 
	{
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);

		root = (LinearLayout) findViewById(R.id.root);

		WebView webView = (WebView)findViewById(R.id.webView);

		//sfondo semitrasparente della webview
		webView.setBackgroundColor(Color.TRANSPARENT);
		// The drawable replaces the transparent colour set just before: black at alpha 128 of 255,
		// about half opacity.
		webView.setBackgroundDrawable(new ColorDrawable(Color.argb(128, 0, 0, 0)));
        // The page is loaded from the app's bundled assets, not from the network.
        webView.loadUrl("file:///android_asset/html/help.html");

	}

	@Override
	protected void onResume() 
	{
		super.onResume();
		
		root.setVisibility(View.VISIBLE);
		root.setBackgroundResource(R.drawable.screen_background);


	}

	/**
	 * The background is dropped while paused and restored in onResume, so the two methods must
	 * stay paired.
	 */
	@Override
	protected void onPause() 
	{
		super.onPause();
		//rilascio lo sfondo quando l'attività va in pausa
		root.setVisibility(View.INVISIBLE);
		root.setBackgroundDrawable(null);
		System.gc();
	}

}

/*
 * Supplies the gallery grid with thumbnails of the files in the app directory that
 * MoodyBoothFileFilter accepts. The constructor lists the directory once and writes the count into
 * the activity's imageCount, which getCount reads back. getView decodes files[position] at reduced
 * size into a new ImageView sized from the grid's width. Items are identified only by position, so
 * the files array is the one link between a grid cell and its file.
 */
package it.calbetia.moodybooth;

import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.File;

//adattatore che costruisce la galleria col path delle immagini
public class GalleryImagesAdapter extends BaseAdapter {
    /**
     * Shared with the activity: the constructor writes its imageCount, and getView takes its
     * application context.
     */
    private GalleryActivity activity;
    
    //Vettore che contiene i file all'interno della cartella
    File[] files;

    /**
     * Lists the app directory once through MoodyBoothFileFilter, so the array is fixed for this
     * adapter's life.
     */
    public GalleryImagesAdapter(GalleryActivity a)
    {
        activity = a;
        // File.listFiles promises no order, so a position maps to a file only through this array.
        files = new File(Utilities.getAppDirectory()).listFiles(new MoodyBoothFileFilter(a));
        
        // listFiles returns null when the path is not a readable directory. An empty array keeps
        // getCount at 0 and an empty gallery valid.
        if(files == null)
        {
            files = new File[0];
        }
        //numero di file contenuti all'interno del percorso
        activity.imageCount = files.length;
    }
    
    
    @Override
    public boolean areAllItemsEnabled()
    {
        return true;
    }
    
    //Restituisce il numero totale di immagine nella galleria
    @Override
    public int getCount()
    {
        // Reads the activity field set in the constructor, so it matches files.length of the most
        // recently built adapter.
        return activity.imageCount;
    }
    
  //Restituisce la posizione passata come parametro
    @Override
    public Object getItem(int position)
    {
        // The item is the boxed position, not the File, so code that needs the file must index
        // files with it.
        return position;
    }

  //Restituisce l'id corrispondente all'immagine alla posizione passata come parametro
    @Override
    public long getItemId(int position)
    {
        return position;
    }
    
    //Crea la miniatura dell'immagine alla posizione indicata
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ImageView imageView = null;
        //forza pulizia memoria
        System.gc();
        try{
            // convertView is ignored, so every call builds and decodes a fresh view.
            imageView = new ImageView(activity.getApplicationContext());
            
            //calcolo larghezza e altezza di ogni thumbnail
            int width=(int)(parent.getWidth()/3.3f);
            
            // The cell is a third of the parent's width, less spacing, with a 2:3 shape. For
            // example, a 330-pixel parent gives width 100 and height 150.
            imageView.setLayoutParams(new AbsListView.LayoutParams(width, (int)(width*1.5f)));
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                       
            //Imposto un fattore di riduzione (inSampleSize) da usare per rendere l'immagine la meta' delle originali
            BitmapFactory.Options o = new BitmapFactory.Options();
            // A sample size of 2 decodes at half width and half height, a quarter of the pixels of
            // the original.
            o.inSampleSize = 2;
            
            
            // position must stay below files.length, and getCount keeps it there while imageCount
            // matches this adapter's array.
            imageView.setImageBitmap(BitmapFactory.decodeFile(files[position].getCanonicalPath(), o));
        }
        catch(Exception e) { }
        // If decoding fails, the cell still gets an ImageView, possibly without a bitmap, instead
        // of null.
        return imageView;
    }
    
    @Override
    public boolean isEnabled(int position)
    {
        return true;
    }

}

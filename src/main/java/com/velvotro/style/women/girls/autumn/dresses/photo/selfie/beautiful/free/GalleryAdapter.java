/*
 * Supplies thumbnail cells for a list of image file paths. The paths live in a static list shared
 * by every adapter instance and by getImagePath; add fills it and clear empties it. For each
 * position, getView decodes the file, sizes the cell by image orientation and screen width, and
 * draws a fixed-size downscaled copy in it. Items carry no objects or ids, so getItem returns null
 * and getItemId returns 0.
 */
package com.velvotro.style.women.girls.autumn.dresses.photo.selfie.beautiful.free;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

public class GalleryAdapter  extends BaseAdapter {
	 
    private Context context;
    /**
     * Static, so every adapter and every caller of getImagePath sees the same paths; callers empty
     * it with clear before refilling, or old entries remain alongside the new ones.
     */
    public static ArrayList<String> imageList = new ArrayList<String>();
 
    public GalleryAdapter(Context c) {
        context=c;
    }    
    void clear()
    {
    	imageList.clear();
    }
    void add(String path)
    {
         
        imageList.add(path);
     
         
    }
    /**
     * position must lie in 0..size-1, otherwise ArrayList throws IndexOutOfBoundsException.
     */
    public static String getImagePath(int position)
    {
    	return imageList.get(position);
     
         
    }
 @Override
    public int getCount() {
        
         return imageList.size();
    }

    @Override
    public Object getItem(int position) {
        
       return null;
    }

    @Override
    public long getItemId(int position) {
        
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
       
   	 // decodeFile returns null for a missing or undecodable file; the 1x1 placeholder keeps the
   	 // size checks below working, and because its width is not greater than its height it is laid
   	 // out as portrait.
   	 Bitmap bmp=BitmapFactory.decodeFile(imageList.get(position));
   	 if (bmp == null) bmp = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
   	 WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
	 Display display = wm.getDefaultDisplay();
			 Point size = new Point();
			 display.getSize(size);
		     // Screen width in pixels; it selects one of the fixed cell-size bands below.
		     int res= size.x;
    	  // a recycled cell is kept only when it has this picture's shape
    	  if (convertView == null || (bmp.getWidth() > bmp.getHeight()) != (convertView.getLayoutParams().width > convertView.getLayoutParams().height)) {
             // The cell size in pixels comes from width bands <400, 400-599, 600-719, 720-1079 and
             // >=1080. For example, a 720-pixel-wide screen with a landscape image gets a 430x300
             // cell.
             imageView = new ImageView(context);
             if(bmp.getWidth()>bmp.getHeight())
             {
            	 if(res<400)
            	 { 
            	 imageView.setLayoutParams(new AbsListView.LayoutParams(250, 150));
            	 imageView.setScaleType(ImageView.ScaleType.FIT_XY);
             imageView.setPadding(8, 8, 8, 8);
            	 }
            	 
            	 
            	 else if(res>=400 && res<600)
            	 { 
                	 imageView.setLayoutParams(new AbsListView.LayoutParams(310, 200));
                	 imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                 imageView.setPadding(8, 8, 8, 8);
                	 }
            	 
            	 else if(res>=600 && res<720)
            	 {  
                	 imageView.setLayoutParams(new AbsListView.LayoutParams(370, 250));
                	 imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                 imageView.setPadding(8, 8, 8, 8);
                	 }
            	 
            	 else if(res>=720 && res<1080)
            	 {  
                	 imageView.setLayoutParams(new AbsListView.LayoutParams(430, 300));
                	 imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                 imageView.setPadding(8, 8, 8, 8);
                	 }
            	 
            	 else if(res>=1080)
            	 {  
                	 imageView.setLayoutParams(new AbsListView.LayoutParams(480, 350));
                	 imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                 imageView.setPadding(8, 8, 8, 8);
                	 }
            	 
            	 
            	 
            	 else
            	 {  
                	 imageView.setLayoutParams(new AbsListView.LayoutParams(160, 100));
                	 imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                 imageView.setPadding(8, 8, 8, 8);
                	 }
             }
            else
            {
            	 // Portrait cells use the landscape sizes with width and height swapped, so the
            	 // same 720-pixel screen gives a 300x430 cell.
            	 if(res<400)
            	 {
            	 
                	 imageView.setLayoutParams(new AbsListView.LayoutParams(150, 250));
                	 imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    
                     imageView.setPadding(8, 8, 8, 8);
            	 
                }
            	 
            	 
            	 else if(res>=400 && res<600)
            	 {
                	 
                	 imageView.setLayoutParams(new AbsListView.LayoutParams(200, 310));
                	 imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                     
                     imageView.setPadding(8, 8, 8, 8);
            	 
                }
            	 
            	 else if(res>=600 && res<720)
            	 {
                	 
                	 imageView.setLayoutParams(new AbsListView.LayoutParams(250, 370));
                	 imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                     
                     imageView.setPadding(8, 8, 8, 8);
            	 
                }
            	 
            	 else if(res>=720 && res<1080)
            	 {
                	 
                	 imageView.setLayoutParams(new AbsListView.LayoutParams(300, 430));
                	 imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                     
                     imageView.setPadding(8, 8, 8, 8);
            	 
                }
            	 
            	 else if(res>=1080)
            	 {
                	 
                	 imageView.setLayoutParams(new AbsListView.LayoutParams(350, 480));
                	 imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                     
                     imageView.setPadding(8, 8, 8, 8);
            	 
                }
            	 
            	 else
            	 {
                	 
                	 imageView.setLayoutParams(new AbsListView.LayoutParams(100, 160));
                	 imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                     
                     imageView.setPadding(8, 8, 8, 8);
            	 
                }
            	 
            	 	
            	 
            	               }
   }
         else {
             // A reused cell already has the matching orientation, so its size is kept as it is.
             imageView = (ImageView) convertView;
         }
    	 // The thumbnail is always 150x120 or 120x150, whatever the cell size, and FIT_XY
    	 // stretches it to fill the cell. For example, a 4000x3000 photo becomes 150x120 and is
    	 // then stretched to 430x300. The full-size decode above still runs on every getView call.
    	 if(bmp.getWidth()>bmp.getHeight())
    	 {
    		 bmp=Bitmap.createScaledBitmap(bmp, 150, 120, false);
    	 }
    	 
    		  else
    		  { 
    	    	   bmp=Bitmap.createScaledBitmap(bmp, 120, 150, false);
    		  }
         imageView.setImageBitmap(bmp);
         return imageView;
    }
}

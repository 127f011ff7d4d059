package com.syviro.men.tshirt.simple.photos.gallery;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.syviro.men.tshirt.simple.photos.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Grid of every file in the photo folder, decoded in the background near twice the cell size and
 * shown scaled to half that.
 */
public class MyGallery extends Activity {

	private String[] imageFileList;
	private ImageAdapter imageAdapter;
	private GridView gridView;
	private String newFolder = "/MenT-ShirtPhotos/";
	private String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
	private String _location;
	private ArrayList<Bitmap> photo=new ArrayList<Bitmap>();
	private HashMap<Integer, Bitmap> cache = new HashMap<Integer, Bitmap>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mygallery);

		LinearLayout adLayout=(LinearLayout)findViewById(R.id.adlayout);
		AdView adView = new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId("YOUR_AD_UNIT_ID");
		adLayout.addView(adView);
		adView.loadAd(new AdRequest.Builder().build());

		gridView = (GridView) findViewById(R.id.gridView);
		// The grid position indexes imageFileList directly. This relies on photo holding one entry
		// per listed file, in the same order.
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> a, View v, int i, long id) {

				// This activity finishes before opening the detail screen. ImageDetail restarts it
				// on back or after a delete.
				finish();
				Intent intent = new Intent(MyGallery.this,ImageDetail.class);
				intent.putExtra("ImgUrl", imageFileList[i]);
				startActivity(intent);
			}
		});		
		new MyGalleryAsy().execute();	
	}

	private void readImage() {
		try {
			if(isSdPresent()) {
				this._location = extStorageDirectory + newFolder;
			}else {
				this._location =getFilesDir() + newFolder;
			}
			File file = new File(this._location);
			if (file.isDirectory()) {
				// file.list() returns null on an I/O error. In that case nothing is loaded and the
				// grid stays empty.
				imageFileList = file.list();
				if (imageFileList != null) {
					// Two cells of the three-column grid.
					int decodeWidth = getResources().getDisplayMetrics().widthPixels * 2 / 3;
					for (int i = 0; i < imageFileList.length; i++) {
						try {
							// A photo is decoded at the power-of-two fraction of its size that keeps it at least
							// two cells wide, so the halved copy in cacheImage still fills its cell.
							String path = _location + imageFileList[i].trim();
							BitmapFactory.Options options = new BitmapFactory.Options();
							options.inJustDecodeBounds = true;
							BitmapFactory.decodeFile(path, options);
							options.inSampleSize = options.outWidth / decodeWidth;
							options.inJustDecodeBounds = false;
							this.photo.add(BitmapFactory.decodeFile(path, options));
						} catch (Exception e) {
						}
					}
				}
			}
		} catch (Exception e) {
		}
	}

	public class MyGalleryAsy extends AsyncTask<Void, Void, Void>{
		private ProgressDialog dialog;
		Bitmap mBitmap;

		@Override
		protected void onPreExecute() {
			dialog = ProgressDialog.show(MyGallery.this, "", "Loading ...", true);
			dialog.show();
		}
		@Override
		protected Void doInBackground(Void... params) {
			// Runs on the worker thread, so decoding every file happens off the UI thread.
			readImage();
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			dialog.dismiss();

			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			// A third of the screen width, the width of a cell in the three-column grid, is also
			// used as the cell height. For example, 1080 px wide gives 360 px.
			int cellWidth = dm.widthPixels/3;

			// With no photos no adapter is set, so the grid shows nothing.
			if(photo.size() >0 ){
				imageAdapter = new ImageAdapter(MyGallery.this, cellWidth);
				gridView.setAdapter(imageAdapter);
			}
		}
	}


	public class ImageAdapter extends BaseAdapter {

		private Context context;
		private int width;
		private LayoutInflater layoutInflater;
		private int mGalleryItemBackground;

		public ImageAdapter(Context c) {
			context = c;
		}
		public ImageAdapter(Context c, int width) {
			context = c;
			this.width = width;
		}

		public int getCount() {
			return photo.size();
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
			View v = layoutInflater.inflate(R.layout.galleryadapter, null);
			RelativeLayout relative = (RelativeLayout) v.findViewById(R.id.galleryLayout);
			ImageView imageView = new ImageView(context);			
			// The image fills the cell width and is width pixels tall. FIT_XY stretches it to that
			// box.
			RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,width);
			relative.addView(imageView, imageParams);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			AbsListView.LayoutParams cellParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,width);
			relative.setLayoutParams(cellParams);
			imageView.setImageBitmap(cacheImage(position));
			return v;
		}
		public void updateItemList(ArrayList<Bitmap> newItemList) {
			MyGallery.this.photo = newItemList;
			this.notifyDataSetChanged();
		}
	}

	public static boolean isSdPresent()
	{
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	/**
	 * Scaled copies are cached by position, so they match photo only while that list is unchanged.
	 */
	private Bitmap cacheImage(Integer position) {
		Bitmap cBitmap= null;
		try{
			if (cache.containsKey(position))
				cBitmap = cache.get(position);					 
			else
			{
				cBitmap= photo.get(position);
				// Each side is halved, so an 800x600 bitmap becomes 400x300. A file that did not
				// decode stays null and leaves its cell empty.
				if (cBitmap != null)
					cBitmap = Bitmap.createScaledBitmap(photo.get(position), cBitmap.getWidth()/2,cBitmap.getHeight()/2, true);
				cache.put(position, cBitmap);
			}
		}catch(OutOfMemoryError e){
			cache.clear();
		}
		return cBitmap;					        
	}
}

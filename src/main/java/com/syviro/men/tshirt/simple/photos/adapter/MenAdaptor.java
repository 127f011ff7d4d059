/*
 * Fills a list or grid with one image cell per entry of Constant.menAddress, setting each entry as
 * the background resource of the cell's ImageView and reusing recycled cells through a holder kept
 * in the view's tag.
 */
package com.syviro.men.tshirt.simple.photos.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.syviro.men.tshirt.simple.photos.R;
import com.syviro.men.tshirt.simple.photos.constant.Constant;

public class MenAdaptor extends BaseAdapter {
	
	private Context context;
	
	
	public MenAdaptor(Context context) {
		 this.context = context;
	}


	/**
	 * The count is the array length, so every position passed to getView indexes inside
	 * Constant.menAddress.
	 */
	public int getCount() {
		return Constant.menAddress.length;
	}


	public Object getItem(int position) {
		return null;
	}


	public long getItemId(int position) {
		return 0;
	}


	public View getView(int position, View convertView, ViewGroup parent) {
		
		View	v = convertView;
		ViewHolder 	holder;
		
		// Only a new cell is inflated and searched for its ImageView. A recycled cell already
		// carries that holder in its tag, so the lookup is skipped.
		if(v==null){
			LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = inflater.inflate(R.layout.adapter, null);
				
			holder = new ViewHolder();
			holder.image = (ImageView)v.findViewById(R.id.bookMarkImage);
			v.setTag(holder);
		}else{
			holder =(ViewHolder) v.getTag();
		}		
		holder.image.setBackgroundResource(Constant.menAddress[position]);
		return v;
	}
    
	private class ViewHolder{
    	public ImageView image;	
    }
	
}

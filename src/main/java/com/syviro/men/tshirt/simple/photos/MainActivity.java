/*
 * Launcher screen: hides the title bar, fills the design grid through MenAdaptor, and makes the
 * gallery button start MyGallery, all wired once in onCreate.
 */
package com.syviro.men.tshirt.simple.photos;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;

import com.syviro.men.tshirt.simple.photos.adapter.MenAdaptor;
import com.syviro.men.tshirt.simple.photos.gallery.MyGallery;

/**
 * The launcher screen: the T-shirt designs in a grid, and a button that opens My Gallery.
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, since Android refuses new window features once content
		// has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main);

		GridView designGrid = (GridView) findViewById(R.id.designGrid);
		designGrid.setAdapter(new MenAdaptor(this));

		Button myGalleryButton = (Button) findViewById(R.id.myGalleryButton);
		myGalleryButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// MainActivity.this is needed here because a plain this would be the click
				// listener.
				startActivity(new Intent(MainActivity.this, MyGallery.class));
			}
		});
	}
}

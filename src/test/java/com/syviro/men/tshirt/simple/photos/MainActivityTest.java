/*
 * Robolectric drives MainActivity through its lifecycle. The test then checks the grid adapter
 * against Constant.menAddress cell by cell, and checks that clicking the gallery button records an
 * intent for MyGallery.
 */
package com.syviro.men.tshirt.simple.photos;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.syviro.men.tshirt.simple.photos.constant.Constant;
import com.syviro.men.tshirt.simple.photos.gallery.MyGallery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void showsEachDesignAndOpensMyGallery() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		GridView grid = (GridView) main.findViewById(R.id.designGrid);
		assertEquals(Constant.menAddress.length, grid.getAdapter().getCount());
		// The first cell is inflated, the others reuse it as MenAdaptor's recycled row.
		View cell = null;
		for (int i = 0; i < Constant.menAddress.length; i++) {
			cell = grid.getAdapter().getView(i, cell, grid);
			ImageView image = (ImageView) cell.findViewById(R.id.bookMarkImage);
			// Drawables have no value equality, so the check compares the resource each background
			// was created from.
			assertEquals(Constant.menAddress[i], shadowOf(image.getBackground()).getCreatedFromResId());
		}

		main.findViewById(R.id.myGalleryButton).performClick();
		// Robolectric records started intents rather than launching them, and this pops the most
		// recent one.
		assertEquals(MyGallery.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}

/*
 * Robolectric tests of MyGallery and ImageDetail that work on real PNG files. writePhoto puts
 * photos of a known width into the gallery folder, and openGallery starts MyGallery and waits out
 * its background load. tap clicks one cell and captures the intent it starts, and openFirstPhoto
 * builds ImageDetail from that intent. The tests then check cell counts, bitmap widths, and the
 * intents, dialogs and toasts the detail buttons produce.
 */
package com.syviro.men.tshirt.simple.photos.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.GridView;
import android.widget.ImageView;

import com.syviro.men.tshirt.simple.photos.R;
import com.syviro.men.tshirt.simple.photos.constant.Constant;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

	/**
	 * The folder the gallery lists, under the app's files directory; each test fills it before
	 * opening the gallery.
	 */
	private final File folder = new File(RuntimeEnvironment.getApplication().getFilesDir(), "MenT-ShirtPhotos");

	private static File writePhoto(File dir, String name, int width) throws Exception {
		dir.mkdirs();
		File photo = new File(dir, name);
		// A new TYPE_INT_RGB image is all black; only its size matters, and the tests read it back
		// as the decoded bitmap width.
		ImageIO.write(new BufferedImage(width, width, BufferedImage.TYPE_INT_RGB), "png", photo);
		return photo;
	}

	/** Starts MyGallery and waits until its background load has reached the grid. */
	private static MyGallery openGallery() throws Exception {
		MyGallery gallery = Robolectric.buildActivity(MyGallery.class).setup().get();
		Dialog loading = ShadowDialog.getLatestDialog();
		// Polls up to 500 times at 10 ms, about five seconds, idling the main looper each time so
		// that anything the background load posted back, including closing the dialog, actually
		// runs.
		for (int i = 0; i < 500 && loading.isShowing(); i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
		assertFalse(loading.isShowing());
		return gallery;
	}

	/** Taps a grid cell and returns the intent that the tap starts. */
	private static Intent tap(MyGallery gallery, int position) {
		GridView grid = (GridView) gallery.findViewById(R.id.gridView);
		// getView with a null convertView supplies the clicked view without relying on the grid
		// having laid out any children.
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, 0);
		// Tapping is expected to finish MyGallery as well as start the next screen.
		assertTrue(gallery.isFinishing());
		return shadowOf(gallery).getNextStartedActivity();
	}

	private static ImageDetail openFirstPhoto() throws Exception {
		return Robolectric.buildActivity(ImageDetail.class, tap(openGallery(), 0)).setup().get();
	}

	private static void assertStarted(Class<?> expected, ImageDetail detail) {
		// Leaving ImageDetail is expected to finish it and start MyGallery afresh, not merely fall
		// back on the back stack.
		assertTrue(detail.isFinishing());
		assertEquals(expected.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
	}

	private static Intent chosenBy(ImageDetail detail, int button) {
		detail.findViewById(button).performClick();
		Intent chooser = shadowOf(detail).getNextStartedActivity();
		// Mail and share wrap their ACTION_SEND intent in a chooser, so the inner intent is
		// unpacked from EXTRA_INTENT.
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		return sent;
	}

	@Test
	public void galleryShowsOneCellPerPhotoAndTapOpensIt() throws Exception {
		writePhoto(folder, "first.png", 40);
		writePhoto(folder, "second.png", 60);
		MyGallery gallery = openGallery();
		assertEquals(2, ((GridView) gallery.findViewById(R.id.gridView)).getAdapter().getCount());

		Intent intent = tap(gallery, 1);
		assertEquals(ImageDetail.class.getName(), intent.getComponent().getClassName());
		// File.list has no fixed order, so the expected name is read from the listing itself
		// rather than assumed to be second.png.
		assertEquals(folder.list()[1], intent.getStringExtra("ImgUrl"));
	}

	@Test
	public void nonImageGetsAnEmptyCellAndALargePhotoIsScaledToItsCell() throws Exception {
		// With invalid data disallowed, Robolectric's decoder returns null for the text file
		// instead of a placeholder bitmap, so the non-image path is really taken.
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		writePhoto(folder, "large.png", 2000);
		Files.writeString(new File(folder, "notes.txt").toPath(), "not a photo");
		MyGallery gallery = openGallery();
		GridView grid = (GridView) gallery.findViewById(R.id.gridView);
		int large = Arrays.asList(folder.list()).indexOf("large.png");
		// Only two files exist, so 1 - large is the other index: 0 when large.png is at 1, and 1
		// when it is at 0.
		ImageView notes = (ImageView) ((ViewGroup) grid.getAdapter().getView(1 - large, null, grid)).getChildAt(0);
		// The failed decode still yields a BitmapDrawable, just one holding a null bitmap.
		assertNull(((BitmapDrawable) notes.getDrawable()).getBitmap());

		ImageView cell = (ImageView) ((ViewGroup) grid.getAdapter().getView(large, null, grid)).getChildAt(0);
		int width = ((BitmapDrawable) cell.getDrawable()).getBitmap().getWidth();
		int cellWidth = gallery.getResources().getDisplayMetrics().widthPixels / 3;
		// The check accepts widths from one cell up to just under two; on a screen 480 px wide the
		// cell is 160, and 2000 halved three times gives 250, which lies inside [160, 320).
		assertTrue(width >= cellWidth && width < 2 * cellWidth);
	}

	@Test
	public void emptyFolderGivesNoAdapter() throws Exception {
		folder.mkdirs();
		assertNull(((GridView) openGallery().findViewById(R.id.gridView)).getAdapter());
	}

	@Test
	public void mountedStorageIsListedAndOpenedByBothScreens() throws Exception {
		// Marking external storage mounted is what brings the external folder into the listing.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		writePhoto(folder, "internal.png", 40);
		writePhoto(new File(Environment.getExternalStorageDirectory(), "MenT-ShirtPhotos"), "external.png", 30);

		ImageDetail detail = openFirstPhoto();
		ImageView image = (ImageView) detail.findViewById(R.id.mainImageView);
		// A width of 30 means cell 0 is the external photo, so external entries come ahead of
		// internal ones in the gallery's list.
		assertEquals(30, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
	}

	@Test
	public void detailShowsThePhotoWithBothMenus() throws Exception {
		writePhoto(folder, "shirt.png", 40);
		ImageDetail detail = openFirstPhoto();
		ImageView image = (ImageView) detail.findViewById(R.id.mainImageView);
		assertEquals(40, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.menuTop).getVisibility());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.menuBottom).getVisibility());
	}

	@Test
	public void eachLiftTogglesTheMenus() throws Exception {
		writePhoto(folder, "shirt.png", 40);
		ImageDetail detail = openFirstPhoto();
		View image = detail.findViewById(R.id.mainImageView);
		View menuTop = detail.findViewById(R.id.menuTop);
		View menuBottom = detail.findViewById(R.id.menuBottom);

		// ACTION_DOWN has to be consumed, or the view would not receive the later ACTION_UP; the
		// down event alone leaves the menus as they are.
		assertTrue(image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0)));
		assertEquals(View.VISIBLE, menuTop.getVisibility());

		image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		// Each ACTION_UP toggles both menus: this first one slides them out and hides them, and
		// the next one shows them again.
		assertEquals(View.GONE, menuTop.getVisibility());
		assertEquals(View.GONE, menuBottom.getVisibility());
		assertTrue(menuTop.getAnimation() instanceof TranslateAnimation);
		assertTrue(menuBottom.getAnimation() instanceof TranslateAnimation);

		image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		assertEquals(View.VISIBLE, menuTop.getVisibility());
		assertEquals(View.VISIBLE, menuBottom.getVisibility());
	}

	@Test
	public void deleteRemovesThePhotoOnlyOnYes() throws Exception {
		File photo = writePhoto(folder, "shirt.png", 40);
		ImageDetail detail = openFirstPhoto();

		detail.findViewById(R.id.delButton).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Are You sure to want to deleted ?", shadowOf(ask).getMessage().toString());
		// No keeps the file; idling the main looper runs any work the dialog button posted before
		// the check.
		ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(photo.exists());

		detail.findViewById(R.id.delButton).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(photo.exists());
		assertStarted(MyGallery.class, detail);

		// The photo is gone now, so a second Yes cannot delete it.
		detail.findViewById(R.id.delButton).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("error", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void mailSendsThePhotoWithTheAppLink() throws Exception {
		File photo = writePhoto(folder, "shirt.png", 40);
		Intent mail = chosenBy(openFirstPhoto(), R.id.mailButton);
		assertEquals("image/JPEG", mail.getType());
		assertEquals(Uri.fromFile(photo), mail.getParcelableExtra(Intent.EXTRA_STREAM));
		assertEquals("Sample mail", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().endsWith(Constant.AppUrl));
	}

	@Test
	public void shareSendsTheAppLink() throws Exception {
		writePhoto(folder, "shirt.png", 40);
		Intent share = chosenBy(openFirstPhoto(), R.id.shareButton);
		assertEquals("text/plain", share.getType());
		// Share carries only text, with the store link somewhere inside it.
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(Constant.AppUrl));
	}

	@Test
	public void backReturnsToMyGallery() throws Exception {
		writePhoto(folder, "shirt.png", 40);
		ImageDetail detail = openFirstPhoto();
		// Back gets the same exit as a confirmed delete.
		detail.onBackPressed();
		assertStarted(MyGallery.class, detail);
	}
}

/*
 * Shows one saved photo full screen under a banner ad. A tap slides the top and bottom menus out
 * of view or back in, and those menus offer delete, mail and share actions. onCreate builds the
 * file path from the name passed in the "ImgUrl" extra, decodes that file into the main view and
 * wires the listeners. The mail and delete actions then reuse that path from imgUrl. Deleting a
 * photo, like pressing back, closes this screen and starts a fresh MyGallery.
 */
package com.syviro.men.tshirt.simple.photos.gallery;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.syviro.men.tshirt.simple.photos.R;
import com.syviro.men.tshirt.simple.photos.constant.Constant;

import java.io.File;

public class ImageDetail extends Activity implements View.OnTouchListener, View.OnClickListener {

	private ImageView mainImageView;
	private RelativeLayout menuTop;
	private TableLayout menuBottom;
	private ImageView delButton,mailButton,shareButton;
	/**
	 * True while the menus are shown. Each tap-up flips it and picks which slide animations to
	 * run.
	 */
	private Boolean onOff=true;
	private String imgUrl=null;
	/**
	 * The same folder name is used by MyGallery under the same storage roots, so both screens
	 * resolve the same files.
	 */
	private String newFolder = "/MenT-ShirtPhotos/";
	private String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
	public static boolean deleted=false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.image_detail);

		// Any exception during setup is shown as a long toast instead of ending the activity. The
		// steps after the failing one are skipped, so the listeners may be left unset.
		try {
			LinearLayout adLayout=(LinearLayout)findViewById(R.id.adlayout);
			AdView adView = new AdView(this);
			adView.setAdSize(AdSize.BANNER);
			adView.setAdUnitId("YOUR_AD_UNIT_ID");
			adLayout.addView(adView);
			adView.loadAd(new AdRequest.Builder().build());		


			mainImageView = (ImageView)findViewById(R.id.mainImageView);
			menuTop = (RelativeLayout)findViewById(R.id.menuTop);
			menuBottom = (TableLayout)findViewById(R.id.menuBottom);
			delButton = (ImageView)findViewById(R.id.delButton);
			mailButton = (ImageView)findViewById(R.id.mailButton);
			shareButton = (ImageView)findViewById(R.id.shareButton);


			Bundle exBundle = getIntent().getExtras();
			if(exBundle!=null){
				imgUrl = exBundle.getString("ImgUrl");
			}
			
			// This must match the root MyGallery listed the file from: external storage when it is
			// mounted, otherwise the app's private files directory.
			if(isSdPresent()) {
				imgUrl = extStorageDirectory+newFolder+imgUrl;
		     }else {
			  imgUrl = getFilesDir()+newFolder+imgUrl;
			 } 

			if(imgUrl!=null){
				// decodeFile returns null for a file it cannot decode, and the view is then left
				// without a bitmap.
				Bitmap bi= BitmapFactory.decodeFile(imgUrl);
				mainImageView.setImageBitmap(bi);
			}

			mainImageView.setOnTouchListener(this);
			delButton.setOnClickListener(this);
			mailButton.setOnClickListener(this);
			shareButton.setOnClickListener(this);

		} catch (Exception e) {
			Toast.makeText(ImageDetail.this.getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
		}

	}

	public static boolean isSdPresent()
    {
            // Any storage state other than MEDIA_MOUNTED, such as read-only, counts as absent.
            return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }
	
	public boolean onTouch(View view, MotionEvent motionEvent) {

		// Only ACTION_UP toggles, so one tap flips the menus once instead of on both press and
		// release. Returning true consumes every event, so the view keeps receiving the rest of
		// the gesture.
		switch (motionEvent.getAction()) {
		case MotionEvent.ACTION_UP:

			if(onOff){
				onOff=false;
				Animation animationTop = AnimationUtils.loadAnimation(this, R.anim.menu_top_slide_up);
				// Visibility is changed first and the slide is then run on the view. bringToFront
				// keeps each menu drawn above the full-screen image.
				menuTop.setVisibility(View.GONE);
				menuTop.startAnimation(animationTop);
				menuTop.bringToFront();

				Animation animationBottom = AnimationUtils.loadAnimation(this, R.anim.menu_bottom_slide_down);
				menuBottom.setVisibility(View.GONE);
				menuBottom.startAnimation(animationBottom);
				menuBottom.bringToFront();

			}else{
				onOff=true;
				Animation animationTop = AnimationUtils.loadAnimation(this, R.anim.menu_top_slide_down);
				menuTop.setVisibility(View.VISIBLE);
				menuTop.startAnimation(animationTop);
				menuTop.bringToFront();

				Animation animationBottom = AnimationUtils.loadAnimation(this, R.anim.menu_bottom_slide_up);
				menuBottom.setVisibility(View.VISIBLE);
				menuBottom.startAnimation(animationBottom);
				menuBottom.bringToFront();

			}
			break;
		}
		return true;
	}

	public void onClick(View v) {
		// Dispatches on the view id. Each of the three buttons was given this listener in
		// onCreate.
		switch (v.getId()) {
		case R.id.delButton:
			deleted();
			break;
		case R.id.mailButton:
			sendemail();
			break;
		case R.id.shareButton:
			btnShareOnClick();
			break;

		default:
			break;
		}

	}

	private void sendemail() {
		try {		
			// The file at imgUrl is attached as a file URI stream, and the app link goes into the
			// body text.
			File photo = new File(imgUrl);
			Uri imageuri = Uri.fromFile(photo);
			String url = Constant.AppUrl;
			SpannableStringBuilder  builder = new SpannableStringBuilder();
			builder.append("Men T-Shirt Simple Photos app Available here..Play Link");
			// start and end bracket only the appended link, so only that text carries the URLSpan.
			// The fixed prefix is 55 characters long, so a 20-character link spans 55 to 75.
			int start  = builder.length();
			builder.append(url);
			int end = builder.length();
			builder.setSpan(new URLSpan(url), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
			String[] recipients={"someone@mail.example",""};
			emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,recipients);
			emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Sample mail");
			emailIntent.putExtra(android.content.Intent.EXTRA_STREAM, imageuri);
			emailIntent.putExtra(Intent.EXTRA_TEXT, builder);
			emailIntent.setType("text/html");
			// The later setType replaces the earlier one, so the chooser lists apps that accept
			// image/JPEG.
			emailIntent.setType("image/JPEG");
			startActivity(Intent.createChooser(emailIntent, "Send mail client :"));

		} catch (Exception e) {
			Toast.makeText(ImageDetail.this.getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
		}

	}
	private void deleted() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Remove Option!");
		builder.setMessage("Are You sure to want to deleted ?");
		builder.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				// The dialog closes before the delete. On success this screen finishes and a new
				// MyGallery starts, which rereads the folder without the deleted file. On failure
				// only a toast is shown and the photo stays open.
				dialog.cancel();
				File fileDel = new File(imgUrl);
		        boolean isDeleted = fileDel.delete();
		        if (isDeleted) {
		         finish();
		         Intent intent = new Intent(ImageDetail.this,MyGallery.class);
		              startActivity(intent);
		        } else {
		              Toast.makeText(ImageDetail.this.getApplicationContext(), "error", Toast.LENGTH_LONG).show();
		         }
			}
		});
		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});
		Dialog dialog=builder.create();
		dialog.show();
	}

	private void btnShareOnClick() {
		String url = Constant.AppUrl;
		Intent share = new Intent(android.content.Intent.ACTION_SEND);
		share.setType("text/plain");
		// Lets the chosen share app be cleared from this task when the task is reset from the
		// launcher.
		share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
		share.putExtra(Intent.EXTRA_SUBJECT, "Men T-Shirt Simple Photos");
		// Only text is shared here: the fixed message followed by the app link, with no photo
		// attached.
		share.putExtra(Intent.EXTRA_TEXT, "Men T-Shirt Simple Photos App Available here..Play Link "+url);
		startActivity(Intent.createChooser(share, "Share this app via"));
	}

	private boolean isNetworkConnected() {
		final ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		final NetworkInfo ni = cm.getActiveNetworkInfo();
		// A null active network means no network at all. Any non-null one is reported as
		// connected.
		if (ni == null) {
			return false;
		}
		return true;
	}

	@Override
	public void onBackPressed() {
		// MyGallery finishes itself before opening this screen, so no gallery is left underneath.
		// Back therefore finishes this screen and starts a new one instead.
		finish();
		Intent intent = new Intent(this,MyGallery.class);
		startActivity(intent);
	}
}

/*
 * Static values only, read by the screens and holding no state.
 */
package com.syviro.men.tshirt.simple.photos.constant;

import com.syviro.men.tshirt.simple.photos.R;

/**
 * The T-shirt designs that MenAdaptor shows, and the app's store link that mail and share carry.
 */
public class Constant {

	/**
	 * Array order is grid order: cell i shows entry i.
	 */
	public static final int[] menAddress = { R.drawable.tshirt1, R.drawable.tshirt2, R.drawable.tshirt3 };

	public static final String AppUrl = "https://play.google.com/store/apps/details?id=com.syviro.men.tshirt.simple.photos";
}

/*
 * Inflates the banner ImageView layout and starts an asynchronous Glide load into it. The flag
 * selects which drawable serves as both placeholder and error image. Any flag other than the two
 * HomePageFragment constants returns the inflated view without loading anything.
 */
package com.renvovia.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fenlalia.lorbeza.R;
import com.renvovia.ui.HomePageFragment;

public class ViewFactory {
	public static ImageView getImageView(Context context, String url, int flag){
		ImageView imageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.view_banner, null);
		if (flag==HomePageFragment.BINNER_IMAGE_ERROR) {
			Glide.with(context).load(url).placeholder(R.drawable.home_placeholder).error(R.drawable.home_placeholder).into(imageView);
		}else if(flag==HomePageFragment.ACTIVITY_IMAGE_ERROR){
			Glide.with(context).load(url).placeholder(R.drawable.homepageactivity_default).error(R.drawable.homepageactivity_default).into(imageView);
		}
		return imageView;
		
	}
}

/*
 * Plain holder with public image and title view fields, visible only inside this package.
 */
package com.renvovia.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class NavigationViewHolder {
    public ImageView image;
    public TextView title;
}

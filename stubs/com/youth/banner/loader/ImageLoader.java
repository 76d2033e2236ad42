/*
 * Stand-in for youth Banner's image-loader base class (com.youth.banner.loader), which no registry
 * here serves: the app's GlideImageLoader extends it and puts each banner image into its view.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}

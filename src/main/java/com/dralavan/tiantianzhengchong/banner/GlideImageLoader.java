/*
 * Loads each banner page's image with Glide; every path handed to the banner must be a String,
 * since displayImage casts it and any other type throws ClassCastException.
 */
package com.dralavan.tiantianzhengchong.banner;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/**
 * 轮播图的图片加载器：用Glide把图片地址加载到轮播图的每一页
 */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load((String) path).into(imageView);
    }
}

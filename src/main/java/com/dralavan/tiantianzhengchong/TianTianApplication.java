/*
 * Runs once per process before any activity, initialising Fresco, Universal Image Loader with its
 * default configuration, and DemoHelper.getInstance().init, so screens can use these without
 * setting them up.
 */
package com.dralavan.tiantianzhengchong;

import android.app.Application;

import com.dralavan.tiantianzhengchong.HuanXin.DemoHelper;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 应用入口：初始化图片加载（Fresco、Universal Image Loader）和环信聊天
 */
public class TianTianApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Fresco.initialize(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        DemoHelper.getInstance().init(this);
    }
}

/*
 * Wraps the Universal Image Loader singleton to load URL images into ImageView controls. It uses
 * either one shared default option set built on first use, a rounded option set built per call, or
 * options the caller supplies.
 */
package com.symetia.wzfws.utils;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * 图片加载工具类
 */
public final class ImageUILUtils {

    /**
     * Default options, built once by initOptions and reused by every later call of the
     * two-argument displayImage.
     */
    private static DisplayImageOptions options;

    /**
     * 加载网络url图片
     * @param imgUrl       图片地址
     * @param imageView     加载的图片imageView控件
     */
    public static void displayImage(String imgUrl, ImageView imageView) {
        ImageUILUtils.initOptions();
        // 加载图片
        ImageLoader.getInstance().displayImage(imgUrl, imageView, options, null);
    }

    /**
     * 加载网络url圆角图片，不做内存缓存
     */
    public static void displayImage(String imgUrl, int Displayer, ImageView imageView) {
        // Built fresh on each call; the int goes straight to RoundedBitmapDisplayer as the corner
        // radius, and images are cached on disk but not in memory.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(false)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .displayer(new RoundedBitmapDisplayer(Displayer)) //图片弧度
                .build();
        // 加载图片
        ImageLoader.getInstance().displayImage(imgUrl, imageView, options, null);
    }

    /**
     * 初始化默认的图片加载配置
     */
    private static void initOptions() {
        if (options == null) {
            options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisc(true)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .build();
        }
    }

    /**
     * 按指定配置加载网络地址
     */
    public static void displayImageOptions(String imgUrl, ImageView imageView, DisplayImageOptions options) {
        ImageLoader.getInstance().displayImage(imgUrl, imageView, options, null);
    }

    /**
     * Private so the class is used only through its static methods.
     */
    private ImageUILUtils() {
        super();
    }
}

/*
 * Initializes Fresco image loading when the process starts and supplies the server base address,
 * taken from a system property with a local fallback, plus a slash-terminated form for image
 * paths.
 */
package com.velralio.Views;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;

/**
 * 应用入口：初始化图片加载，并提供服务器地址。
 * 服务器地址来自设置 velralio.server（默认指向本机）。
 */
public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Fresco.initialize(this);
    }

    //服务器接口地址
    public String getUrl() {
        return System.getProperty("velralio.server", "http://127.0.0.1:18080");
    }

    //服务器图片地址
    public String getImageUrl() {
        return getUrl() + "/";
    }
}

/*
 * Runs once at process start to set up shared services. It creates a main-thread Handler,
 * initialises the xUtils runtime and the global ImageLoader with memory and disk caching on by
 * default, and then restores the saved login state.
 */
package com.ixvomex.tianshipai_member.main;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.ixvomex.tianshipai_member.user.UserManage;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.xutils.x;

public class MainApplication extends Application {
    /**
     * Static so any code can post work to the main thread; it is null until onCreate has run.
     */
    private static Handler mHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        mHandler = new Handler(Looper.getMainLooper());
        x.Ext.init(this);
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
                .defaultDisplayImageOptions(options)
                .build());
        //恢复上次登录的用户
        UserManage.restoreUserData(this);
    }

    /**
     * 主线程的Handler
     */
    public static Handler getHandler() {
        return mHandler;
    }
}

/*
 * Sets up process-wide state when the app starts. This covers a static application context and
 * shared-preferences helper that other classes read directly, crash reporting, push, analytics,
 * and a centred toast for ToastUtils. appContext and spUtils are assigned inside onCreate, before
 * any activity or helper reads them.
 */
package com.jalrario.application;

import android.app.Application;
import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.utils.SPUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.blankj.utilcode.utils.Utils;
import com.crashlytics.android.Crashlytics;
import com.umeng.commonsdk.UMConfigure;

import io.fabric.sdk.android.Fabric;

import java.lang.reflect.Field;

public class MyApplication extends Application {
    /**
     * Set in onCreate and read statically by helpers such as AddressRepository and WebPageLoader.
     */
    public static Context appContext;
    /**
     * The single preferences file the account helpers read values such as token and user_id from.
     */
    public static SPUtils spUtils;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        
        // 在后台线程初始化Crashlytics
        new Thread(new Runnable() {
            // Runs on a separate thread, so Crashlytics may not be ready while the rest of
            // onCreate executes.
            @Override
            public void run() {
                //添加Crashlytics 用于崩溃日志分析
                Fabric.with(appContext, new Crashlytics());
            }
        }).start();

        // 初始化工具类
        Utils.init(appContext);

        // 初始化SharePreferences
        initSpUtils();

        // 初始化JPush第三方推送
        initJPush();

        // 让ToastUtils使用居中显示的Toast
        fixToastPosition();

        //友盟SDK初始化
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
        UMConfigure.setLogEnabled(false);
    }

    /**
     * 初始化SPUtils
     */
    private void initSpUtils() {
        // 初始化SpUtils
        if (spUtils == null) {
            // The null check means a second call keeps the existing helper.
            spUtils = new SPUtils("cmj_share");
        }
    }

    /**
     * 初始化极光推送
     */
    private void initJPush() {
        JPushInterface.setDebugMode(true);
        JPushInterface.init(appContext);
        JPushInterface.requestPermission(appContext);
    }

    /**
     * 通过反射把ToastUtils内部的Toast替换为居中显示的Toast
     */
    private void fixToastPosition() {
        // Utils.init must already have run, because the toast is built from Utils.getContext().
        Toast toast = Toast.makeText(Utils.getContext(), "", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        try {
            // Replaces the private static sToast field, so later ToastUtils toasts reuse this
            // centred instance. If the field is absent, the exception is printed and toasts keep
            // their default position.
            Field sToast = ToastUtils.class.getDeclaredField("sToast");
            sToast.setAccessible(true);
            sToast.set(ToastUtils.class, toast);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

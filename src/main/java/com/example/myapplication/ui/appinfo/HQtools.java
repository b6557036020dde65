/*
 * Reads the installed package's version name and code into static fields that the update check
 * shares.
 */
package com.example.myapplication.ui.appinfo;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

public class HQtools {

    // 当前安装版本，selectUpdate 与服务器上的版本比较
    public static String versionName;
    public static int versionCode;

    /**
     * Must run before selectUpdate.select compares version codes; if the package lookup fails, the
     * fields keep their previous values, which start as null and 0.
     */
    public void getAppinfo(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log.d("方法", "getAppinfo: " + e.getMessage());
        }
    }
}

/*
 * Asks a remote endpoint for the latest version and, if it is newer, offers a dialog that opens
 * its download URL. select sends an asynchronous request, and the response callback parses JSON,
 * stores versionName and url in fields, then posts a message so MyHandler shows the dialog.
 */
package com.example.myapplication.ui.appinfo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class selectUpdate {

    private Activity activity;
    private MyHandler myHandler = new MyHandler();
    private String versionName, url;

    /**
     * Built with the no-argument Handler constructor, so it runs on the Looper of the thread that
     * created this selectUpdate, not on OkHttp's callback thread.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(@NonNull Message msg) {
            new AlertDialog.Builder(activity)
                    .setTitle("发现新版本")
                    .setMessage("新版本：" + versionName + "（当前：" + HQtools.versionName + "）")
                    .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Hands url to whichever app handles ACTION_VIEW for that URI.
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        }
                    })
                    .setNegativeButton("取消", null)
                    .show();
        }
    }

    public void select(Activity activity) {
        this.activity = activity;
        Request request = new Request.Builder()
                .url(System.getProperty("update.api", "https://YOUR_UPDATE_SERVER/update"))
                .build();
        OkHttpClient okHttpClient = new OkHttpClient();
        final Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("方法", "onFailure: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() == 200) {
                    try {
                        JSONObject object = new JSONObject(response.body().string());
                        // For example, a server code of 5 against an installed 4 shows the dialog,
                        // while 4 or lower does nothing. Missing keys or bad JSON throw and are
                        // only printed.
                        if (object.getInt("versionCode") > HQtools.versionCode) {
                            versionName = object.getString("versionName");
                            url = object.getString("url");
                            // The fields are written before the message is sent, so handleMessage
                            // reads the new values.
                            myHandler.sendMessage(myHandler.obtainMessage());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    System.out.println("出现错误");
                }
            }
        });
    }
}

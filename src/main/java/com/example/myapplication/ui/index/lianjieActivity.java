/*
 * Shows a title from the "name" extra and, when the "srcs" extra holds a non-empty URL, loads that
 * page in a WebView with JavaScript enabled and link clicks kept inside the view. The back arrow
 * closes the screen.
 */
package com.example.myapplication.ui.index;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.myapplication.R;

public class lianjieActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lianjie);
        returnmath=findViewById(R.id.returnmath);
        textView=findViewById(R.id.textView);
        Intent intent = getIntent();
        name=intent.getStringExtra("name");
        url=intent.getStringExtra("srcs");
        textView.setText(name);
        // Without a URL the WebView is never set up or loaded, and only the title is shown.
        if (url!=null && !url.isEmpty()){
            // 找到WebView
            WebView wb = findViewById(R.id.wv_webview);
            wb.setWebChromeClient(new WebChromeClient());
            wb.setWebViewClient(new WebViewClient(){
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    //重写此方法表明点击网页里面的链接还是在当前的webview里跳转，不跳到浏览器那边
                    view.loadUrl(url);
                    return true;
                }
            });

            // JavaScript is turned on before loadUrl, so scripts already run on the first page
            // load.
            wb.getSettings().setJavaScriptEnabled(true);
            //加载网页
            wb.loadUrl(url);
        }
        returnmath.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    /**
     * Views and intent values are held in fields, though only onCreate uses them.
     */
    private ImageView returnmath;
    private TextView textView;
    private String name,url;
}

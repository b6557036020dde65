/*
 * Reuses the privacy screen and its close button, replacing the content text with the agreement
 * string.
 */
package com.example.myapplication.ui.my;

import android.os.Bundle;
import android.widget.TextView;

import com.example.myapplication.R;

// 与隐私政策同一页面，只换正文
public class agreementActivity extends PrivacyActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This works only after super.onCreate has set the layout.
        TextView content = findViewById(R.id.content);
        content.setText(R.string.agreement);
    }
}

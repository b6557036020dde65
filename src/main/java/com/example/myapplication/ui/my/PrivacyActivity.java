/*
 * Shows the privacy page layout, where tapping the returnmath view closes the activity.
 */
package com.example.myapplication.ui.my;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.example.myapplication.R;

public class PrivacyActivity extends Activity {
    private ImageView returnmath;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // agreementActivity depends on this layout also containing a content TextView.
        setContentView(R.layout.activity_privacy);
        returnmath=findViewById(R.id.returnmath);
        returnmath.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }

        });
    }
}

/*
 * Shows six question panels, and each one opens lianjieActivity with a fixed "name" string and a
 * fixed page address under "srcs". A back image closes the screen. As in the other menu, every
 * lookup and listener is set up once in onCreate, after the layout is inflated, using the activity
 * itself as the Intent context.
 */
package com.example.myapplication.ui.index;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.myapplication.R;

public class questionsActivity extends Activity {
    /**
     * Image whose click finishes this screen.
     */
    private ImageView returnmath;

    /**
     * Holds this activity for Intents built inside anonymous listeners, where "this" is the
     * listener.
     */
    private Context context;

    /**
     * One panel per questionsN id in activity_questions, and each panel maps to its own page
     * address.
     */
    private LinearLayout questions1,questions2,questions3,questions4,questions5,questions6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the lookups below, or findViewById returns null and attaching a
        // listener throws.
        setContentView(R.layout.activity_questions);
        returnmath = findViewById(R.id.returnmath);

        questions1 = findViewById(R.id.questions1);
        questions2 = findViewById(R.id.questions2);
        questions3 = findViewById(R.id.questions3);
        questions4 = findViewById(R.id.questions4);
        questions5 = findViewById(R.id.questions5);
        questions6 = findViewById(R.id.questions6);

        // Set before any click can occur, so every listener sees a non-null context.
        context = this;

        // All six listeners pass the same "name" text; only the "srcs" address changes from panel
        // to panel.
        questions1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, lianjieActivity.class);
                // The key strings "name" and "srcs" must match what the target activity reads; a
                // misspelled key leaves that extra absent, and getStringExtra would return null
                // there.
                intent.putExtra("name","星座问答");
                intent.putExtra("srcs","https://www.d1xz.net/astro/kaiyun/art382656.aspx");
                // The new screen stacks on top, so going back from it lands on this list again.
                startActivity(intent);
            }
        });
        questions2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, lianjieActivity.class);
                intent.putExtra("name","星座问答");
                intent.putExtra("srcs","https://www.d1xz.net/astro/aiqing/art337168.aspx");
                startActivity(intent);
            }
        });
        questions3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, lianjieActivity.class);
                intent.putExtra("name","星座问答");
                intent.putExtra("srcs","https://www.d1xz.net/astro/shishang/art338581.aspx");
                startActivity(intent);
            }
        });
        questions4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, lianjieActivity.class);
                intent.putExtra("name","星座问答");
                intent.putExtra("srcs","https://www.d1xz.net/astro/shishang/art338596.aspx");
                startActivity(intent);
            }
        });
        questions5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, lianjieActivity.class);
                intent.putExtra("name","星座问答");
                intent.putExtra("srcs","https://www.d1xz.net/xp/ylxz/art336526.aspx");
                startActivity(intent);
            }
        });
        questions6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, lianjieActivity.class);
                intent.putExtra("name","星座问答");
                intent.putExtra("srcs","https://www.d1xz.net/xp/gongwei/art90282.aspx");
                startActivity(intent);
            }
        });

        returnmath.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this list and returns to the previous screen without passing a result.
                finish();
            }
        });
    }
}

/*
 * Shows a menu of twelve tappable panels, and each one opens AnecdotesActivity with its own
 * integer "number" extra. A back image closes the screen. All wiring happens once in onCreate: the
 * layout is inflated, the views are looked up, the activity is kept as the Intent context, and
 * then one click listener is attached per view. The panels send 11 and 12 first, then 1 through
 * 10, so every panel sends a different value from 1 to 12.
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

public class queryActivity extends Activity {
    /**
     * Image whose click finishes this activity and goes back to whichever screen started it.
     */
    private ImageView returnmath;

    /**
     * Holds this activity because inside the anonymous listeners "this" means the listener, which
     * cannot build an Intent.
     */
    private Context context;

    /**
     * One panel per constellationN id in activity_query; each panel's only job is its click
     * listener.
     */
    private LinearLayout constellation1,constellation2,constellation3,constellation4,constellation5,constellation6,constellation7,constellation8,constellation9,constellation10,constellation11,constellation12;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the findViewById calls, because lookups before the content view is set
        // return null.
        setContentView(R.layout.activity_query);

        returnmath = findViewById(R.id.returnmath);

        // Each id must exist in activity_query; a missing one yields null, and the
        // setOnClickListener call below would then throw a NullPointerException.
        constellation1 = findViewById(R.id.constellation1);
        constellation2 = findViewById(R.id.constellation2);
        constellation3 = findViewById(R.id.constellation3);
        constellation4 = findViewById(R.id.constellation4);
        constellation5 = findViewById(R.id.constellation5);
        constellation6 = findViewById(R.id.constellation6);
        constellation7 = findViewById(R.id.constellation7);
        constellation8 = findViewById(R.id.constellation8);
        constellation9 = findViewById(R.id.constellation9);
        constellation10 = findViewById(R.id.constellation10);
        constellation11 = findViewById(R.id.constellation11);
        constellation12 = findViewById(R.id.constellation12);

        // Set before any listener can fire; the listeners read it only at click time.
        context = this;

        // Value mapping: constellation1 sends 11 and constellation2 sends 12, and from
        // constellation3 on the value is the panel index minus two, e.g. constellation3 gives 1
        // and constellation12 gives 10.
        constellation1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AnecdotesActivity.class);
                // The key "number" must match the one the receiving activity reads. Only this int
                // differs between the twelve listeners.
                intent.putExtra("number",11);
                // Starts the new screen on top without finishing this one, so going back returns
                // to this menu.
                startActivity(intent);
            }
        });
        constellation2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AnecdotesActivity.class);
                intent.putExtra("number",12);
                startActivity(intent);
            }
        });
        constellation3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AnecdotesActivity.class);
                intent.putExtra("number",1);
                startActivity(intent);
            }
        });
        constellation4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AnecdotesActivity.class);
                intent.putExtra("number",2);
                startActivity(intent);
            }
        });
        constellation5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AnecdotesActivity.class);
                intent.putExtra("number",3);
                startActivity(intent);
            }
        });
        constellation6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AnecdotesActivity.class);
                intent.putExtra("number",4);
                startActivity(intent);
            }
        });
        constellation7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AnecdotesActivity.class);
                intent.putExtra("number",5);
                startActivity(intent);
            }
        });
        constellation8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AnecdotesActivity.class);
                intent.putExtra("number",6);
                startActivity(intent);
            }
        });
        constellation9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AnecdotesActivity.class);
                intent.putExtra("number",7);
                startActivity(intent);
            }
        });
        constellation10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AnecdotesActivity.class);
                intent.putExtra("number",8);
                startActivity(intent);
            }
        });
        constellation11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AnecdotesActivity.class);
                intent.putExtra("number",9);
                startActivity(intent);
            }
        });
        constellation12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AnecdotesActivity.class);
                intent.putExtra("number",10);
                startActivity(intent);
            }
        });

        // Back image: unlike the panels, it starts nothing.
        returnmath.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes this activity from the back stack and sends no result to the caller.
                finish();
            }
        });
    }
}

/*
 * Hosts PopuMoreDialog as a fragment inside a plain activity whose root view finishes the activity
 * when tapped.
 */
package com.renvovia.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.fenlalia.lorbeza.R;
import com.renvovia.ui.fragment.PopuMoreDialog;

/**
 * The "more" menu of the product and activity pages: PopuMoreDialog (home, category, user centre)
 * over the page; a tap beside it closes the menu.
 */
public class ShowMoreOperation extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_show_more_operation);
        findViewById(R.id.show_more_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Adding the fragment only on a fresh start avoids a second copy after recreation, when
        // the fragment manager restores the first one itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.show_more_container, new PopuMoreDialog()).commit();
        }
    }
}

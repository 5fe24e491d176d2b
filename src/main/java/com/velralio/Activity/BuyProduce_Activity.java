/*
 * Shows a placeholder buy screen: it inflates the shared plain layout, sets the title to the
 * buy-produce string and finishes itself when the return view is tapped.
 */
package com.velralio.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.velralio.R;

/**
 * 购买闲置（Idle_ProduceDetails_Activity传入"Shows"）。
 */
public class BuyProduce_Activity extends AppCompatActivity {
    TextView mReturn, mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain);
        mTitle = (TextView) findViewById(R.id.plain_title);
        // The plain layout is shared by several screens in this package, so this title string is
        // the only visible difference between them.
        mTitle.setText(R.string.plain_buy_produce);
        mReturn = (TextView) findViewById(R.id.plain_return);
        mReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}

/*
 * Opens the shared plain layout with the search title and a return button that finishes the
 * screen; the "SearchType" extra is not read here.
 */
package com.velralio.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.velralio.R;

/**
 * 首页搜索（传入"SearchType"：cricle 或 show）。
 */
public class Search_2_Activity extends AppCompatActivity {
    TextView mReturn, mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain);
        mTitle = (TextView) findViewById(R.id.plain_title);
        mTitle.setText(R.string.plain_search);
        mReturn = (TextView) findViewById(R.id.plain_return);
        // Return finishes without setting a result, so the caller gets the default cancelled
        // result.
        mReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}

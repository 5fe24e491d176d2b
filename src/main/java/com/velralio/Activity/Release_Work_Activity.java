/*
 * Shows the release-work screen's "who can see" row and sends its value to Release_WhoSee_Activity
 * and back. A tap sends the label's current text as "mWhoSeeText". A result with code 4 and data
 * replaces the label with the "chioceResult" extra, so the label text is the only place the choice
 * is kept.
 */
package com.velralio.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velralio.R;
import com.velralio.Utils.MySystemBarTintManage_Utils;

/**
 * 发布作品。这里只有"谁可以看"一行：把当前选择交给Release_WhoSee_Activity，返回码4带回新的选择。
 */
public class Release_Work_Activity extends AppCompatActivity {
    /**
     * Used as the request code; the result code checked next to it is the literal 4 as well.
     */
    public static final int WHO_SEE_CODE = 4;

    ImageView mReturn;
    RelativeLayout mWhoSeeLayout;
    TextView mWhoSeeText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_work);
        new MySystemBarTintManage_Utils().setSystemBarTintManage(Release_Work_Activity.this, R.color.app_topColor);

        mReturn = (ImageView) findViewById(R.id.Release_Work_return);
        mWhoSeeLayout = (RelativeLayout) findViewById(R.id.Release_Work_WhoSeeLayout);
        mWhoSeeText = (TextView) findViewById(R.id.Release_Work_WhoSeeText);

        mReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mWhoSeeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Release_Work_Activity.this, Release_WhoSee_Activity.class);
                intent.putExtra("mWhoSeeText", mWhoSeeText.getText().toString());
                startActivityForResult(intent, WHO_SEE_CODE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled return, another result code or missing data leaves the label unchanged.
        if (requestCode == WHO_SEE_CODE && resultCode == 4 && data != null) {
            mWhoSeeText.setText(data.getStringExtra("chioceResult"));
        }
    }
}

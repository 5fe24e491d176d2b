package com.velralio.Activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velralio.R;

import java.io.File;

/**
 * 预览刚拍的照片。传入"ReplacType"、"ReplacPhoto_Look"（本地文件路径）、"userId"。
 */
public class ReplacPhoto_Look_Activity extends AppCompatActivity {
    TextView mReturn, mTitle;
    ImageView mPhoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_replac_photo_look);
        mTitle = (TextView) findViewById(R.id.plain_title);
        mTitle.setText(R.string.plain_replac_photo_look);
        mPhoto = (ImageView) findViewById(R.id.ReplacPhoto_Look_image);
        String path = getIntent().getStringExtra("ReplacPhoto_Look");
        if (path != null) {
            mPhoto.setImageURI(Uri.fromFile(new File(path)));
        }
        mReturn = (TextView) findViewById(R.id.plain_return);
        mReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}

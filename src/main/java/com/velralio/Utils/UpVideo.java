/*
 * Keeps per-instance upload state, including two view references, a Uri, a token and a pause flag,
 * beside an upload method taking a path and a URL.
 */
package com.velralio.Utils;

import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import com.velralio.Views.MyApplication;

import java.util.List;

public class UpVideo {
    String urlPath =  "http://media.example/4az1A1478158656986.mp4?e=11111111&token=YOUR_UPLOAD_TOKEN";
    List<String> list;
    TextView mTextView;
    ImageView mImageView;
    private Uri uri;
    /**
     * Each UpVideo builds its own MyApplication.
     */
    private MyApplication mApplication = new MyApplication();
    String token;
    String name = "name";
    boolean isPaused = false;
    double per;
    public void upload(String path,String url){
    }




}

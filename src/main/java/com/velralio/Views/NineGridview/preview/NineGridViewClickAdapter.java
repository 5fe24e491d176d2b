/*
 * Adapter whose tap handler opens ImagePreviewActivity with the grid's full list and the tapped
 * index.
 */
package com.velralio.Views.NineGridview.preview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.velralio.Views.NineGridview.ImageInfo;
import com.velralio.Views.NineGridview.NineGridView;
import com.velralio.Views.NineGridview.NineGridViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 点击九宫格中的图片时打开 ImagePreviewActivity，从被点的那张开始看大图。
 */
public class NineGridViewClickAdapter extends NineGridViewAdapter {

    public NineGridViewClickAdapter(Context context, List<ImageInfo> imageInfo) {
        super(context, imageInfo);
    }

    @Override
    protected void onImageItemClick(Context context, NineGridView nineGridView, int index, List<ImageInfo> imageInfo) {
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        Bundle bundle = new Bundle();
        // Copies into an ArrayList, which is Serializable, whatever List type the grid holds.
        bundle.putSerializable(ImagePreviewActivity.IMAGE_INFO, new ArrayList<ImageInfo>(imageInfo));
        bundle.putInt(ImagePreviewActivity.CURRENT_ITEM, index);
        intent.putExtras(bundle);
        // From an Activity the preview starts in the same task with no transition animation.
        if (context instanceof Activity) {
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(0, 0);
        } else {
            // Starting an activity from a context that is not an Activity requires NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}

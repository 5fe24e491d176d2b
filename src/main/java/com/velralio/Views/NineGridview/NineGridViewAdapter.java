/*
 * Holds a grid's image list and the hook NineGridView calls when a cell is tapped.
 */
package com.velralio.Views.NineGridview;

import android.content.Context;

import java.util.List;

/**
 * NineGridView 的数据：图片列表，以及点击某张图时的处理（默认不做事）。
 */
public class NineGridViewAdapter {

    /**
     * Protected so subclasses can use it.
     */
    protected Context context;
    private List<ImageInfo> imageInfo;

    public NineGridViewAdapter(Context context, List<ImageInfo> imageInfo) {
        this.context = context;
        this.imageInfo = imageInfo;
    }

    public List<ImageInfo> getImageInfo() {
        return imageInfo;
    }

    /**
     * Called with the tapped index and the full list, including any images past the ninth; the
     * default does nothing.
     */
    protected void onImageItemClick(Context context, NineGridView nineGridView, int index, List<ImageInfo> imageInfo) {
    }
}

package com.velralio.Beans;

/**
 * One place of a place search: its title, the address text and whether it is the chosen one.
 */
public class PoiItem_Beans {
    private String mPoiTitle;
    private String mPoiSnippet;
    private boolean mFlag;

    public PoiItem_Beans(String poiTitle, String poiSnippet, boolean flag) {
        mPoiTitle = poiTitle;
        mPoiSnippet = poiSnippet;
        mFlag = flag;
    }

    public String getPoiTitle() {
        return mPoiTitle;
    }

    public String getPoiSnippet() {
        return mPoiSnippet;
    }

    public boolean isFlag() {
        return mFlag;
    }
}

package com.velralio.Beans;

import java.util.List;

/**
 * One album row of a user's home page: the URLs of its pictures.
 */
public class MyHome_Photo_Beans {
    private List<String> mImageList;

    public MyHome_Photo_Beans(int month, int day, int number, List<String> imageList) {
        mImageList = imageList;
    }

    public List<String> getImageList() {
        return mImageList;
    }
}

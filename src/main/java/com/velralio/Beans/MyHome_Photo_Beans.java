package com.velralio.Beans;

import java.util.List;

/**
 * One album row of a user's home page: month and day, the number of pictures, and their URLs.
 */
public class MyHome_Photo_Beans {
    private int mMonth;
    private int mDay;
    private int mNumber;
    private List<String> mImageList;

    public MyHome_Photo_Beans(int month, int day, int number, List<String> imageList) {
        mMonth = month;
        mDay = day;
        mNumber = number;
        mImageList = imageList;
    }

    public int getMonth() {
        return mMonth;
    }

    public int getDay() {
        return mDay;
    }

    public List<String> getImageList() {
        return mImageList;
    }
}

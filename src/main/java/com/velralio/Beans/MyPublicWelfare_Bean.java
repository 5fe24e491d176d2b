/*
 * Groups a list of MyPublicWelfare_Beans entries with a background image string and a personal
 * image string, all set through the constructor and each replaceable by a setter.
 */
package com.velralio.Beans;

import java.util.List;

public class MyPublicWelfare_Bean {
String MybackgroundImage;
String myImage;
List<MyPublicWelfare_Beans> mWelfareBeansList;

    /**
     * Argument order differs from field order: the list comes first, then the background image,
     * then the personal image.
     */
    public MyPublicWelfare_Bean(List<MyPublicWelfare_Beans> mWelfareBeansList, String mybackgroundImage, String myImage) {
        this.mWelfareBeansList = mWelfareBeansList;
        MybackgroundImage = mybackgroundImage;
        this.myImage = myImage;
    }

    public List<MyPublicWelfare_Beans> getWelfareBeansList() {
        return mWelfareBeansList;
    }

    public void setWelfareBeansList(List<MyPublicWelfare_Beans> welfareBeansList) {
        mWelfareBeansList = welfareBeansList;
    }

    public String getMybackgroundImage() {
        return MybackgroundImage;
    }

    public void setMybackgroundImage(String mybackgroundImage) {
        MybackgroundImage = mybackgroundImage;
    }

    public String getMyImage() {
        return myImage;
    }

    public void setMyImage(String myImage) {
        this.myImage = myImage;
    }
}

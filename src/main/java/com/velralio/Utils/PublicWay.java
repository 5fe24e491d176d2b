/*
 * Same statics as Photo_PublicWay but separate: changing one class's num or list leaves the
 * other's untouched.
 */
package com.velralio.Utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class PublicWay {

    public static int num = 9;  //选择的图片数量

    public static List<Activity> activityList = new ArrayList<Activity>();
}

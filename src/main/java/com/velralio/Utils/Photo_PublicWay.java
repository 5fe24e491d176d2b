/*
 * Static, process-wide picture selection limit of nine plus a shared, mutable Activity list.
 */
package com.velralio.Utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class Photo_PublicWay {

    public static int num = 9;  //选择的图片数量

    public static List<Activity> activityList = new ArrayList<Activity>();
}

/*
 * Splits server strings into parts and maps image paths to their 1024x768 variants under the
 * application's image base URL.
 */
package com.velralio.Utils;

import com.velralio.Views.MyApplication;

/**
 * 此类用于对字符串进行拆分，以及改造
 */
public class SubString_Utils {

    /**
     * 此方法用于对生日数据进行截取，例如：传入“2016-08-08T00:00:00”，直接获取其中的“2016-08-08”
     * @param mBirthdayJSON
     * @return "yyyy-MM-dd"
     */
    public static  String getBirthday(String mBirthdayJSON) {
        // Input without a 'T' comes back whole.
        return mBirthdayJSON.split("T")[0];
    }

    /**
     * 此方法主要是对于一整串字符串的拆分
     * @param targetString 目标字符串，需要被拆分的字符串
     * @param subSymbol 以什么字符作为分界点
     * @return
     */
    public static String[] getSubStringList(String targetString, String subSymbol) {
        // subSymbol is a regular expression, so separators such as '.' or '|' need escaping.
        return targetString.split(subSymbol);
    }

    /**
     * 获取服务器的图片URL方法（转为 _1024x768 尺寸的图片地址）
     */
    public static String getImageUrl(String sourceUrl) {
        MyApplication application = new MyApplication();
        String desUrl = "";
        if(sourceUrl != null) {
            if(sourceUrl.length() > 4) {
                // Only the last four characters pick the case, compared ignoring case; any other
                // ending, a null, or a string of four characters or fewer returns the empty
                // string.
                String tempStr = sourceUrl.substring(sourceUrl.length() - 4,sourceUrl.length());
                if(".png".equalsIgnoreCase(tempStr)) {
                    // The case-insensitive split keeps the text before the first ".png";
                    // "dir/a.PNG" becomes the base URL + "dir/a_1024x768.png".
                    String[] tempArray = sourceUrl.split("(?i)\\.png");
                    if(tempArray.length != 0) {
                        desUrl = application.getImageUrl() + tempArray[0] + "_1024x768.png";
                    }
                }else if(".jpg".equalsIgnoreCase(tempStr)) {
                    String[] tempArray = sourceUrl.split("(?i)\\.jpg");
                    if(tempArray.length != 0) {
                        desUrl = application.getImageUrl() + tempArray[0] + "_1024x768.jpg";
                    }
                }
            }
        }
        //返回结果
        return desUrl;
    }

    /**
     * 用于分割时间戳,方便API调用
     * @param mTimeStamp 需要被拆分的节点
     * @return 返回一个分割后的字符串数组
     */
    public static String[] getTimeUrl(String mTimeStamp) {
        String mTempStringList[] = mTimeStamp.split(" ");
        // Only a string made of nothing but spaces splits to zero parts and gives null; an empty
        // string gives one empty part.
        if (mTempStringList.length == 0) {
            mTempStringList = null;
        }
        return mTempStringList;
    }

    /**
     * 将照片的URL分开，只提取出相册URL集合中的第一张
     * @param photoUrls
     * @return
     */
    public static String getPhotoUrl(String photoUrls){
        String[] arr = photoUrls.split(",");
        if(arr.length!=0){
            return arr[0];
        }
        return "";
    }


}

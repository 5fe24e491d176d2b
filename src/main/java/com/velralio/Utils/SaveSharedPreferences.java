/*
 * Saves and reads single string values in one app-private preferences file, reopened from the
 * passed Context on every call.
 */
package com.velralio.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 此类用于存储单个数据，对SharedPreferences的封装
 */
public class SaveSharedPreferences {

    /**
     * Overwritten on each call, so no call depends on an earlier one having set it.
     */
    private SharedPreferences mSharedPreferences = null;
    private static final String  PREFS_SAVENAME = "velralio_save";

    public SaveSharedPreferences(){}

    /**
     * 此方法用于储存单个数据
     * @param context Activity上下文
     * @param prefs_name 键值对的key(标识)
     * @param prefs_value 储存的键值对的value
     */
    public void Save_PREFS(Context context, String prefs_name, String prefs_value) {
        mSharedPreferences = context.getSharedPreferences(PREFS_SAVENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = mSharedPreferences.edit();
        mEditor.putString(prefs_name, prefs_value);
        // commit() writes synchronously before returning, so a following Get_PREFS sees the new
        // value.
        mEditor.commit();
    }

    /**
     * 此方法用于获取单个数据
     * @param context Activity上下文
     * @param prefs_name 需要获取的信息的key(标识)
     * @return 获取的之前存储的信息，如果不存在则返回空
     */
    public String Get_PREFS(Context context, String prefs_name) {
        mSharedPreferences = context.getSharedPreferences(PREFS_SAVENAME, Context.MODE_PRIVATE);
        // A key that was never saved returns the empty string rather than null.
        return mSharedPreferences.getString(prefs_name, "");
    }


}

/*
 * A plain ViewPager subclass with the two standard constructors, so it can be created in code or
 * inflated from layout XML.
 */
package com.velralio.Views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 首页、发现页使用的 ViewPager，和顶部的 RadioGroup 联动。
 */
public class CustomViewPager extends ViewPager {

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

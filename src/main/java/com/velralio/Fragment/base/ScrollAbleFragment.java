package com.velralio.Fragment.base;

import android.support.v4.app.Fragment;

import com.cpoopc.scrollablelayoutlib.ScrollableHelper;

/**
 * 可放进ScrollableLayout的Fragment基类，子类通过getScrollableView交出自己的滚动控件。
 */
public abstract class ScrollAbleFragment extends Fragment implements ScrollableHelper.ScrollableContainer {
}

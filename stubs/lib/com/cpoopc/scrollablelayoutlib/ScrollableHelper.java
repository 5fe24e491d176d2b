// A small stand-in for cpoopc's ScrollableLayout library (ScrollableHelper), written for this project.
package com.cpoopc.scrollablelayoutlib;

import android.view.View;

/**
 * Only the container interface: a page tells the scrollable layout which view scrolls inside it.
 */
public class ScrollableHelper {

    public interface ScrollableContainer {
        View getScrollableView();
    }
}

/*
 * Binds Activity_Show_Activity's views for ButterKnife: bind finds the return image, both radio
 * buttons, the radio group and the ViewPager by id in the source, casts each into its target field
 * and routes return-image clicks to onClick; unbind later clears those five fields.
 */
package com.velralio.Activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velralio.R;

public class Activity_Show_Activity$$ViewBinder<T extends Activity_Show_Activity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails rather than returning null when the id is absent; the quoted text
    // names the field and method in that error.
    view = finder.findRequiredView(source, R.id.Completed_return, "field 'mCompletedReturn' and method 'onClick'");
    target.mCompletedReturn = finder.castView(view, R.id.Completed_return, "field 'mCompletedReturn'");
    // The debouncing listener drops rapid repeat taps before calling onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tasknoCompleted, "field 'mTasknoCompleted'");
    target.mTasknoCompleted = finder.castView(view, R.id.tasknoCompleted, "field 'mTasknoCompleted'");
    view = finder.findRequiredView(source, R.id.taskCompleted, "field 'mTaskCompleted'");
    target.mTaskCompleted = finder.castView(view, R.id.taskCompleted, "field 'mTaskCompleted'");
    view = finder.findRequiredView(source, R.id.Completed, "field 'mCompleted'");
    target.mCompleted = finder.castView(view, R.id.Completed, "field 'mCompleted'");
    view = finder.findRequiredView(source, R.id.Completed_fragment_viewPager, "field 'mCompletedFragmentViewPager'");
    target.mCompletedFragmentViewPager = finder.castView(view, R.id.Completed_fragment_viewPager, "field 'mCompletedFragmentViewPager'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the target's references to the views, so they must not be used
    // after this.
    target.mCompletedReturn = null;
    target.mTasknoCompleted = null;
    target.mTaskCompleted = null;
    target.mCompleted = null;
    target.mCompletedFragmentViewPager = null;
  }
}

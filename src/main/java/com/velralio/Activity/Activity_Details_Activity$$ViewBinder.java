/*
 * Wires the details screen's views into its fields. bind looks up each required view by id in the
 * source, casts it to the field's type and stores it on the target. For five of those views it
 * also installs a click listener that forwards to the target's single onClick method. unbind
 * reverses the field step, setting each field back to null so the target no longer holds the
 * views. bind must run after the layout is set, because every lookup is required and fails when
 * the id is absent.
 */
package com.velralio.Activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velralio.R;

/**
 * The target type is bounded to the details activity, so the binder can assign its package-private
 * fields directly.
 */
public class Activity_Details_Activity$$ViewBinder<T extends Activity_Details_Activity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener is attached to the view just found
    // before the next lookup replaces it.
    View view;
    // findRequiredView throws if the id is absent from the source; the description string names
    // the field and method, so the error shows which binding failed.
    view = finder.findRequiredView(source, R.id.Activity_return, "field 'mActivityReturn' and method 'onClick'");
    // castView casts to the declared type of target.mActivityReturn; a view of another type fails
    // with the field name in the message.
    target.mActivityReturn = finder.castView(view, R.id.Activity_return, "field 'mActivityReturn'");
    // DebouncingOnClickListener drops a click that arrives while another debounced click is still
    // pending, so a fast double tap reaches onClick once; all five clickable views share that
    // gate.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.Activity_edit, "field 'mActivityEdit' and method 'onClick'");
    target.mActivityEdit = finder.castView(view, R.id.Activity_edit, "field 'mActivityEdit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ActivityDetails_image, "field 'mActivityDetailsImage' and method 'onClick'");
    target.mActivityDetailsImage = finder.castView(view, R.id.ActivityDetails_image, "field 'mActivityDetailsImage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // From here on most views are bound as fields only, with no listener, matching the
    // descriptions that leave out the method.
    view = finder.findRequiredView(source, R.id.ActivityDetails_username, "field 'mActivityDetailsUsername'");
    target.mActivityDetailsUsername = finder.castView(view, R.id.ActivityDetails_username, "field 'mActivityDetailsUsername'");
    view = finder.findRequiredView(source, R.id.TitleText, "field 'mTitleText'");
    target.mTitleText = finder.castView(view, R.id.TitleText, "field 'mTitleText'");
    view = finder.findRequiredView(source, R.id.TimeText, "field 'mTimeText'");
    target.mTimeText = finder.castView(view, R.id.TimeText, "field 'mTimeText'");
    view = finder.findRequiredView(source, R.id.looknum, "field 'looknum'");
    target.looknum = finder.castView(view, R.id.looknum, "field 'looknum'");
    view = finder.findRequiredView(source, R.id.AddressText, "field 'mAddressText'");
    target.mAddressText = finder.castView(view, R.id.AddressText, "field 'mAddressText'");
    view = finder.findRequiredView(source, R.id.Activity_details_listview, "field 'mActivityDetailsListview'");
    target.mActivityDetailsListview = finder.castView(view, R.id.Activity_details_listview, "field 'mActivityDetailsListview'");
    view = finder.findRequiredView(source, R.id.personNum, "field 'mPersonNum'");
    target.mPersonNum = finder.castView(view, R.id.personNum, "field 'mPersonNum'");
    view = finder.findRequiredView(source, R.id.Activity_persondetails_listview, "field 'mActivityPersondetailsListview'");
    target.mActivityPersondetailsListview = finder.castView(view, R.id.Activity_persondetails_listview, "field 'mActivityPersondetailsListview'");
    view = finder.findRequiredView(source, R.id.Mysignup, "field 'mMysignup' and method 'onClick'");
    target.mMysignup = finder.castView(view, R.id.Mysignup, "field 'mMysignup'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bottomLayout, "field 'bottomLayout'");
    target.bottomLayout = finder.castView(view, R.id.bottomLayout, "field 'bottomLayout'");
    // The switch image is the last clickable view; its click goes to the same onClick, which tells
    // views apart by id.
    view = finder.findRequiredView(source, R.id.BabyisLook, "field 'mBabyisLook' and method 'onClick'");
    target.mBabyisLook = finder.castView(view, R.id.BabyisLook, "field 'mBabyisLook'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ActivityDetailsLayout, "field 'mActivityDetailsLayout'");
    target.mActivityDetailsLayout = finder.castView(view, R.id.ActivityDetailsLayout, "field 'mActivityDetailsLayout'");
  }

  @Override
  public void unbind(T target) {
    // Only the fifteen fields are cleared; the listeners set in bind stay on the views.
    target.mActivityReturn = null;
    target.mActivityEdit = null;
    target.mActivityDetailsImage = null;
    target.mActivityDetailsUsername = null;
    target.mTitleText = null;
    target.mTimeText = null;
    target.looknum = null;
    target.mAddressText = null;
    target.mActivityDetailsListview = null;
    target.mPersonNum = null;
    target.mActivityPersondetailsListview = null;
    target.mMysignup = null;
    target.bottomLayout = null;
    target.mBabyisLook = null;
    target.mActivityDetailsLayout = null;
  }
}

/*
 * Wires Release_WhoSee_Activity's views: each of eight ids is found in source, cast and stored in
 * the matching target field. The two text views and the three row layouts also get a debouncing
 * click listener that forwards to target.onClick. The three check boxes get no listener, so a
 * selection can only change through their rows. unbind clears the same eight fields, and bind must
 * run before any of them is read.
 */
package com.velralio.Activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velralio.R;

public class Release_WhoSee_Activity$$ViewBinder<T extends com.velralio.Activity.Release_WhoSee_Activity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description when the id is absent from source, so a layout
    // missing any of these ids stops binding instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.WhoSee_finshActivity, "field 'mWhoSeeFinshActivity' and method 'onClick'");
    target.mWhoSeeFinshActivity = finder.castView(view, R.id.WhoSee_finshActivity, "field 'mWhoSeeFinshActivity'");
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself, so a quick
    // double tap on this button does not finish the activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.WhoSee_return, "field 'mWhoSeeReturn' and method 'onClick'");
    target.mWhoSeeReturn = finder.castView(view, R.id.WhoSee_return, "field 'mWhoSeeReturn'");
    // All five listeners call the same target.onClick, which tells the views apart by getId.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The check box is bound without a click listener; taps on its enclosing row do the selecting.
    view = finder.findRequiredView(source, R.id.public_see, "field 'mPublicSee'");
    target.mPublicSee = finder.castView(view, R.id.public_see, "field 'mPublicSee'");
    view = finder.findRequiredView(source, R.id.publicLayout, "field 'mPublicLayout' and method 'onClick'");
    target.mPublicLayout = finder.castView(view, R.id.publicLayout, "field 'mPublicLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.Private_see, "field 'mPrivateSee'");
    target.mPrivateSee = finder.castView(view, R.id.Private_see, "field 'mPrivateSee'");
    view = finder.findRequiredView(source, R.id.PrivateLayout, "field 'mPrivateLayout' and method 'onClick'");
    target.mPrivateLayout = finder.castView(view, R.id.PrivateLayout, "field 'mPrivateLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.Friends_see, "field 'mFriendsSee'");
    target.mFriendsSee = finder.castView(view, R.id.Friends_see, "field 'mFriendsSee'");
    view = finder.findRequiredView(source, R.id.FriendsLayout, "field 'mFriendsLayout' and method 'onClick'");
    target.mFriendsLayout = finder.castView(view, R.id.FriendsLayout, "field 'mFriendsLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears exactly the fields bind set; the click listeners stay attached to the views and still
   * refer to target.
   */
  @Override
  public void unbind(T target) {
    target.mWhoSeeFinshActivity = null;
    target.mWhoSeeReturn = null;
    target.mPublicSee = null;
    target.mPublicLayout = null;
    target.mPrivateSee = null;
    target.mPrivateLayout = null;
    target.mFriendsSee = null;
    target.mFriendsLayout = null;
  }
}

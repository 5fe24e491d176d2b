/*
 * Binds Home_Fragment's annotated view fields. bind looks up each id in the inflated source,
 * requires that every view exists, and casts each one into its matching field. unbind clears the
 * same seven fields.
 */
package com.velralio.Fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.velralio.R;
import com.velralio.Views.CustomViewPager;

public class Home_Fragment$$ViewBinder<T extends Home_Fragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup passes its id together with a field description, which appears in the error raised
   * when the view is absent or cannot be cast.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.home_RadioBtn1, "field 'mHomeRadioBtn1'");
    target.mHomeRadioBtn1 = finder.castView(view, R.id.home_RadioBtn1, "field 'mHomeRadioBtn1'");
    view = finder.findRequiredView(source, R.id.home_RadioBtn2, "field 'mHomeRadioBtn2'");
    target.mHomeRadioBtn2 = finder.castView(view, R.id.home_RadioBtn2, "field 'mHomeRadioBtn2'");
    view = finder.findRequiredView(source, R.id.home_Group, "field 'mHomeGroup'");
    target.mHomeGroup = finder.castView(view, R.id.home_Group, "field 'mHomeGroup'");
    view = finder.findRequiredView(source, R.id.ClassificationActivity, "field 'mClassificationActivity'");
    target.mClassificationActivity = finder.castView(view, R.id.ClassificationActivity, "field 'mClassificationActivity'");
    view = finder.findRequiredView(source, R.id.SendWorkFriend, "field 'mSendWorkFriend'");
    target.mSendWorkFriend = finder.castView(view, R.id.SendWorkFriend, "field 'mSendWorkFriend'");
    view = finder.findRequiredView(source, R.id.serach, "field 'mserach'");
    target.mserach = finder.castView(view, R.id.serach, "field 'mserach'");
    view = finder.findRequiredView(source, R.id.home_viewpage, "field 'mHomeViewpage'");
    target.mHomeViewpage = finder.castView(view, R.id.home_viewpage, "field 'mHomeViewpage'");
  }

  /**
   * Nulling the fields keeps the fragment from holding views after they are destroyed;
   * Home_Fragment reaches this through ButterKnife.unbind in onDestroyView.
   */
  @Override public void unbind(T target) {
    target.mHomeRadioBtn1 = null;
    target.mHomeRadioBtn2 = null;
    target.mHomeGroup = null;
    target.mClassificationActivity = null;
    target.mSendWorkFriend = null;
    target.mserach = null;
    target.mHomeViewpage = null;
  }
}

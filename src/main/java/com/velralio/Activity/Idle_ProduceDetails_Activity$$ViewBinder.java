/*
 * Wires the details screen's views into its activity: bind looks up each required view by id in
 * the source, casts it to the field's type and stores it, and bind also attaches a debounced click
 * listener to five of the views. Every listener forwards to the activity's single onClick, which
 * tells the views apart by id. unbind clears the same twelve fields, so the activity holds no view
 * references after it.
 */
package com.velralio.Activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velralio.R;

public class Idle_ProduceDetails_Activity$$ViewBinder<T extends com.velralio.Activity.Idle_ProduceDetails_Activity> implements ButterKnife.ViewBinder<T> {
  /**
   * The description string goes into the error when findRequiredView finds no view for the id. The
   * view is looked up once and then reused for both the field assignment and the listener.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.buyButton, "field 'mBuyButton' and method 'onClick'");
    target.mBuyButton = finder.castView(view, R.id.buyButton, "field 'mBuyButton'");
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled, and this holds across all of the debounced views. The listener calls target.onClick
    // with the clicked view, so the switch there decides the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view, like the others bound without a method, is only stored. It has no click handler.
    view = finder.findRequiredView(source, R.id.produceDetailsLayout, "field 'mProduceDetailsLayout'");
    target.mProduceDetailsLayout = finder.castView(view, R.id.produceDetailsLayout, "field 'mProduceDetailsLayout'");
    view = finder.findRequiredView(source, R.id.Idle_ProduceDetails_return, "field 'mIdle_ProduceDetails_return'");
    target.mIdle_ProduceDetails_return = finder.castView(view, R.id.Idle_ProduceDetails_return, "field 'mIdle_ProduceDetails_return'");
    view = finder.findRequiredView(source, R.id.shareimage, "field 'mShareimage' and method 'onClick'");
    target.mShareimage = finder.castView(view, R.id.shareimage, "field 'mShareimage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_toplayout, "field 'mMyToplayout'");
    target.mMyToplayout = finder.castView(view, R.id.my_toplayout, "field 'mMyToplayout'");
    view = finder.findRequiredView(source, R.id.idle_details_listview, "field 'mIdleDetailsListview'");
    target.mIdleDetailsListview = finder.castView(view, R.id.idle_details_listview, "field 'mIdleDetailsListview'");
    view = finder.findRequiredView(source, R.id.commentImage, "field 'mCommentImage'");
    target.mCommentImage = finder.castView(view, R.id.commentImage, "field 'mCommentImage'");
    view = finder.findRequiredView(source, R.id.LeaveMessageLayout, "field 'mLeaveMessageLayout' and method 'onClick'");
    target.mLeaveMessageLayout = finder.castView(view, R.id.LeaveMessageLayout, "field 'mLeaveMessageLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.likeImage, "field 'mLikeImage'");
    target.mLikeImage = finder.castView(view, R.id.likeImage, "field 'mLikeImage'");
    view = finder.findRequiredView(source, R.id.LikeText, "field 'mLikeText' and method 'onClick'");
    target.mLikeText = finder.castView(view, R.id.LikeText, "field 'mLikeText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.LikeLAyout, "field 'mLikeLAyout' and method 'onClick'");
    target.mLikeLAyout = finder.castView(view, R.id.LikeLAyout, "field 'mLikeLAyout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bottomLayout, "field 'mBottomLayout'");
    target.mBottomLayout = finder.castView(view, R.id.bottomLayout, "field 'mBottomLayout'");
  }

  /**
   * Only the fields are cleared. The click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.mBuyButton = null;
    target.mProduceDetailsLayout = null;
    target.mIdle_ProduceDetails_return = null;
    target.mShareimage = null;
    target.mMyToplayout = null;
    target.mIdleDetailsListview = null;
    target.mCommentImage = null;
    target.mLeaveMessageLayout = null;
    target.mLikeImage = null;
    target.mLikeText = null;
    target.mLikeLAyout = null;
    target.mBottomLayout = null;
  }
}

/*
 * Copies the views of a Find_BabyFragment layout into its fields and clears them again. bind looks
 * up each id in source, casts the view to the field's type and stores it. The quoted field name is
 * the label used in the error when a required view is absent or has the wrong type. unbind sets
 * the same seven fields back to null, so the fragment drops its view references once its view is
 * gone.
 */
package com.velralio.Fragment;

import butterknife.ButterKnife;

import com.velralio.R;

public class Find_BabyFragment$$ViewBinder<T extends Find_BabyFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Each line needs the layout to hold this id, and binding stops with an error naming the
        // field if it does not.
        target.mFindRadioBtn1 = finder.castView(finder.findRequiredView(source, R.id.find_RadioBtn1, "field 'mFindRadioBtn1'"), R.id.find_RadioBtn1, "field 'mFindRadioBtn1'");
        target.mFindRadioBtn2 = finder.castView(finder.findRequiredView(source, R.id.find_RadioBtn2, "field 'mFindRadioBtn2'"), R.id.find_RadioBtn2, "field 'mFindRadioBtn2'");
        target.mFindRadioBtn3 = finder.castView(finder.findRequiredView(source, R.id.find_RadioBtn3, "field 'mFindRadioBtn3'"), R.id.find_RadioBtn3, "field 'mFindRadioBtn3'");
        target.mFindRadioBtn4 = finder.castView(finder.findRequiredView(source, R.id.find_RadioBtn4, "field 'mFindRadioBtn4'"), R.id.find_RadioBtn4, "field 'mFindRadioBtn4'");
        target.mFindGroup = finder.castView(finder.findRequiredView(source, R.id.find_Group, "field 'mFindGroup'"), R.id.find_Group, "field 'mFindGroup'");
        target.mFindViewpage = finder.castView(finder.findRequiredView(source, R.id.find_viewpage, "field 'mFindViewpage'"), R.id.find_viewpage, "field 'mFindViewpage'");
        target.changeListStyleImage = finder.castView(finder.findRequiredView(source, R.id.changeListStyleImage, "field 'changeListStyleImage'"), R.id.changeListStyleImage, "field 'changeListStyleImage'");
    }

    @Override
    public void unbind(T target) {
        // This must cover every field bound above, or that field would keep a reference to the old
        // view.
        target.mFindRadioBtn1 = null;
        target.mFindRadioBtn2 = null;
        target.mFindRadioBtn3 = null;
        target.mFindRadioBtn4 = null;
        target.mFindGroup = null;
        target.mFindViewpage = null;
        target.changeListStyleImage = null;
    }
}

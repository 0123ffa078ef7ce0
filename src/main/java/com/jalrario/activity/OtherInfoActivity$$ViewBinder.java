/*
 * Connects the profile screen's annotated view fields to the views found in the given source, and
 * hands taps on five of them to the activity's click method. bind looks up each id with
 * findRequiredView, casts it to the field's type and stores it in the target. The five views are
 * lin_fouce, lin_follows, lin_save, lin_left_back and txt_fouces; each also gets a
 * DebouncingOnClickListener that passes the tapped view to target.click, which switches on its id.
 * unbind sets all nineteen fields back to null, and the activity's network callbacks test txtName
 * for null before they touch any view.
 */
package com.jalrario.activity;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrario.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Works for any subclass of the profile activity, because it only writes the package-visible
 * fields that the activity declares.
 */
public class OtherInfoActivity$$ViewBinder<T extends com.jalrario.activity.OtherInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local holds each looked-up view in turn, so it can be stored in its field and, where
    // needed, given a listener before the next lookup.
    View view;
    // findRequiredView throws, naming the quoted field, when the id is not in the source, so a
    // layout that lacks any of these ids stops binding at that point.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.img_head, "field 'imgHead'");
    target.imgHead = finder.castView(view, R.id.img_head, "field 'imgHead'");
    view = finder.findRequiredView(source, R.id.img_setting, "field 'imgSetting'");
    target.imgSetting = finder.castView(view, R.id.img_setting, "field 'imgSetting'");
    view = finder.findRequiredView(source, R.id.txt_name, "field 'txtName'");
    target.txtName = finder.castView(view, R.id.txt_name, "field 'txtName'");
    view = finder.findRequiredView(source, R.id.txt_sign, "field 'txtSign'");
    target.txtSign = finder.castView(view, R.id.txt_sign, "field 'txtSign'");
    view = finder.findRequiredView(source, R.id.txt_fouces_num, "field 'txtFoucesNum'");
    target.txtFoucesNum = finder.castView(view, R.id.txt_fouces_num, "field 'txtFoucesNum'");
    // The message names both the field and the click method because this view needs to exist for
    // both.
    view = finder.findRequiredView(source, R.id.lin_fouce, "field 'linFouce' and method 'click'");
    target.linFouce = finder.castView(view, R.id.lin_fouce, "field 'linFouce'");
    // A DebouncingOnClickListener ignores further taps until it re-enables itself on a later
    // main-thread message, so a quick double tap gives one click call, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        // target is final so the anonymous listener can capture it; the view passed in lets click
        // tell the five sources apart by id.
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_follows_num, "field 'txtFollowsNum'");
    target.txtFollowsNum = finder.castView(view, R.id.txt_follows_num, "field 'txtFollowsNum'");
    view = finder.findRequiredView(source, R.id.lin_follows, "field 'linFollows' and method 'click'");
    target.linFollows = finder.castView(view, R.id.lin_follows, "field 'linFollows'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_save_num, "field 'txtSaveNum'");
    target.txtSaveNum = finder.castView(view, R.id.txt_save_num, "field 'txtSaveNum'");
    view = finder.findRequiredView(source, R.id.lin_save, "field 'linSave' and method 'click'");
    target.linSave = finder.castView(view, R.id.lin_save, "field 'linSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lin_state, "field 'linState'");
    target.linState = finder.castView(view, R.id.lin_state, "field 'linState'");
    view = finder.findRequiredView(source, R.id.toolbar_layout, "field 'toolbarLayout'");
    target.toolbarLayout = finder.castView(view, R.id.toolbar_layout, "field 'toolbarLayout'");
    view = finder.findRequiredView(source, R.id.app_bar, "field 'appBar'");
    target.appBar = finder.castView(view, R.id.app_bar, "field 'appBar'");
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack'");
    target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
    view = finder.findRequiredView(source, R.id.lin_left_back, "field 'linLeftBack' and method 'click'");
    target.linLeftBack = finder.castView(view, R.id.lin_left_back, "field 'linLeftBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_fouces, "field 'txtFouces' and method 'click'");
    target.txtFouces = finder.castView(view, R.id.txt_fouces, "field 'txtFouces'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fra_other_mine, "field 'fraOtherMine'");
    target.fraOtherMine = finder.castView(view, R.id.fra_other_mine, "field 'fraOtherMine'");
    view = finder.findRequiredView(source, R.id.lin_head, "field 'linHead'");
    // Needs no cast because the field is declared as a plain View.
    target.linHead = view;
  }

  @Override
  public void unbind(T target) {
    // Clearing these references lets the views be collected, and it turns txtName into the null
    // marker that pending callbacks check.
    target.toolbar = null;
    target.imgHead = null;
    target.imgSetting = null;
    target.txtName = null;
    target.txtSign = null;
    target.txtFoucesNum = null;
    target.linFouce = null;
    target.txtFollowsNum = null;
    target.linFollows = null;
    target.txtSaveNum = null;
    target.linSave = null;
    target.linState = null;
    target.toolbarLayout = null;
    target.appBar = null;
    target.imgBack = null;
    target.linLeftBack = null;
    target.txtFouces = null;
    target.fraOtherMine = null;
    target.linHead = null;
  }
}

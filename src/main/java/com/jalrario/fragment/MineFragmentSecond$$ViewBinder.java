/*
 * Connects a MineFragmentSecond to its layout: bind looks up sixteen views by resource id in the
 * source, casts each to the type of its field and stores it on the target, and attaches click
 * listeners that forward to the fragment's handler methods. unbind later nulls those same fields
 * so the fragment keeps no references to a destroyed view tree. bind must run before the fragment
 * touches any of these fields, and unbind after the view is gone.
 */
package com.jalrario.fragment;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrario.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineFragmentSecond$$ViewBinder<T extends com.jalrario.fragment.MineFragmentSecond> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup goes through findRequiredView, which throws if the id is missing, so a layout
   * without one of these ids fails here rather than leaving a null field. The quoted description
   * names the field, and any handler method, for that error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The same local is reused for every lookup; each findRequiredView/castView pair uses one id,
    // so the cast always applies to the view just found.
    view = finder.findRequiredView(source, R.id.tab, "field 'tab'");
    target.tab = finder.castView(view, R.id.tab, "field 'tab'");
    view = finder.findRequiredView(source, R.id.view_page, "field 'viewPage'");
    target.viewPage = finder.castView(view, R.id.view_page, "field 'viewPage'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.toolbar_layout, "field 'toolbarLayout'");
    target.toolbarLayout = finder.castView(view, R.id.toolbar_layout, "field 'toolbarLayout'");
    view = finder.findRequiredView(source, R.id.app_bar, "field 'appBar'");
    target.appBar = finder.castView(view, R.id.app_bar, "field 'appBar'");
    view = finder.findRequiredView(source, R.id.img_head, "field 'imgHead' and method 'reSetImageHead'");
    target.imgHead = finder.castView(view, R.id.img_head, "field 'imgHead'");
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap on the avatar opens
    // the picker only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // reSetImageHead takes no argument, so the clicked view p0 is dropped here.
        target.reSetImageHead();
      }
    });
    view = finder.findRequiredView(source, R.id.img_setting, "field 'imgSetting' and method 'goSetting'");
    target.imgSetting = finder.castView(view, R.id.img_setting, "field 'imgSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goSetting(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_name, "field 'txtName'");
    target.txtName = finder.castView(view, R.id.txt_name, "field 'txtName'");
    view = finder.findRequiredView(source, R.id.txt_sign, "field 'txtSign'");
    target.txtSign = finder.castView(view, R.id.txt_sign, "field 'txtSign'");
    view = finder.findRequiredView(source, R.id.lin_state, "field 'linState'");
    target.linState = finder.castView(view, R.id.lin_state, "field 'linState'");
    view = finder.findRequiredView(source, R.id.txt_fouces_num, "field 'txtFoucesNum'");
    target.txtFoucesNum = finder.castView(view, R.id.txt_fouces_num, "field 'txtFoucesNum'");
    // lin_fouce, lin_follows and lin_save each get their own listener, but all three call the same
    // doClick, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.lin_fouce, "field 'linFouce' and method 'doClick'");
    target.linFouce = finder.castView(view, R.id.lin_fouce, "field 'linFouce'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_follows_num, "field 'txtFollowsNum'");
    target.txtFollowsNum = finder.castView(view, R.id.txt_follows_num, "field 'txtFollowsNum'");
    view = finder.findRequiredView(source, R.id.lin_follows, "field 'linFollows' and method 'doClick'");
    target.linFollows = finder.castView(view, R.id.lin_follows, "field 'linFollows'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_save_num, "field 'txtSaveNum'");
    target.txtSaveNum = finder.castView(view, R.id.txt_save_num, "field 'txtSaveNum'");
    // lin_save is wired to doClick like the other two, so what a tap on it does depends only on
    // how doClick's switch treats R.id.lin_save.
    view = finder.findRequiredView(source, R.id.lin_save, "field 'linSave' and method 'doClick'");
    target.linSave = finder.castView(view, R.id.lin_save, "field 'linSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.doClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the listeners stay on the views. The fragment's async callbacks
   * test txtName and imgHead for null to find out that this has run.
   */
  @Override public void unbind(T target) {
    target.tab = null;
    target.viewPage = null;
    target.toolbar = null;
    target.toolbarLayout = null;
    target.appBar = null;
    target.imgHead = null;
    target.imgSetting = null;
    target.txtName = null;
    target.txtSign = null;
    target.linState = null;
    target.txtFoucesNum = null;
    target.linFouce = null;
    target.txtFollowsNum = null;
    target.linFollows = null;
    target.txtSaveNum = null;
    target.linSave = null;
  }
}

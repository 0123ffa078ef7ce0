/*
 * Looks up and assigns the four views that UserListActivity binds. UserListActivity inflates the
 * activity_topic layout, so these are the same ids that TopicActivity's binder uses. A missing id
 * or a view of the wrong type fails during bind. unbind nulls every field, so the activity must
 * not use them afterwards.
 */
package com.jalrario.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jalrario.R;

public class UserListActivity$$ViewBinder<T extends UserListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_topic_name, "field 'txtTopicName'");
    target.txtTopicName = finder.castView(view, R.id.txt_topic_name, "field 'txtTopicName'");
    view = finder.findRequiredView(source, R.id.txt_topic_num, "field 'txtTopicNum'");
    target.txtTopicNum = finder.castView(view, R.id.txt_topic_num, "field 'txtTopicNum'");
    view = finder.findRequiredView(source, R.id.rcv, "field 'rcv'");
    target.rcv = finder.castView(view, R.id.rcv, "field 'rcv'");
    view = finder.findRequiredView(source, R.id.bg_refresh, "field 'bgRefresh'");
    target.bgRefresh = finder.castView(view, R.id.bg_refresh, "field 'bgRefresh'");
  }

  /**
   * Clearing the fields is what the activity's callbacks check for with their null test on
   * bgRefresh.
   */
  @Override
  public void unbind(T target) {
    target.txtTopicName = null;
    target.txtTopicNum = null;
    target.rcv = null;
    target.bgRefresh = null;
  }
}

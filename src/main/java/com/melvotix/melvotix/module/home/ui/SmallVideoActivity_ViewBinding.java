// Generated code from Butter Knife. Do not modify!
package com.melvotix.melvotix.module.home.ui;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.melvotix.melvotix.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Wires five views of SmallVideoActivity to its onViewClicked(View) and removes those listeners on
 * unbind; no view fields are set on the activity.
 */
public class SmallVideoActivity_ViewBinding implements Unbinder {
  private SmallVideoActivity target;

  /**
   * The five click targets are kept only so that unbind can detach their listeners.
   */
  private View view7f090213;

  private View view7f090187;

  private View view7f090180;

  private View view7f0901b3;

  private View view7f0901b6;

  /**
   * Uses the decor view as the root, so the content view must be set before this runs.
   */
  @UiThread
  public SmallVideoActivity_ViewBinding(SmallVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SmallVideoActivity_ViewBinding(final SmallVideoActivity target, View source) {
    this.target = target;

    View view;
    // rv_video, ll_dianzan, ll_comment, ll_share and ll_shoucang are each required and bind only a
    // method, so all of them reach the same onViewClicked; the activity must switch on the view
    // id.
    view = Utils.findRequiredView(source, R.id.rv_video, "method 'onViewClicked'");
    view7f090213 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_dianzan, "method 'onViewClicked'");
    view7f090187 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_comment, "method 'onViewClicked'");
    view7f090180 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share, "method 'onViewClicked'");
    view7f0901b3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shoucang, "method 'onViewClicked'");
    view7f0901b6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * The target has no bound fields to null, so unbind only marks the binding spent and detaches
   * the five listeners; a second call throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    view7f090213.setOnClickListener(null);
    view7f090213 = null;
    view7f090187.setOnClickListener(null);
    view7f090187 = null;
    view7f090180.setOnClickListener(null);
    view7f090180 = null;
    view7f0901b3.setOnClickListener(null);
    view7f0901b3 = null;
    view7f0901b6.setOnClickListener(null);
    view7f0901b6 = null;
  }
}

// Generated code from Butter Knife. Do not modify!
package com.melvotix.melvotix.module.me.ui;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.joooonho.SelectableRoundedImageView;
import com.melvotix.melvotix.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Fills the four view fields of PersonalInformationActivity and sends taps on the head, nick name
 * and area rows to its one onViewClicked, which has to tell the rows apart by view id. unbind
 * undoes both the fields and the listeners.
 */
public class PersonalInformationActivity_ViewBinding implements Unbinder {
  /**
   * Set only from construction until unbind. A null value means the bindings are already cleared.
   */
  private PersonalInformationActivity target;

  /**
   * Each row's view is kept, here and in the two fields below, so unbind can take its listener off
   * again.
   */
  private View view7f09013d;

  private View view7f090147;

  private View view7f090136;

  @UiThread
  public PersonalInformationActivity_ViewBinding(PersonalInformationActivity target) {
    // The views are searched from the window's decor view, so the activity's content view must be
    // set before this runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalInformationActivity_ViewBinding(final PersonalInformationActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the field when the layout lacks the
    // id or the view has another type.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", SelectableRoundedImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_head, "method 'onViewClicked'");
    view7f09013d = view;
    // The debouncing listener ignores clicks that arrive before the main thread re-enables
    // clicking, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_nick_name, "method 'onViewClicked'");
    view7f090147 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_area, "method 'onViewClicked'");
    view7f090136 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalInformationActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.tvNickName = null;
    target.tvNumber = null;
    target.tvArea = null;

    // Listeners are removed before the references are dropped, so the views no longer hold the
    // activity through the anonymous listeners.
    view7f09013d.setOnClickListener(null);
    view7f09013d = null;
    view7f090147.setOnClickListener(null);
    view7f090147 = null;
    view7f090136.setOnClickListener(null);
    view7f090136 = null;
  }
}

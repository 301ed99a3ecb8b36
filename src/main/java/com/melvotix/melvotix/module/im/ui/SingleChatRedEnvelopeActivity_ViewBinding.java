/*
 * Wires the red envelope input screen to its layout and unwires it again. The constructor finds
 * each required view under the source view, stores it in the activity's fields and attaches
 * debounced click listeners. The three clickable views are also kept in this object's own fields.
 * That lets unbind detach their listeners after it has nulled the activity's references. Bind
 * after the layout is set, and call unbind only once.
 */
package com.melvotix.melvotix.module.im.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvotix.melvotix.R;

import me.winds.widget.autolayout.BaseTextView;

public class SingleChatRedEnvelopeActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the null check there is what rejects a second call.
   */
  private SingleChatRedEnvelopeActivity target;

  private View etInputAmountView;

  private View etInputDesView;

  private View tvInputRedBaocView;

  public SingleChatRedEnvelopeActivity_ViewBinding(SingleChatRedEnvelopeActivity target) {
    // Given only the activity, views are searched from its window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SingleChatRedEnvelopeActivity_ViewBinding(SingleChatRedEnvelopeActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description in its message when the id is missing, so a
    // layout without the view fails at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.et_input_amount, "field 'etInputAmount' and method 'onViewClicked'");
    target.etInputAmount = Utils.castView(view, R.id.et_input_amount, "field 'etInputAmount'", EditText.class);
    etInputAmountView = view;
    // The anonymous listener holds the activity, which is why unbind detaches it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_input_des, "field 'etInputDes' and method 'onViewClicked'");
    target.etInputDes = Utils.castView(view, R.id.et_input_des, "field 'etInputDes'", EditText.class);
    etInputDesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
    target.tvAllAmount = Utils.findRequiredViewAsType(source, R.id.tv_all_amount, "field 'tvAllAmount'", TextView.class);
    target.tvMax = Utils.findRequiredViewAsType(source, R.id.tv_max_max, "field 'tvMax'", TextView.class);
    target.tvAmountDe = Utils.findRequiredViewAsType(source, R.id.tv_amount_de, "field 'tvAmountDe'", TextView.class);
    target.tvYuan = Utils.findRequiredViewAsType(source, R.id.tv_yuan, "field 'tvYuan'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_input_red_baoc, "field 'tvInputRedBaoc', method 'onViewClicked', and method 'onViewClicked'");
    target.tvInputRedBaoc = Utils.castView(view, R.id.tv_input_red_baoc, "field 'tvInputRedBaoc'", BaseTextView.class);
    tvInputRedBaocView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both overloads of onViewClicked run on each click: the no-argument one first, then the
        // one given the clicked view.
        target.onViewClicked();
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SingleChatRedEnvelopeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etInputAmount = null;
    target.etInputDes = null;
    target.tvUnit = null;
    target.tvAllAmount = null;
    target.tvMax = null;
    target.tvAmountDe = null;
    target.tvYuan = null;
    target.tvInputRedBaoc = null;

    // Listeners are removed through this object's own references because the activity's fields
    // were nulled just above. Left attached, they would keep the activity reachable from the
    // views.
    etInputAmountView.setOnClickListener(null);
    etInputAmountView = null;
    etInputDesView.setOnClickListener(null);
    etInputDesView = null;
    tvInputRedBaocView.setOnClickListener(null);
    tvInputRedBaocView = null;
  }
}

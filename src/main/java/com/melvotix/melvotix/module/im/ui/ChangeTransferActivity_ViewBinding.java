/*
 * Fills the activity's view fields by id and routes clicks on the instructions label and the
 * transfer button to onViewClicked; unbind undoes both. The one-argument constructor searches the
 * activity's window decor view, so it must run after the layout is set, and the findRequired calls
 * throw when an id is missing.
 */
package com.melvotix.melvotix.module.im.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvotix.melvotix.R;
import com.joooonho.SelectableRoundedImageView;

public class ChangeTransferActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as spent.
   */
  private ChangeTransferActivity target;

  /**
   * Kept only to detach their listeners in unbind; tv_transfer has no field in the activity.
   */
  private View addTransferInstructionsView;
  private View tvTransferView;

  public ChangeTransferActivity_ViewBinding(ChangeTransferActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChangeTransferActivity_ViewBinding(final ChangeTransferActivity target, View source) {
    this.target = target;

    target.ivCtImg = Utils.findRequiredViewAsType(source, R.id.iv_ct_img, "field 'ivCtImg'", SelectableRoundedImageView.class);
    target.tvCtText = Utils.findRequiredViewAsType(source, R.id.tv_ct_text, "field 'tvCtText'", TextView.class);
    target.etInputTransferAmount = Utils.findRequiredViewAsType(source, R.id.et_input_transfer_amount, "field 'etInputTransferAmount'", EditText.class);
    target.tvMax = Utils.findRequiredViewAsType(source, R.id.tv_max_max, "field 'tvMax'", TextView.class);
    target.tvInstructions = Utils.findRequiredViewAsType(source, R.id.tv_instructions, "field 'tvInstructions'", TextView.class);
    View view;
    // The instructions label is both a field and a click target, so it is looked up once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.add_transfer_instructions, "field 'addTransferInstructions' and method 'onViewClicked'");
    target.addTransferInstructions = Utils.castView(view, R.id.add_transfer_instructions, "field 'addTransferInstructions'", TextView.class);
    addTransferInstructionsView = view;
    // The debouncing listener ignores a click that arrives while an earlier one is still being
    // handled, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivType = Utils.findRequiredViewAsType(source, R.id.iv_typs, "field 'ivType'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_transfer, "method 'onViewClicked'");
    tvTransferView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChangeTransferActivity target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCtImg = null;
    target.tvCtText = null;
    target.etInputTransferAmount = null;
    target.tvMax = null;
    target.tvInstructions = null;
    target.addTransferInstructions = null;
    target.ivType = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // activity.
    addTransferInstructionsView.setOnClickListener(null);
    addTransferInstructionsView = null;
    tvTransferView.setOnClickListener(null);
    tvTransferView = null;
  }
}

// Generated code from Butter Knife. Do not modify!
package com.melvotix.melvotix.module.me.ui.wallet;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.melvotix.melvotix.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds PrivateKeyBackupActivity's two password inputs, three image toggles, save button,
 * private-key text and agreement link, routing six clickable views to one handler; unbind undoes
 * it.
 */
public class PrivateKeyBackupActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; that null is what makes a second unbind throw.
   */
  private PrivateKeyBackupActivity target;

  /**
   * This field and the five that follow keep the six clickable views so unbind can remove each
   * listener.
   */
  private View view7f090102;

  private View view7f090103;

  private View view7f090101;

  private View view7f090252;

  private View view7f0900ad;

  private View view7f0901ff;

  @UiThread
  public PrivateKeyBackupActivity_ViewBinding(PrivateKeyBackupActivity target) {
    // Resolves everything under the window's decor view, so it must run after the layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrivateKeyBackupActivity_ViewBinding(final PrivateKeyBackupActivity target, View source) {
    this.target = target;

    View view;
    // Both password inputs must be EditText or a subclass, or binding throws with the field name
    // in the message.
    target.etInputPwd = Utils.findRequiredViewAsType(source, R.id.et_input_pwd, "field 'etInputPwd'", EditText.class);
    target.etInputRPwd = Utils.findRequiredViewAsType(source, R.id.et_input_r_pwd, "field 'etInputRPwd'", EditText.class);
    // Each toggle image is found once, cast to ImageView into its field, and given a listener on
    // the same object.
    view = Utils.findRequiredView(source, R.id.iv_open_pwd, "field 'ivOpenPwd' and method 'onViewClicked'");
    target.ivOpenPwd = Utils.castView(view, R.id.iv_open_pwd, "field 'ivOpenPwd'", ImageView.class);
    view7f090102 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_open_r_pwd, "field 'ivOpenRPwd' and method 'onViewClicked'");
    target.ivOpenRPwd = Utils.castView(view, R.id.iv_open_r_pwd, "field 'ivOpenRPwd'", ImageView.class);
    view7f090103 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The agree image follows the same pattern as the two password toggles and also calls
    // onViewClicked(View).
    view = Utils.findRequiredView(source, R.id.iv_open_agree, "field 'ivOpenAgree' and method 'onViewClicked'");
    target.ivOpenAgree = Utils.castView(view, R.id.iv_open_agree, "field 'ivOpenAgree'", ImageView.class);
    view7f090101 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    view7f090252 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The view at et_input_private_key is stored in tvInputPrivateKey as a TextView and is also
    // clickable, so an EditText in the layout still passes the cast.
    view = Utils.findRequiredView(source, R.id.et_input_private_key, "field 'tvInputPrivateKey' and method 'onViewClicked'");
    target.tvInputPrivateKey = Utils.castView(view, R.id.et_input_private_key, "field 'tvInputPrivateKey'", TextView.class);
    view7f0900ad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_agreement has no field; with the five others it calls onViewClicked(View), which must
    // branch on the view passed in.
    view = Utils.findRequiredView(source, R.id.tv_agreement, "method 'onViewClicked'");
    view7f0901ff = view;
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
    PrivateKeyBackupActivity target = this.target;
    // Unbinding twice throws here rather than doing the teardown again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etInputPwd = null;
    target.etInputRPwd = null;
    target.ivOpenPwd = null;
    target.ivOpenRPwd = null;
    target.ivOpenAgree = null;
    target.tvSave = null;
    target.tvInputPrivateKey = null;

    // Listeners are removed one by one before each reference is dropped, because every listener
    // captures the activity.
    view7f090102.setOnClickListener(null);
    view7f090102 = null;
    view7f090103.setOnClickListener(null);
    view7f090103 = null;
    view7f090101.setOnClickListener(null);
    view7f090101 = null;
    view7f090252.setOnClickListener(null);
    view7f090252 = null;
    view7f0900ad.setOnClickListener(null);
    view7f0900ad = null;
    view7f0901ff.setOnClickListener(null);
    view7f0901ff = null;
  }
}

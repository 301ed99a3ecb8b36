// Generated code from Butter Knife. Do not modify!
package com.melvotix.melvotix.module.me.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.melvotix.melvotix.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Fills QrMeActivity's four view fields from its layout and nulls them on unbind. No click
 * listeners are bound, so unbind only clears fields.
 */
public class QrMeActivity_ViewBinding implements Unbinder {
  private QrMeActivity target;

  @UiThread
  public QrMeActivity_ViewBinding(QrMeActivity target) {
    // The search starts at the decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QrMeActivity_ViewBinding(QrMeActivity target, View source) {
    this.target = target;

    // A missing id, or a view of another type, throws IllegalStateException naming the field.
    target.ivQrHead = Utils.findRequiredViewAsType(source, R.id.iv_qr_head, "field 'ivQrHead'", ImageView.class);
    target.tvQrName = Utils.findRequiredViewAsType(source, R.id.tv_qr_name, "field 'tvQrName'", TextView.class);
    target.tvQrNumber = Utils.findRequiredViewAsType(source, R.id.tv_qr_number, "field 'tvQrNumber'", TextView.class);
    target.ivQrCode = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'ivQrCode'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QrMeActivity target = this.target;
    // Calling unbind twice throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivQrHead = null;
    target.tvQrName = null;
    target.tvQrNumber = null;
    target.ivQrCode = null;
  }
}

// Generated code from Butter Knife. Do not modify!
package com.melvotix.melvotix.module.me.ui;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.melvotix.melvotix.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Fills the activity's one list field from its layout and nulls it on unbind. There are no click
 * bindings.
 */
public class ShippingAddressActivity_ViewBinding implements Unbinder {
  private ShippingAddressActivity target;

  @UiThread
  public ShippingAddressActivity_ViewBinding(ShippingAddressActivity target) {
    // The search starts at the decor view, so the activity's layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShippingAddressActivity_ViewBinding(ShippingAddressActivity target, View source) {
    this.target = target;

    // Throws IllegalStateException when the layout has no RecyclerView with this id.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShippingAddressActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}

/*
 * Binds the four views that BillingDetailsActivity marks with BindView to its fields, looking each
 * up by id under a root view, and sets the fields back to null on unbind.
 */
package com.melvotix.melvotix.module.me.ui.wallet;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvotix.melvotix.R;
import com.joooonho.SelectableRoundedImageView;

public class BillingDetailsActivity_ViewBinding implements Unbinder {
  private BillingDetailsActivity target;

  public BillingDetailsActivity_ViewBinding(BillingDetailsActivity target) {
    // Uses the window's decor view as the root, so the whole activity layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  public BillingDetailsActivity_ViewBinding(BillingDetailsActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type; the quoted field
    // name appears in that error.
    target.ivBd = Utils.findRequiredViewAsType(source, R.id.iv_bd, "field 'ivBd'", SelectableRoundedImageView.class);
    target.tvBdName = Utils.findRequiredViewAsType(source, R.id.tv_bd_name, "field 'tvBdName'", TextView.class);
    target.tvBdMoney = Utils.findRequiredViewAsType(source, R.id.tv_bd_money, "field 'tvBdMoney'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BillingDetailsActivity target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBd = null;
    target.tvBdName = null;
    target.tvBdMoney = null;
    target.mRecyclerView = null;
  }
}

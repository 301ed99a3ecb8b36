/*
 * Connects the envelope details screen to its layout. The constructor resolves each required view
 * under the source view into the activity's fields. It attaches debounced click listeners to the
 * collection-details row, the list and the back control. Each listener passes the clicked view to
 * onViewClicked, which switches on its id. unbind clears every field and listener in one pass and
 * may be called only once.
 */
package com.melvotix.melvotix.module.im.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvotix.melvotix.R;
import com.joooonho.SelectableRoundedImageView;

public class SingleChatRedEnvelopeDetailsActivity_ViewBinding implements Unbinder {
  private SingleChatRedEnvelopeDetailsActivity target;

  private View llCollectionDetailsView;

  private View mRecyclerViewView;

  private View ivTitleLeftssView;

  public SingleChatRedEnvelopeDetailsActivity_ViewBinding(
      SingleChatRedEnvelopeDetailsActivity target) {
    // Searching from the decor view requires the activity's content view to be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public SingleChatRedEnvelopeDetailsActivity_ViewBinding(
      SingleChatRedEnvelopeDetailsActivity target, View source) {
    this.target = target;

    View view;
    // statusBarView is declared as a plain View, so no type cast is applied.
    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    target.ivTopImg = Utils.findRequiredViewAsType(source, R.id.iv_top_img, "field 'ivTopImg'", ImageView.class);
    target.tvTemperature = Utils.findRequiredViewAsType(source, R.id.tv_temperature, "field 'tvTemperature'", TextView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", SelectableRoundedImageView.class);
    target.tvGredUser = Utils.findRequiredViewAsType(source, R.id.tv_gred_user, "field 'tvGredUser'", TextView.class);
    target.tvGredName = Utils.findRequiredViewAsType(source, R.id.tv_gred_name, "field 'tvGredName'", TextView.class);
    target.tvBi = Utils.findRequiredViewAsType(source, R.id.tv_bi, "field 'tvBi'", TextView.class);
    target.tvRegdAmount = Utils.findRequiredViewAsType(source, R.id.tv_regd_amount, "field 'tvRegdAmount'", TextView.class);
    target.tvRmb = Utils.findRequiredViewAsType(source, R.id.tv_rmb, "field 'tvRmb'", TextView.class);
    target.tvViewCollectionDetails = Utils.findRequiredViewAsType(source, R.id.tv_view_collection_details, "field 'tvViewCollectionDetails'", TextView.class);
    // findRequiredView fails with this description if the layout lacks the id, and castView then
    // checks the view's type.
    view = Utils.findRequiredView(source, R.id.ll_collection_details, "field 'llCollectionDetails' and method 'onViewClicked'");
    target.llCollectionDetails = Utils.castView(view, R.id.ll_collection_details, "field 'llCollectionDetails'", LinearLayout.class);
    llCollectionDetailsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvReceiveNumber = Utils.findRequiredViewAsType(source, R.id.tv_receive_number, "field 'tvReceiveNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView' and method 'onViewClicked'");
    target.mRecyclerView = Utils.castView(view, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    mRecyclerViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivPing = Utils.findRequiredViewAsType(source, R.id.iv_ping, "field 'ivPing'", ImageView.class);
    target.llzhonjian = Utils.findRequiredViewAsType(source, R.id.ll_zhonjain, "field 'llzhonjian'", LinearLayout.class);
    // The back control has a click handler but no field in the activity, so only this binding
    // keeps a reference to it.
    view = Utils.findRequiredView(source, R.id.iv_title_leftss, "method 'onViewClicked'");
    ivTitleLeftssView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SingleChatRedEnvelopeDetailsActivity target = this.target;
    // A second unbind throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;
    target.ivTopImg = null;
    target.tvTemperature = null;
    target.ivHead = null;
    target.tvGredUser = null;
    target.tvGredName = null;
    target.tvBi = null;
    target.tvRegdAmount = null;
    target.tvRmb = null;
    target.tvViewCollectionDetails = null;
    target.llCollectionDetails = null;
    target.tvReceiveNumber = null;
    target.mRecyclerView = null;
    target.ivPing = null;
    target.llzhonjian = null;

    // Detaching the listeners drops the references the anonymous listeners hold from the views to
    // the activity.
    llCollectionDetailsView.setOnClickListener(null);
    llCollectionDetailsView = null;
    mRecyclerViewView.setOnClickListener(null);
    mRecyclerViewView = null;
    ivTitleLeftssView.setOnClickListener(null);
    ivTitleLeftssView = null;
  }
}

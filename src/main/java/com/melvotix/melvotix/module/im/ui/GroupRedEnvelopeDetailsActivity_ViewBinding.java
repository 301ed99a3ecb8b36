/*
 * Binds the red envelope detail screen's views under a root view into the activity's fields and
 * routes clicks from three views to its onViewClicked handler. The constructor resolves every view
 * at once and throws if any is missing or has the wrong type. unbind clears the fields and
 * listeners, and it may be called only once per binding.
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

/**
 * target is non-null exactly while the binding is live; the three stored views are the ones given
 * listeners, kept so unbind can detach them.
 */
public class GroupRedEnvelopeDetailsActivity_ViewBinding implements Unbinder {
    private GroupRedEnvelopeDetailsActivity target;

    private View llCollectionDetailsView;
    private View mRecyclerViewView;
    private View titleLeftssView;

    public GroupRedEnvelopeDetailsActivity_ViewBinding(GroupRedEnvelopeDetailsActivity target) {
        // Rooting the lookup at the decor view lets it reach every view set from the activity's
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    public GroupRedEnvelopeDetailsActivity_ViewBinding(final GroupRedEnvelopeDetailsActivity target, View source) {
        this.target = target;

        View view;
        // statusBarView is a plain View field, so it is found without a type check; the activity
        // passes it to ImmersionBar as the status bar view.
        target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
        target.ivTopImg = Utils.findRequiredViewAsType(source, R.id.iv_top_img, "field 'ivTopImg'", ImageView.class);
        target.tvTemperature = Utils.findRequiredViewAsType(source, R.id.tv_temperature, "field 'tvTemperature'", TextView.class);
        // The type check expects SelectableRoundedImageView, so the view under iv_head in the
        // layout must be that class.
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", SelectableRoundedImageView.class);
        target.tvGredUser = Utils.findRequiredViewAsType(source, R.id.tv_gred_user, "field 'tvGredUser'", TextView.class);
        target.tvGredName = Utils.findRequiredViewAsType(source, R.id.tv_gred_name, "field 'tvGredName'", TextView.class);
        target.tvBi = Utils.findRequiredViewAsType(source, R.id.tv_bi, "field 'tvBi'", TextView.class);
        target.tvRegdAmount = Utils.findRequiredViewAsType(source, R.id.tv_regd_amount, "field 'tvRegdAmount'", TextView.class);
        target.tvRmb = Utils.findRequiredViewAsType(source, R.id.tv_rmb, "field 'tvRmb'", TextView.class);
        target.tvViewCollectionDetails = Utils.findRequiredViewAsType(source, R.id.tv_view_collection_details, "field 'tvViewCollectionDetails'", TextView.class);
        // Fetched untyped first because it is both a field and a click source; the raw view is
        // kept for unbind and the cast follows.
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
        // Clicks on the list view itself also go to onViewClicked, under its mRecyclerView case.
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
        // A failed lookup reports the description string, so its message names the field rather
        // than the id.
        target.llzhonjian = Utils.findRequiredViewAsType(source, R.id.ll_zhonjain, "field 'llzhonjian'", LinearLayout.class);
        // iv_title_leftss has only a click binding, so no field is set; the activity finishes when
        // it is tapped.
        view = Utils.findRequiredView(source, R.id.iv_title_leftss, "method 'onViewClicked'");
        titleLeftssView = view;
        // Debouncing ignores further clicks until the main thread has handled the first, so a
        // double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        GroupRedEnvelopeDetailsActivity target = this.target;
        // A second unbind throws instead of clearing an activity that was already released.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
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

        // Detaching the listeners drops their hold on the activity, so it can be collected even if
        // the views live on.
        llCollectionDetailsView.setOnClickListener(null);
        llCollectionDetailsView = null;
        mRecyclerViewView.setOnClickListener(null);
        mRecyclerViewView = null;
        titleLeftssView.setOnClickListener(null);
        titleLeftssView = null;
    }
}

/*
 * Looks up the red envelope entry screen's views under a given root view, stores them in the
 * activity's fields, and routes clicks from three of those views to the activity's single
 * onViewClicked handler. The constructor does every lookup at once and throws if a required view
 * is missing or has the wrong type. unbind reverses this by clearing the fields and listeners. It
 * may be called only once per binding, after construction has finished.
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

/**
 * Holds the activity and the three views that get listeners, so unbind can detach them later;
 * target also marks whether the binding is still live.
 */
public class GroupRedEnvelopeActivity_ViewBinding implements Unbinder {
    private GroupRedEnvelopeActivity target;

    private View tvOrdinaryHongbaoView;
    private View tvTitleLeftView;
    private View tvInputRedBaocView;

    public GroupRedEnvelopeActivity_ViewBinding(GroupRedEnvelopeActivity target) {
        // Rooting the lookup at the window's decor view lets it reach any view in the activity's
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    public GroupRedEnvelopeActivity_ViewBinding(final GroupRedEnvelopeActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws IllegalStateException with the description string when the
        // id is absent, so the layout and the fields must stay in step.
        target.ivPing = Utils.findRequiredViewAsType(source, R.id.iv_ping, "field 'ivPing'", ImageView.class);
        target.etInputRedAmount = Utils.findRequiredViewAsType(source, R.id.et_input_red_amount, "field 'etInputRedAmount'", EditText.class);
        target.tvRedEnvelope = Utils.findRequiredViewAsType(source, R.id.tv_red_envelope, "field 'tvRedEnvelope'", TextView.class);
        // This view is both a field and a click source, so it is fetched untyped, kept for unbind,
        // and then cast to TextView separately.
        view = Utils.findRequiredView(source, R.id.tv_ordinary_hongbao, "field 'tvOrdinaryHongbao' and method 'onViewClicked'");
        target.tvOrdinaryHongbao = Utils.castView(view, R.id.tv_ordinary_hongbao, "field 'tvOrdinaryHongbao'", TextView.class);
        tvOrdinaryHongbaoView = view;
        // The debouncing listener ignores further clicks until the main thread has handled the
        // first, so a double tap runs onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etInputRedNumber = Utils.findRequiredViewAsType(source, R.id.et_input_red_number, "field 'etInputRedNumber'", EditText.class);
        target.tvGroupAll = Utils.findRequiredViewAsType(source, R.id.tv_group_all, "field 'tvGroupAll'", TextView.class);
        target.etInputRedDes = Utils.findRequiredViewAsType(source, R.id.et_input_red_des, "field 'etInputRedDes'", EditText.class);
        target.ivType = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'ivType'", ImageView.class);
        target.tvPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'tvPayMoney'", TextView.class);
        target.tvMax = Utils.findRequiredViewAsType(source, R.id.tv_max_max, "field 'tvMax'", TextView.class);
        target.tvRedTitle = Utils.findRequiredViewAsType(source, R.id.tv_red_title, "field 'tvRedTitle'", TextView.class);
        // tv_title_left and tv_input_red_baoc have no field, only a listener, so only the raw view
        // is kept for unbind.
        view = Utils.findRequiredView(source, R.id.tv_title_left, "method 'onViewClicked'");
        tvTitleLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_input_red_baoc, "method 'onViewClicked'");
        tvInputRedBaocView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        GroupRedEnvelopeActivity target = this.target;
        // A second unbind fails fast here instead of touching an activity that was already
        // released.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivPing = null;
        target.etInputRedAmount = null;
        target.tvRedEnvelope = null;
        target.tvOrdinaryHongbao = null;
        target.etInputRedNumber = null;
        target.tvGroupAll = null;
        target.etInputRedDes = null;
        target.ivType = null;
        target.tvPayMoney = null;
        target.tvMax = null;
        target.tvRedTitle = null;

        // Removing the listeners drops their references to the activity, so views that outlive
        // this binding do not keep it alive.
        tvOrdinaryHongbaoView.setOnClickListener(null);
        tvOrdinaryHongbaoView = null;
        tvTitleLeftView.setOnClickListener(null);
        tvTitleLeftView = null;
        tvInputRedBaocView.setOnClickListener(null);
        tvInputRedBaocView = null;
    }
}

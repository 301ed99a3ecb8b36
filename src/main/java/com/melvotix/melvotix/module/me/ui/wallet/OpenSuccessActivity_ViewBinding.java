/*
 * Connects OpenSuccessActivity's return-to-wallet view to its onViewClicked through a debouncing
 * click listener, and undoes that in unbind. The one-argument constructor looks views up in the
 * window's decor view, so the layout must already be set, and unbind may run only once.
 */
package com.melvotix.melvotix.module.me.ui.wallet;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvotix.melvotix.R;

public class OpenSuccessActivity_ViewBinding implements Unbinder {
    private OpenSuccessActivity target;

    private View view2131297501;

    public OpenSuccessActivity_ViewBinding(OpenSuccessActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public OpenSuccessActivity_ViewBinding(final OpenSuccessActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the layout lacks tv_return_wallet; the string names the bound
        // method for that error.
        view = Utils.findRequiredView(source, R.id.tv_return_wallet, "method 'onViewClicked'");
        view2131297501 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        OpenSuccessActivity target = this.target;
        // A second unbind fails here because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Removing the listener drops its reference to the activity.
        view2131297501.setOnClickListener(null);
        view2131297501 = null;

    }

}

package com.easyder.wrapper.base.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.easyder.wrapper.R;
import com.easyder.wrapper.base.adapter.ViewHelper;

/**
 * A dialog built from a layout. On the first show() it inflates getLayoutRes(), calls
 * setDialogParams(dialog) to size and place the window and help(helper) to fill the views; later
 * show() calls show the same dialog again.
 */
public abstract class WrapperDialog {
    protected final Context context;
    private Dialog dialog;

    public WrapperDialog(Context context) {
        this.context = context;
    }

    public abstract int getLayoutRes();

    public abstract void help(ViewHelper helper);

    /**
     * Sizes and places the window; by default wrapped and centred.
     */
    protected void setDialogParams(Dialog dialog) {
        setDialogParams(dialog, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }

    /**
     * Gives the window the width and height (pixels or a LayoutParams constant) and gravity.
     */
    protected void setDialogParams(Dialog dialog, int width, int height, int gravity) {
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = width;
        params.height = height;
        params.gravity = gravity;
        window.setAttributes(params);
    }

    public void show() {
        Activity activity = findActivity(context);
        if (activity != null && (activity.isFinishing() || activity.isDestroyed())) {
            return;
        }
        if (dialog == null) {
            dialog = new Dialog(context, R.style.wrapper_dialog);
            View view = LayoutInflater.from(dialog.getContext()).inflate(getLayoutRes(), null);
            dialog.setContentView(view);
            setDialogParams(dialog);
            help(new ViewHelper(view));
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}

/*
 * Holds the static helpers that the wrapper's base screens call for work they share. Presenters
 * are made by reflection from the view class's generic superclass. Subscribers are registered on
 * EventBus only when one of their own classes declares an @Subscribe method. A screen's content
 * can be wrapped in a frame with a hidden loading layer that setLoadingStatus later shows or
 * hides. The rest builds the loading dialog and the empty, footer and helper views for recycler
 * lists, all inflated through helperView.
 */
package com.easyder.wrapper.base.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.easyder.wrapper.R;
import com.easyder.wrapper.base.adapter.ViewHelper;
import com.easyder.wrapper.base.listener.OnViewHelper;
import com.easyder.wrapper.base.presenter.MvpBasePresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * What the base activities, fragments and dialogs share.
 */
final class WrapperSupport {

    /**
     * Only static members, so no instance is ever made.
     */
    private WrapperSupport() {
    }

    /**
     * A new presenter of the class given as type argument to the view's MVP base class, e.g.
     * CommonPresenter for "extends WrapperMvpActivity<CommonPresenter>"; a plain MvpBasePresenter
     * when there is none.
     */
    static MvpBasePresenter createPresenter(Class<?> viewClass) {
        // Walks from the runtime view class up the superclass chain, and the first presenter class
        // found as a type argument wins. For "LoginActivity extends
        // WrapperMvpActivity<CommonPresenter>" the first step sees
        // WrapperMvpActivity<CommonPresenter> and returns a new CommonPresenter. An argument that
        // is still a type variable, as P in WrapperStatusActivity<P>, is not a Class, so the walk
        // goes on to the next superclass.
        for (Class<?> c = viewClass; c != null && c != Object.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                for (Type argument : ((ParameterizedType) type).getActualTypeArguments()) {
                    if (argument instanceof Class && MvpBasePresenter.class.isAssignableFrom((Class<?>) argument)) {
                        try {
                            // newInstance needs an accessible no-argument constructor on a
                            // concrete class, so an abstract presenter or one without such a
                            // constructor ends in the exception below.
                            return (MvpBasePresenter) ((Class<?>) argument).newInstance();
                        } catch (Exception e) {
                            throw new IllegalStateException("cannot create " + argument, e);
                        }
                    }
                }
            }
        }
        // Reached when no superclass up to Object passes a presenter class, for example a view
        // that extends the MVP base without a concrete argument.
        return new MvpBasePresenter();
    }

    /**
     * Registers the object with EventBus when a class of it below the library's base classes
     * declares an @Subscribe method; returns whether it did.
     */
    static boolean registerEventBus(Object subscriber) {
        // Scans only the classes below the first one in the com.easyder.wrapper package, so the
        // library's own base classes are never what makes an object a subscriber. A class outside
        // that package's hierarchy is scanned all the way to Object.
        for (Class<?> c = subscriber.getClass(); c != null && !c.getName().startsWith("com.easyder.wrapper."); c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class)) {
                    // EventBus throws when the same object is registered twice, so a repeated call
                    // only reports true.
                    if (!EventBus.getDefault().isRegistered(subscriber)) {
                        EventBus.getDefault().register(subscriber);
                    }
                    return true;
                }
            }
        }
        return false;
    }

    static void unregisterEventBus(Object subscriber) {
        // Guarded so that an object that never had a subscriber method can be passed here without
        // effect.
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    /**
     * The content of a status screen: the layout with a loading layer over it, hidden at first.
     */
    static View wrapWithStatus(View content) {
        // A FrameLayout draws later children on top, so the loading layer, added second, covers
        // the full-size content when it is visible.
        FrameLayout frame = new FrameLayout(content.getContext());
        frame.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Inflated with the frame as parent so the layout's params are read as FrameLayout params,
        // but not attached, since addView below adds it.
        View loading = LayoutInflater.from(content.getContext()).inflate(R.layout.wrapper_status_loading, frame, false);
        loading.setVisibility(View.GONE);
        frame.addView(loading);
        return frame;
    }

    static void setLoadingStatus(View root, boolean loading) {
        // A null root, such as a fragment whose view does not exist yet, or a screen that was
        // never wrapped, makes this do nothing.
        View layer = root == null ? null : root.findViewById(R.id.wrapper_status_loading);
        if (layer != null) {
            layer.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
    }

    static Dialog showLoadingDialog(Dialog dialog, Context context) {
        // With no context, as for a detached fragment, or a finishing or destroyed activity, the
        // dialog passed in is returned unchanged and nothing is shown.
        if (context == null || (context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed()))) {
            return dialog;
        }
        // Only the first call builds the dialog; the caller must keep the returned one and pass it
        // back, so repeated calls reuse a single dialog.
        if (dialog == null) {
            dialog = new Dialog(context, R.style.wrapper_loading_dialog);
            dialog.setContentView(R.layout.wrapper_loading_dialog);
            dialog.setCanceledOnTouchOutside(false);
        }
        // A dialog that is already up is not shown again.
        if (!dialog.isShowing()) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * Null-safe, so callers may dismiss in teardown even when no dialog was ever made.
     */
    static void dismissLoadingDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Inflated against the list's parent, so it works before the list has a LayoutManager (a header
     * built first).
     */
    static View helperView(RecyclerView recyclerView, int layoutRes, OnViewHelper onViewHelper) {
        // The view is not attached to the parent; the caller adds it where it belongs. A null
        // parent inflates without layout params from a root.
        View view = LayoutInflater.from(recyclerView.getContext()).inflate(layoutRes, (ViewGroup) recyclerView.getParent(), false);
        // Without a helper the plainly inflated layout is returned.
        if (onViewHelper != null) {
            onViewHelper.help(new ViewHelper(view));
        }
        return view;
    }

    static View emptyView(RecyclerView recyclerView, final int imageRes, final String text) {
        return helperView(recyclerView, R.layout.wrapper_empty_view, new OnViewHelper() {
            @Override
            public void help(ViewHelper helper) {
                ImageView image = helper.getView(R.id.wrapper_empty_image);
                // An image resource of 0 hides the image view, so only the text shows.
                if (imageRes != 0) {
                    image.setImageResource(imageRes);
                } else {
                    image.setVisibility(View.GONE);
                }
                helper.setText(R.id.wrapper_empty_text, text);
            }
        });
    }

    static View footerView(RecyclerView recyclerView, final String text) {
        return helperView(recyclerView, R.layout.wrapper_footer_view, new OnViewHelper() {
            @Override
            public void help(ViewHelper helper) {
                TextView view = helper.getView(R.id.wrapper_footer_text);
                // Both null and "" fall back to the wrapper_no_more string.
                if (TextUtils.isEmpty(text)) {
                    view.setText(R.string.wrapper_no_more);
                } else {
                    view.setText(text);
                }
            }
        });
    }
}

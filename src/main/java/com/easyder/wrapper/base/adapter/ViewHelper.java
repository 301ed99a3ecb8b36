/*
 * Caches each view found under one root by id, so repeated setters on the same id search the view
 * tree only once. Every setter looks its view up through getView and returns the helper itself, so
 * calls can be chained.
 */
package com.easyder.wrapper.base.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Finds and sets the views under one root view, caching look-ups by id.
 */
public class ViewHelper {
    private final View root;
    /**
     * Only views that were found are stored, so an id with no view under root is searched for
     * again on every call.
     */
    private final SparseArray<View> views = new SparseArray<>();

    public ViewHelper(View root) {
        this.root = root;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = root.findViewById(id);
            if (view != null) {
                views.put(id, view);
            }
        }
        // The cast is unchecked, so the caller's target type must match the view's real class or
        // the assignment throws ClassCastException. An id missing under root returns null, so
        // every setter expects the id to exist.
        return (T) view;
    }

    public ViewHelper setText(int id, CharSequence text) {
        TextView view = getView(id);
        view.setText(text);
        return this;
    }

    public ViewHelper setTextColor(int id, int color) {
        TextView view = getView(id);
        view.setTextColor(color);
        return this;
    }

    public ViewHelper setImageResource(int id, int resId) {
        ImageView view = getView(id);
        view.setImageResource(resId);
        return this;
    }

    /**
     * VISIBLE when visible, else GONE.
     */
    public ViewHelper setVisible(int id, boolean visible) {
        // false gives GONE, which frees the view's space; setViewInVisible uses INVISIBLE, which
        // keeps it.
        getView(id).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ViewHelper setViewVisible(int id) {
        getView(id).setVisibility(View.VISIBLE);
        return this;
    }

    public ViewHelper setViewInVisible(int id) {
        getView(id).setVisibility(View.INVISIBLE);
        return this;
    }

    /**
     * Sets the listener on each of the views with the given ids.
     */
    public ViewHelper setOnClickListener(View.OnClickListener listener, int... ids) {
        // With no ids the loop does nothing and the helper is returned as it was.
        for (int id : ids) {
            getView(id).setOnClickListener(listener);
        }
        return this;
    }
}

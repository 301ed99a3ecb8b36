package com.easyder.wrapper.base.listener;

import com.easyder.wrapper.base.adapter.ViewHelper;

/**
 * Fills a view that was inflated for a dialog, an empty view or a header.
 */
public interface OnViewHelper {
    void help(ViewHelper helper);
}

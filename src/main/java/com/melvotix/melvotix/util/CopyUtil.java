/*
 * Copies the given text to the system clipboard, replacing what was there, then shows a centered
 * long toast with the copy-success string; the clipboard service and toast context both come from
 * UIUtils.getContext().
 */
package com.melvotix.melvotix.util;

import android.content.ClipboardManager;
import android.widget.Toast;

import com.melvotix.melvotix.R;
import com.easyder.wrapper.utils.UIUtils;

import me.winds.widget.usage.ToastView;

public class CopyUtil {

    public static void copyString(String copyString) {
        ClipboardManager cm = (ClipboardManager) UIUtils.getContext().getSystemService(UIUtils.getContext().CLIPBOARD_SERVICE);
        cm.setText(copyString);
        ToastView.showToastInCenter(UIUtils.getContext(), UIUtils.getString(R.string.s_copy_successfully), Toast.LENGTH_LONG);
    }
}

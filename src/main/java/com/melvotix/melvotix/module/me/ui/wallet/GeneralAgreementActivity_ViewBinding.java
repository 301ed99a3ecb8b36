/*
 * Binds GeneralAgreementActivity's one WebView field by id under a root view, and sets it back to
 * null on unbind.
 */
package com.melvotix.melvotix.module.me.ui.wallet;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvotix.melvotix.R;

public class GeneralAgreementActivity_ViewBinding implements Unbinder {
  private GeneralAgreementActivity target;

  public GeneralAgreementActivity_ViewBinding(GeneralAgreementActivity target) {
    // Searches the whole activity layout through the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public GeneralAgreementActivity_ViewBinding(GeneralAgreementActivity target, View source) {
    this.target = target;

    // Throws if the id is absent or the view is not a WebView.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    GeneralAgreementActivity target = this.target;
    // Stops a second unbind, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
  }
}

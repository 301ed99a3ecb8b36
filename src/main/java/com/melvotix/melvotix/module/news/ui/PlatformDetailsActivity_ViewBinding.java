// Generated code from Butter Knife. Do not modify!
package com.melvotix.melvotix.module.news.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.melvotix.melvotix.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the five views of PlatformDetailsActivity to its fields. Each lookup throws if the id is
 * missing or the view has another type, and unbind nulls the same five fields.
 */
public class PlatformDetailsActivity_ViewBinding implements Unbinder {
  private PlatformDetailsActivity target;

  /**
   * Used when binding the activity itself. The window's decor view is the root searched, so the
   * content view must already be set or every lookup throws.
   */
  @UiThread
  public PlatformDetailsActivity_ViewBinding(PlatformDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Takes any root view, so the same lookups can run against a view other than the decor view.
   */
  @UiThread
  public PlatformDetailsActivity_ViewBinding(PlatformDetailsActivity target, View source) {
    this.target = target;

    target.ivPlatformImg = Utils.findRequiredViewAsType(source, R.id.iv_platform_img, "field 'ivPlatformImg'", ImageView.class);
    target.tvPlatformName = Utils.findRequiredViewAsType(source, R.id.tv_platform_name, "field 'tvPlatformName'", TextView.class);
    target.tvPlatformEnterprise = Utils.findRequiredViewAsType(source, R.id.tv_platform_enterprise, "field 'tvPlatformEnterprise'", TextView.class);
    target.tvPlatformDescription = Utils.findRequiredViewAsType(source, R.id.tv_platform_description, "field 'tvPlatformDescription'", TextView.class);
    target.tvPlatformUrl = Utils.findRequiredViewAsType(source, R.id.tv_platform_url, "field 'tvPlatformUrl'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlatformDetailsActivity target = this.target;
    // Calling unbind a second time throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPlatformImg = null;
    target.tvPlatformName = null;
    target.tvPlatformEnterprise = null;
    target.tvPlatformDescription = null;
    target.tvPlatformUrl = null;
  }
}

// Generated code from Butter Knife. Do not modify!
package com.melvotix.melvotix.module.found;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.melvotix.melvotix.R;
import java.lang.IllegalStateException;
import java.lang.Override;
import me.winds.widget.component.SolveViewPager;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Butter Knife binding for FoundFragment: the constructor looks up the indicator and pager in the
 * given root view and stores them in the fragment's fields; unbind clears them.
 */
public class FoundFragment_ViewBinding implements Unbinder {
  private FoundFragment target;

  @UiThread
  public FoundFragment_ViewBinding(FoundFragment target, View source) {
    this.target = target;

    // Fails with IllegalStateException naming the field if the id is absent or the view has
    // another type.
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.mIndicator, "field 'mIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.s_view_pager, "field 'mViewPager'", SolveViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FoundFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIndicator = null;
    target.mViewPager = null;
  }
}

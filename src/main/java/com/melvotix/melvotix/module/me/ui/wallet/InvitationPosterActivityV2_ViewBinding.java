// Generated code from Butter Knife. Do not modify!
package com.melvotix.melvotix.module.me.ui.wallet;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.lzj.gallery.library.views.BannerViewPager;
import com.melvotix.melvotix.R;
import java.lang.IllegalStateException;
import java.lang.Override;
import me.winds.widget.autolayout.BaseTextView;

/**
 * Looks up InvitationPosterActivityV2's code label, save button, invited-count text, 3D banner and
 * bottom bar, routes three clickable views to one handler, and unwinds this in unbind.
 */
public class InvitationPosterActivityV2_ViewBinding implements Unbinder {
  /**
   * The bound activity; null after unbind, which is how a repeat unbind is detected.
   */
  private InvitationPosterActivityV2 target;

  /**
   * This and the next two fields keep the clickable views so unbind can take their listeners off
   * again.
   */
  private View view7f09030d;

  private View view7f090350;

  private View view7f090186;

  @UiThread
  public InvitationPosterActivityV2_ViewBinding(InvitationPosterActivityV2 target) {
    // Lookups start at the window's decor view, so the layout must already be set or they throw
    // IllegalStateException.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvitationPosterActivityV2_ViewBinding(final InvitationPosterActivityV2 target,
      View source) {
    this.target = target;

    View view;
    // tv_my_code is both a field and a click target; one findRequiredView call feeds castView and
    // the listener.
    view = Utils.findRequiredView(source, R.id.tv_my_code, "field 'tvMyCode' and method 'onViewClicked'");
    target.tvMyCode = Utils.castView(view, R.id.tv_my_code, "field 'tvMyCode'", TextView.class);
    view7f09030d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
    // castView requires a BaseTextView here, so a plain TextView at tv_save in the layout fails at
    // bind time.
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", BaseTextView.class);
    view7f090350 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSuccessfullyInvited = Utils.findRequiredViewAsType(source, R.id.tv_successfully_invited, "field 'tvSuccessfullyInvited'", BaseTextView.class);
    // Bound as BannerViewPager; any other view class at banner_3d throws during binding.
    target.banner_3d = Utils.findRequiredViewAsType(source, R.id.banner_3d, "field 'banner_3d'", BannerViewPager.class);
    target.llPageBto = Utils.findRequiredViewAsType(source, R.id.ll_page_bto, "field 'llPageBto'", LinearLayout.class);
    // ll_copys gets only the listener, no field, and joins tv_my_code and tv_save in calling
    // onViewClicked(View), which must tell them apart by the view passed in.
    view = Utils.findRequiredView(source, R.id.ll_copys, "method 'onViewClicked'");
    view7f090186 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InvitationPosterActivityV2 target = this.target;
    // A second call throws "Bindings already cleared." instead of repeating the teardown.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMyCode = null;
    target.tvSave = null;
    target.tvSuccessfullyInvited = null;
    target.banner_3d = null;
    target.llPageBto = null;

    // Removing each listener stops the views from keeping the activity reachable through the
    // captured target.
    view7f09030d.setOnClickListener(null);
    view7f09030d = null;
    view7f090350.setOnClickListener(null);
    view7f090350 = null;
    view7f090186.setOnClickListener(null);
    view7f090186 = null;
  }
}

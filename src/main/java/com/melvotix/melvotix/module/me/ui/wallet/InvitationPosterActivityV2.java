/*
 * Shows the invite ad pictures in a 3D banner with a dot indicator, plus the user's invitation
 * code and invited count, and turns the selected picture into a poster that can be saved. The
 * ad-list reply reaches setData through showContentView. setData builds one QR bitmap from a
 * registration link made of the user id and app label, then gives the banner the pictures and that
 * bitmap and adds a dot per ad. The banner's selection callback updates currentIndex and the dots.
 * The save click opens a dialog that pairs the picture at that index with the same QR bitmap.
 */
package com.melvotix.melvotix.module.me.ui.wallet;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvotix.melvotix.R;
import com.melvotix.melvotix.WrapperApplication;
import com.melvotix.melvotix.basic.CommonPresenter;
import com.melvotix.melvotix.module.me.vo.InviteAdListVo;
import com.melvotix.melvotix.util.BitmapUtils;
import com.melvotix.melvotix.util.CopyUtil;
import com.melvotix.melvotix.util.HeadRequestParams;
import com.bumptech.glide.Glide;
import com.easyder.wrapper.base.adapter.ViewHelper;
import com.easyder.wrapper.base.view.WrapperDialog;
import com.easyder.wrapper.base.view.WrapperStatusActivity;
import com.easyder.wrapper.core.model.BaseVo;
import com.lzj.gallery.library.views.BannerViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import me.winds.widget.autolayout.AppThemeColor;
import me.winds.widget.autolayout.BaseTextView;
import me.winds.widget.autolayout.utils.AutoUtils;
import me.winds.widget.usage.TitleView;

public class InvitationPosterActivityV2 extends WrapperStatusActivity<CommonPresenter> {
    @BindView(R.id.tv_my_code)
    TextView tvMyCode;
    @BindView(R.id.tv_save)
    BaseTextView tvSave;
    @BindView(R.id.tv_successfully_invited)
    BaseTextView tvSuccessfullyInvited;

    @BindView(R.id.banner_3d)
    BannerViewPager banner_3d;
    @BindView(R.id.ll_page_bto)
    LinearLayout llPageBto;
    /**
     * Holds the last ad-list reply; it is null until the reply arrives, and the save click checks
     * that before opening the dialog.
     */
    private InviteAdListVo inviteAdListVo;
    private List<InviteAdListVo.AdlistBean> adlistBeanArrayList = new ArrayList<>();
    /**
     * Banner position last reported by onSelectedPosition. It stays 0 until the banner reports,
     * which matches the first dot being selected.
     */
    private int currentIndex;
    private List<ImageView> imageViewList = new ArrayList<>();
    /**
     * QR code built once per reply in setData and shared by the banner and every poster dialog.
     */
    private Bitmap bitmap;

    public static Intent getIntent(Context context) {
        return new Intent(context, InvitationPosterActivityV2.class);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_invitation_poster_v2;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        super.initView(savedInstanceState, titleView, intent);
        titleView.setTitle(getString(R.string.s_generate_poster));

    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        getData();
    }

    @Override
    public void showContentView(String url, BaseVo dataVo) {
        super.showContentView(url, dataVo);
        if (url.contains("api/invite/get_invite_ad_list.html")) {
            inviteAdListVo = (InviteAdListVo) dataVo;
            setData();
        }
    }

    private void getData() {
        presenter.setNeedDialog(false);
        presenter.postData("api/invite/get_invite_ad_list.html", new HeadRequestParams().get(), null, InviteAdListVo.class);
    }

    private void setData() {
        adlistBeanArrayList.clear();
        adlistBeanArrayList.addAll(inviteAdListVo.adlist);
        tvMyCode.setText(inviteAdListVo.invitation_code);
        tvSuccessfullyInvited.setText(inviteAdListVo.invited_count);
        List<String> pictures = new ArrayList<>();
        // The registration link depends only on the signed-in user and the app, not on the ad. One
        // QR code, drawn at 180 by 180, therefore serves every picture.
        String qrUrl = String.format("%1$s/mobile/user/register/user_id/%2$s/invite_source/ad/app_label/%3$s.html", "https://shop.example/", WrapperApplication.getMemberVo().user_id, WrapperApplication.getConfigsVoBean().app_label);
        bitmap = BitmapUtils.createQRImage(qrUrl, 180, 180);
        // Pictures, dots and the link rewrite are done in one pass in ad order, so dot i and
        // picture i refer to the same ad.
        for (int i = 0; i < inviteAdListVo.adlist.size(); i++) {
            pictures.add(inviteAdListVo.adlist.get(i).picture);
            // Every ad's url is overwritten with the registration link, so any later reader of
            // adlist sees the same link for each ad.
            inviteAdListVo.adlist.get(i).url = qrUrl;
            ImageView imageView = addGoodImage(i);
            imageViewList.add(imageView);
            llPageBto.addView(imageView);
        }
        // Gives the banner the picture list and the QR bitmap, with page margins of 10 and 50 and
        // corners rounded by 10.
        banner_3d.initBanner(pictures, true,bitmap).addPageMargin(10, 50).addRoundCorners(10)
                .finishConfig().addBannerListener(new BannerViewPager.OnClickBannerListener() {
            @Override
            public void onBannerClick(int position) {
                Log.i("test", "--------------00x1");
            }

            @Override
            public void onSelectedPosition(int position) {
                // Saved before the dots update, so the poster dialog uses the picture the user
                // last saw.
                currentIndex = position;
                Log.i("zhbsss", position + "");
                // Only the dot at the reported position gets the selected image; every other dot
                // is reset.
                for (int i = 0; i < imageViewList.size(); i++) {
                    if (i == position) {
                        imageViewList.get(i).setImageResource(R.mipmap.carousel_s);
                    } else {
                        imageViewList.get(i).setImageResource(R.mipmap.carousel_n);
                    }
                }
            }

        });

    }

    /**
     * Builds one indicator dot, 10 by 10 with a 12 right margin and scaled by AutoUtils. Only the
     * first ad's dot starts selected, and each dot is tinted with the theme colour.
     */
    private ImageView addGoodImage(int i) {
        ImageView imageView = new ImageView(mActivity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(10, 10);
        params.rightMargin = 12;
        imageView.setLayoutParams(params);
        imageView.setImageResource(i == 0 ? R.mipmap.carousel_s : R.mipmap.carousel_n);
        imageView.setColorFilter(Color.parseColor(AppThemeColor.getColor()));
        AutoUtils.auto(imageView);
        return imageView;
    }

    @OnClick({R.id.tv_my_code, R.id.ll_copys, R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_copys:
                // Copies the code text on screen, which is whatever setData last wrote.
                CopyUtil.copyString(tvMyCode.getText().toString());
                break;
            case R.id.tv_save:
                // No poster before the ads have come, nor without any ad.
                if (inviteAdListVo == null || inviteAdListVo.adlist.isEmpty()) {
                    break;
                }
                showToast(getString(R.string.f_generating_images));
                showPosterDialog();
                break;
        }
    }

    private void showPosterDialog() {

        new WrapperDialog(mActivity) {
            @Override
            public int getLayoutRes() {
                return R.layout.dialog_poster;
            }

            @Override
            protected void setDialogParams(Dialog dialog) {
                // Touches outside do not close the dialog; the close icon's dismiss is the way
                // out.
                dialog.setCanceledOnTouchOutside(false);
                setDialogParams(dialog, AutoUtils.getPercentWidthSize(450), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            }

            @Override
            public void help(ViewHelper helper) {
                ImageView iv_poster = helper.getView(R.id.iv_poster);
                ImageView iv_poster_qr = helper.getView(R.id.iv_poster_qr);
                RelativeLayout rlShare = helper.getView(R.id.rl_share);
                // Reads adlist by currentIndex, clamped to the last ad as the card version does.
                // The click guard keeps adlist from being empty here.
                final InviteAdListVo.AdlistBean adlistBean = inviteAdListVo.adlist.get(Math.min(currentIndex, inviteAdListVo.adlist.size() - 1));
                // Reuses the bitmap built in setData instead of drawing a new QR code for each ad.
                iv_poster_qr.setImageBitmap(InvitationPosterActivityV2.this.bitmap);
                // Glide's get() blocks until the picture is ready, so it runs on a new thread. The
                // drawable is then posted back to the UI thread for the view update.
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            // Requests the picture at 552 by 774. On failure or interruption the
                            // stack trace is printed and the poster image stays empty.
                            Drawable finalBitmap = Glide.with(context).load(adlistBean.picture).into(552, 774).get();
                            InvitationPosterActivityV2.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    iv_poster.setImageDrawable(finalBitmap);
                                }
                            });
                        } catch (ExecutionException e) {
                            e.printStackTrace();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }.start();
                helper.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        switch (view.getId()) {
                            case R.id.iv_close:
                                dismiss();
                                break;
                            case R.id.tv_save:
                                // Snapshots rl_share with the poster and QR code as they appear
                                // now. Saving before the picture has loaded captures the poster
                                // without it.
                                Bitmap linearBitmap = BitmapUtils.makeView2Bitmap(rlShare);
                                InvitationPosterActivityV2.this.showToast(BitmapUtils.getAndSaveCurrentImage(InvitationPosterActivityV2.this.mActivity, linearBitmap));
                                break;
                        }
                    }
                }, R.id.tv_save, R.id.iv_close);
            }
        }.show();
    }

}

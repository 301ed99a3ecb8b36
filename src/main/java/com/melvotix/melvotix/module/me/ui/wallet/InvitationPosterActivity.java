/*
 * Shows the invite ad posters as a horizontal row of scaled cards with a dot indicator, plus the
 * user's invitation code and invited count, and turns the chosen card into a poster that can be
 * saved. loadData posts the ad-list request, and showContentView matches the reply by URL and
 * hands it to setData. setData builds the adapter, the card helper and one dot per ad. The save
 * click opens a dialog that reads the helper's current position and draws a QR code from that ad's
 * url. The dialog loads the ad's picture off the main thread and, on its own save button,
 * snapshots the poster layout to an image.
 */
package com.melvotix.melvotix.module.me.ui.wallet;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvotix.melvotix.R;
import com.melvotix.melvotix.basic.CommonPresenter;
import com.melvotix.melvotix.module.me.adapter.InvitationPosterAdapter;
import com.melvotix.melvotix.module.me.vo.InviteAdListVo;
import com.melvotix.melvotix.util.BitmapUtils;
import com.melvotix.melvotix.util.CopyUtil;
import com.melvotix.melvotix.util.HeadRequestParams;
import com.melvotix.melvotix.widget.CardScaleHelper;
import com.bumptech.glide.Glide;
import com.easyder.wrapper.base.adapter.ViewHelper;
import com.easyder.wrapper.base.view.WrapperDialog;
import com.easyder.wrapper.base.view.WrapperStatusActivity;
import com.easyder.wrapper.core.model.BaseVo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import me.winds.widget.autolayout.AppThemeColor;
import me.winds.widget.autolayout.BaseTextView;
import me.winds.widget.autolayout.utils.AutoUtils;
import me.winds.widget.usage.TitleView;

public class InvitationPosterActivity extends WrapperStatusActivity<CommonPresenter> {
    @BindView(R.id.mSpeedRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_page_bto)
    LinearLayout llPageBto;
    @BindView(R.id.tv_my_code)
    TextView tvMyCode;
    @BindView(R.id.tv_save)
    BaseTextView tvSave;
    @BindView(R.id.tv_successfully_invited)
    BaseTextView tvSuccessfullyInvited;

    /**
     * Null until the ad list arrives; the save click checks it so the dialog never opens before
     * setData has run.
     */
    private InvitationPosterAdapter adapter;
    /**
     * Tracks which card is centred; the poster dialog reads its current position to pick the ad.
     */
    private CardScaleHelper mCardScaleHelper = null;
    /**
     * Dot indicators in ad order, so index i of this list matches adapter position i.
     */
    final List<ImageView> imageViewList = new ArrayList<>();

    public static Intent getIntent(Context context) {
        return new Intent(context,InvitationPosterActivity.class);
    }
    @Override
    protected int getViewLayout() {
        return R.layout.activity_invitation_poster;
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
        // Every reply comes through here, so the URL picks out the ad-list answer before the cast.
        if (url.contains("api/invite/get_invite_ad_list.html")) {
            setData((InviteAdListVo) dataVo);
        }
    }

    /**
     * Posts with the loading dialog turned off; the reply arrives later through showContentView,
     * not as a return value.
     */
    private void getData() {
        presenter.setNeedDialog(false);
        presenter.postData("api/invite/get_invite_ad_list.html", new HeadRequestParams().get(), null, InviteAdListVo.class);
    }
    private void setData(InviteAdListVo dataVo) {
        adapter = new InvitationPosterAdapter(mActivity, dataVo.adlist);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(adapter);

        // Clears any fling listener already on the list before the card helper attaches its own
        // paging.
        mRecyclerView.setOnFlingListener(null);
        mCardScaleHelper = new CardScaleHelper();
        // Starts on the first card, matching the first dot that addGoodImage marks as selected.
        mCardScaleHelper.setCurrentItemPos(0);
        mCardScaleHelper.attachToRecyclerView(mRecyclerView);
        mCardScaleHelper.addonCurrentItemChangeListener(new CardScaleHelper.onCurrentItemChangeListener() {
            @Override
            public void onPageSelected(int positions) {
                int position = positions;
                // Clamps a position past the end to the last card: with 3 ads, a reported 3 lights
                // dot 2.
                if (positions >= adapter.getItemCount()) {
                    position = adapter.getItemCount() - 1;
                }
                // Exactly one dot gets the selected image and every other dot is reset, so no
                // stale highlight remains.
                for (int i = 0; i < imageViewList.size(); i++) {
                    if (i == position) {
                        imageViewList.get(i).setImageResource(R.mipmap.carousel_s);
                    } else {
                        imageViewList.get(i).setImageResource(R.mipmap.carousel_n);
                    }
                }

            }
        });
        // Dots are added in ad order so that their index lines up with the card positions.
        for (int i = 0; i < dataVo.adlist.size(); i++) {
            ImageView imageView = addGoodImage(i);
            imageViewList.add(imageView);
            llPageBto.addView(imageView);
        }
        tvMyCode.setText(dataVo.invitation_code);
        tvSuccessfullyInvited.setText(dataVo.invited_count);
    }

    /**
     * Builds one indicator dot, 10 by 10 with a 12 right margin, which AutoUtils then scales to
     * the screen. Only index 0 starts selected, and each dot is tinted with the theme colour.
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
        // The ll_copys case copies the code text on screen, which is whatever setData last wrote.
        switch (view.getId()) {
            case R.id.ll_copys:
                CopyUtil.copyString(tvMyCode.getText().toString());
                break;
            case R.id.tv_save:
                // No poster before the ads have come, nor without any ad.
                if (adapter == null || adapter.getItemCount() == 0) {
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
                // The width is 450 in AutoUtils percent units; the height wraps the content.
                setDialogParams(dialog, AutoUtils.getPercentWidthSize(450), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            }

            @Override
            public void help(ViewHelper helper) {
                ImageView iv_poster = helper.getView(R.id.iv_poster);
                ImageView iv_poster_qr = helper.getView(R.id.iv_poster_qr);
                RelativeLayout rlShare = helper.getView(R.id.rl_share);
                int index;
                // Same clamp as onPageSelected: a position past the end falls back to the last ad.
                if (mCardScaleHelper.getCurrentItemPos()>=adapter.getItemCount()){
                    index=adapter.getItemCount()-1;
                }else {
                    index=mCardScaleHelper.getCurrentItemPos();
                }
                final InviteAdListVo.AdlistBean adlistBean = adapter.getImageUrlUrl(index);
                // The QR code encodes the chosen ad's url at 200 by 200 and is set at once, before
                // the picture loads.
                iv_poster_qr.setImageBitmap(BitmapUtils.createQRImage(adlistBean.url, 200, 200));
                // Glide's get() blocks until the picture is ready, so it runs on a new thread. The
                // drawable is then posted back to the UI thread, where views may be changed.
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            // Requests the picture at 552 by 774. If loading fails or is
                            // interrupted, the stack trace is printed and the poster image stays
                            // empty.
                            Drawable finalBitmap = Glide.with(context).load(adlistBean.picture).into(552, 774).get();
                            InvitationPosterActivity.this.runOnUiThread(new Runnable() {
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
                // Listens only to the dialog's own save and close views.
                helper.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        switch (view.getId()) {
                            case R.id.iv_close:
                                dismiss();
                                break;
                            case R.id.tv_save:
                                // Snapshots rl_share, the layout holding the poster and the QR
                                // code, so the saved image is what the dialog shows at that
                                // moment. Saving before the picture arrives captures the poster
                                // without it.
                                Bitmap linearBitmap = BitmapUtils.makeView2Bitmap(rlShare);
                                // The message returned by the save helper is shown as a toast.
                                InvitationPosterActivity.this.showToast(BitmapUtils.getAndSaveCurrentImage(InvitationPosterActivity.this.mActivity, linearBitmap));
                                break;
                        }
                    }
                }, R.id.tv_save, R.id.iv_close);
            }
        }.show();
    }

    private static Bitmap compressByResolution(String imgPath, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(imgPath, options);

        int imgWidth = options.outWidth;
        int imgHeight = options.outHeight;
        int widthScale;
        int heightScale;
        int inSampleSize;
        widthScale = imgWidth / reqWidth;
        heightScale = imgHeight / reqHeight;
        inSampleSize = widthScale < heightScale ? widthScale : heightScale;
        if (inSampleSize < 1) {
            inSampleSize = 1;
        }
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(imgPath, options);
    }
}

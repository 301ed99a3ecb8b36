/*
 * Shows and edits the member's profile. The screen first draws the cached user info, then asks the
 * server for fresh info. Every edit, whether a new avatar, nick name or area, goes through edit to
 * the same endpoint, and showContentView tells the two answers apart by url. An edit's answer
 * replaces userInfoVo, is cached, is copied onto the cached member, redraws the screen and sets
 * result 1. The avatar runs from the picker through onActivityResult to uploadHead, which reads
 * the file and sends it as a base64 data url.
 */
package com.melvotix.melvotix.module.me.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvotix.melvotix.R;
import com.melvotix.melvotix.WrapperApplication;
import com.melvotix.melvotix.basic.CommonPresenter;
import com.melvotix.melvotix.module.home.vo.TextData;
import com.melvotix.melvotix.module.me.vo.MemberVo;
import com.melvotix.melvotix.module.me.vo.UserInfoVo;
import com.melvotix.melvotix.util.Helper;
import com.melvotix.melvotix.util.HeadRequestParams;
import com.melvotix.melvotix.util.RequestParams;
import com.melvotix.melvotix.util.SelectableRoundedImageViewUtil;
import com.easyder.wrapper.base.adapter.ViewHelper;
import com.easyder.wrapper.base.view.WrapperDialog;
import com.easyder.wrapper.base.view.WrapperMvpActivity;
import com.easyder.wrapper.core.manager.ImageManager;
import com.easyder.wrapper.core.model.BaseVo;
import com.easyder.wrapper.widget.GlideEngine;
import com.joooonho.SelectableRoundedImageView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import me.winds.widget.autolayout.utils.AutoUtils;
import me.winds.widget.usage.TitleView;

/**
 * 个人信息: the member's avatar (picked and cropped with PictureSelector), nick name, number and
 * area (SelectedAreaDialog). Each change is sent to the server; its answer is kept as the user
 * info and on the cached member, and result 1 tells the me tab to draw them again.
 */
public class PersonalInformationActivity extends WrapperMvpActivity<CommonPresenter> implements SelectedAreaDialog.SelectedAreaInterface {
    @BindView(R.id.iv_head)
    SelectableRoundedImageView ivHead;
    @BindView(R.id.tv_nick_name)
    TextView tvNickName;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_area)
    TextView tvArea;

    /**
     * The info on screen. It starts from the app's cache, and each server answer replaces it.
     */
    private UserInfoVo userInfoVo;

    public static Intent getIntent(Context context) {
        return new Intent(context, PersonalInformationActivity.class);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_personal_information;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setTitle(getString(R.string.s_personal_information));
        SelectableRoundedImageViewUtil.setImgTheme(ivHead, 4);
        userInfoVo = WrapperApplication.getUserInfo();
        // Without cached info, nothing is drawn until get_user_info answers.
        if (userInfoVo != null) {
            setData();
        }
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        presenter.postData("api/user/get_user_info.html", new HeadRequestParams().get(), new RequestParams().putUseId().get(), UserInfoVo.class);
    }

    @Override
    public void showContentView(String url, BaseVo dataVo) {
        // A fetch only refreshes the cache and the screen; it does not set a result.
        if (url.contains("api/user/get_user_info.html")) {
            userInfoVo = (UserInfoVo) dataVo;
            WrapperApplication.setUserInfoVo(userInfoVo);
            setData();
        } else if (url.contains("api/user/edit_user_info.html")) {
            userInfoVo = (UserInfoVo) dataVo;
            WrapperApplication.setUserInfoVo(userInfoVo);
            saveMember();
            setData();
            setResult(1);
        }
    }

    @OnClick({R.id.ll_head, R.id.ll_nick_name, R.id.ll_area})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_head:
                // Picks one image, with the camera allowed, then crops it to a square under a
                // circular guide and compresses it. The choice comes back to onActivityResult
                // under CHOOSE_REQUEST.
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .theme(R.style.picture_default_style)
                        .imageEngine(GlideEngine.createGlideEngine())
                        .selectionMode(PictureConfig.SINGLE)
                        .isCamera(true)
                        .isEnableCrop(true)
                        .circleDimmedLayer(true)
                        .withAspectRatio(1, 1)
                        .isCompress(true)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
                break;
            case R.id.ll_nick_name:
                showNickNameDialog();
                break;
            case R.id.ll_area:
                // The chosen area comes back through selectedArea.
                SelectedAreaDialog.newInstance(this, SelectedAreaDialog.TYPE_PERSONAL)
                        .show(getSupportFragmentManager(), "PersonalInformationActivity");
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or any other request is ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // An empty list sends nothing.
            if (selectList.size() > 0) {
                uploadHead(selectList.get(0));
            }
        }
    }

    @Override
    public void selectedArea(String provinceName, String provinceCode, String cityName, String cityCode) {
        // Only the codes are sent, and the province and city names shown come from the server's
        // answer.
        edit(new RequestParams().put("province_code", provinceCode).put("city_code", cityCode));
    }

    /**
     * Sends the picture (compressed, else cropped, else as picked) as a data url.
     */
    private void uploadHead(LocalMedia media) {
        // The compressed path comes first, then the cut path, then the real path, so a picture
        // both cropped and compressed is read from its compressed copy.
        String path = media.isCompressed() ? media.getCompressPath() : media.isCut() ? media.getCutPath() : media.getRealPath();
        // A missing or non-image type, for example null, is sent as image/jpeg.
        String mimeType = media.getMimeType() != null && media.getMimeType().startsWith("image/") ? media.getMimeType() : "image/jpeg";
        try {
            // NO_WRAP keeps the base64 text on one line, as a data url needs.
            String image = "data:" + mimeType + ";base64," + Base64.encodeToString(read(path), Base64.NO_WRAP);
            edit(new RequestParams().put("header_image", image));
        } catch (IOException e) {
            // A read failure shows a toast and sends no request.
            showToast(getString(R.string.s_image_read_failed));
        }
    }

    /**
     * Opens a centred dialog filled with the current nick name. Confirming a non-empty trimmed
     * name sends it through edit.
     */
    private void showNickNameDialog() {
        new WrapperDialog(mActivity) {
            @Override
            public int getLayoutRes() {
                return R.layout.dialog_edit_nick_name;
            }

            @Override
            public void help(ViewHelper helper) {
                EditText etNickName = helper.getView(R.id.et_nick_name);
                // The field starts with the name now shown.
                etNickName.setText(tvNickName.getText());
                helper.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel and confirm share this listener, and cancel only dismisses.
                        if (v.getId() == R.id.tv_nick_determine) {
                            String nickName = etNickName.getText().toString().trim();
                            if (TextUtils.isEmpty(nickName)) {
                                showToast(getString(R.string.s_please_input_nick_name));
                                // Returning here skips dismiss, so an empty or blank name keeps
                                // the dialog open for another try.
                                return;
                            }
                            edit(new RequestParams().put("nick_name", nickName));
                        }
                        dismiss();
                    }
                }, R.id.tv_nick_cancel, R.id.tv_nick_determine);
            }

            @Override
            protected void setDialogParams(android.app.Dialog dialog) {
                // AutoUtils scales 600 to the screen's width. The height wraps the content, and
                // the dialog is centred.
                setDialogParams(dialog, AutoUtils.getPercentWidthSize(600), android.view.ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            }
        }.show();
    }

    private void edit(RequestParams params) {
        // Edits ask the presenter for its dialog while the request runs.
        presenter.setNeedDialog(true);
        presenter.postData("api/user/edit_user_info.html", new HeadRequestParams().get(), params.get(), UserInfoVo.class);
    }

    /**
     * The cached member takes the edited fields, so every screen that draws it shows them.
     */
    private void saveMember() {
        MemberVo memberVo = WrapperApplication.getMemberVo();
        // Without a cached member there is nothing to update or save.
        if (memberVo != null) {
            memberVo.nick_name = userInfoVo.nick_name;
            memberVo.header_image = userInfoVo.header_image;
            memberVo.province = userInfoVo.province;
            memberVo.province_code = userInfoVo.province_code;
            memberVo.city = userInfoVo.city;
            memberVo.city_code = userInfoVo.city_code;
            // The updated member is persisted through Helper.
            Helper.saveMemberInfo(memberVo);
        }
    }

    private void setData() {
        ImageManager.load(mActivity, ivHead, userInfoVo.header_image, TextData.getImageHead());
        tvNickName.setText(userInfoVo.nick_name);
        tvNumber.setText(userInfoVo.app_number);
        // Province and city are joined by one space.
        tvArea.setText(String.format("%1$s %2$s", userInfoVo.province, userInfoVo.city));
    }

    /**
     * Reads the whole file into memory, 8192 bytes at a time. The finally block closes the stream
     * even when a read throws.
     */
    private static byte[] read(String path) throws IOException {
        InputStream in = new FileInputStream(path);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at the end of the file, and n may be smaller than the buffer on the
            // last chunk.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}

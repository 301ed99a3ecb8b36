/*
 * Shows the full-screen launch image, then asks for the app's runtime permissions through the host
 * activity as soon as loading starts. About a second after the permission result, whatever it is,
 * it hands control back to SplashActivity.enterHome(), which continues the launch flow.
 */
package com.melvotix.melvotix;

import android.Manifest;
import android.os.Bundle;
import android.widget.ImageView;

import com.melvotix.melvotix.widget.GlideScaleBottomTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.easyder.wrapper.base.view.WrapperFragment;
import com.gyf.barlibrary.ImmersionBar;
import com.luck.picture.lib.permissions.PermissionChecker;

import me.winds.widget.autolayout.utils.AutoUtils;

/**
 * 应用启动闪屏页
 */

public class SplashFragment extends WrapperFragment {

    public static SplashFragment newInstance() {
        return new SplashFragment();
    }

    @Override
    public int getViewLayout() {
        return R.layout.fragment_splash;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        // The screen goes full-screen with dark status-bar icons. The image transform is given the
        // screen's height-to-width ratio, for example 1920 / 1080 ≈ 1.78 on a 1080×1920 screen.
        ImmersionBar.with(this).fullScreen(true).statusBarDarkFont(true).init();
        Glide.with(this).load(R.mipmap.qd).apply(RequestOptions.bitmapTransform(new GlideScaleBottomTransform(AutoUtils.getScreenHeight() * 1f / AutoUtils.getScreenWidth()))).into((ImageView) getView().findViewById(R.id.iv_image));
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        requestPermission();
    }


    private void requestPermission() {
        String[] Permissions = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_LOGS,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.SET_DEBUG_APP,
                Manifest.permission.SYSTEM_ALERT_WINDOW,
                Manifest.permission.GET_ACCOUNTS,
                Manifest.permission.WRITE_APN_SETTINGS,
                Manifest.permission.CAMERA,
                Manifest.permission.READ_CONTACTS,
                Manifest.permission.MODIFY_AUDIO_SETTINGS,
                Manifest.permission.RECORD_AUDIO
        };

        new PermissionChecker();
        // Request code 100 is used. Neither this fragment's nor SplashActivity's
        // onRequestPermissionsResult looks at the grant results.
        PermissionChecker.requestPermissions(_mActivity, Permissions, 100);
    }

    @Override
    public void onDestroyView() {
        // The immersion bar set up in initView() is released before the view is destroyed.
        ImmersionBar.with(this).destroy();
        super.onDestroyView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        onPermissionGain();
    }

    private void onPermissionGain() {
        // The 1000 ms delay keeps the splash image up for about a second. Since the fragment may
        // be detached by then, the host activity is checked before enterHome() is called.
        getView().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null && getActivity() instanceof SplashActivity) {
                    ((SplashActivity) getActivity()).enterHome();
                }
            }
        }, 1000);
    }


}

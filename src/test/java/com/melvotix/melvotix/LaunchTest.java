/*
 * Starts the app from its launcher screen and follows each path the splash can take. These are the
 * first-launch agreement dialog, the advertising screen when the configs hold links, the main
 * window otherwise, the IM login of a kept member, and the failures when the configs request fails
 * or there is no network. launch() answers the permission request the splash makes on start. The
 * tests then wait for the splash to finish and read the activity it started. State such as the
 * kept agreement flag and cached configs is set before launch() to choose a path.
 */
package com.melvotix.melvotix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.text.Layout;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.alibaba.fastjson.JSONObject;
import com.melvotix.melvotix.module.me.vo.ConfigsVo;
import com.melvotix.melvotix.module.me.vo.MemberVo;
import com.melvotix.melvotix.module.webview.ui.WebViewActivity;
import com.melvotix.melvotix.util.Helper;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import me.winds.widget.autolayout.utils.AutoUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class LaunchTest extends AppTestCase {

    /**
     * Starts the launcher activity and answers its permission request, as the user would.
     */
    static SplashActivity launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Robolectric records a permission request as a started activity with this action; reading
        // it here also clears it, so later checks of the next started activity see only what the
        // splash starts itself.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(splash).getNextStartedActivity().getAction());
        // Request code 100 and a granted camera permission are handed back, and the launch carries
        // on from the splash's result handler.
        splash.onRequestPermissionsResult(100, new String[]{"android.permission.CAMERA"}, new int[]{PackageManager.PERMISSION_GRANTED});
        return splash;
    }

    static Dialog waitForDialog() {
        // The latest dialog must be both present and showing, because a dismissed dialog stays the
        // latest one.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void firstLaunchShowsTheAgreementAndAgreeingReachesTheMainWindow() {
        SplashActivity splash = launch();
        Dialog agreement = waitForDialog();
        assertTrue(text(agreement.getWindow().getDecorView()).contains("《隐私政策》"));

        agreement.findViewById(R.id.tv_agree).performClick();
        waitFor(splash::isFinishing);
        assertTrue(WrapperApplication.getMmkv().decodeBool("agreement", false));
        // The configs are fetched after agreeing, and their city is kept on the application.
        assertEquals("深圳市", WrapperApplication.getConfigsVoBean().local_city);
        MainActivity main = next(splash, MainActivity.class);
        assertTrue(main.findViewById(R.id.tv_tab_home).isSelected());
        assertSame(agreement, ShadowDialog.getLatestDialog()); // no other tab opened a dialog
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aTapOnThePrivacyPolicyLinkOpensItsPageInTheApp() throws Exception {
        // real text layout, so the tap finds the link under it; Glide then decodes on the main thread
        StartApp.glideOnMainThread();
        SplashActivity splash = launch();
        TextView agreement = waitForDialog().findViewById(R.id.iv_agreement);
        shadowOf(Looper.getMainLooper()).idle();
        // Adding 2 lands on the second character after the opening bracket, inside the link: if
        // the bracket is at index 10, the tap goes to index 12.
        int offset = agreement.getText().toString().indexOf("《隐私政策》") + 2;
        Layout layout = agreement.getLayout();
        int line = layout.getLineForOffset(offset);
        // The point is the character's left edge plus the padding across, and the middle of its
        // line down, in the view's own coordinates.
        float x = agreement.getTotalPaddingLeft() + layout.getPrimaryHorizontal(offset);
        float y = agreement.getTotalPaddingTop() + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f;
        // A down and an up at the same point, 10 ms apart, make a tap that the link's span
        // handles.
        agreement.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        agreement.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));

        // page() gives what the WebView loaded, starting with its MIME type.
        String page = page(next(splash, WebViewActivity.class));
        assertTrue(page.startsWith("text/html"));
        assertTrue(page.contains("<h1>隐私政策</h1>"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theSplashPictureTakesTheShapeOfTheScreen() throws Exception {
        StartApp.glideOnMainThread();
        SplashActivity splash = launch();
        ImageView image = splash.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.iv_image);
        waitFor(() -> image.getDrawable() != null);
        Drawable picture = image.getDrawable();
        // The height-to-width ratios are compared within 0.05: on a 1080 by 1920 screen the ratio
        // is about 1.78, so the picture's ratio must lie between 1.73 and 1.83.
        assertEquals(AutoUtils.getScreenHeight() * 1f / AutoUtils.getScreenWidth(),
                picture.getIntrinsicHeight() * 1f / picture.getIntrinsicWidth(), 0.05f);
    }

    @Test
    public void disagreeingCloses() {
        SplashActivity splash = launch();
        waitForDialog().findViewById(R.id.iv_disagree_exit).performClick();
        // Disagreeing finishes the splash at once, with no wait.
        assertTrue(splash.isFinishing());
        assertFalse(WrapperApplication.getMmkv().decodeBool("agreement", false));
        // launch() already took the permission intent, so null here means nothing else was
        // started.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void configsWithLinksOpenTheAdvertisingScreenWhoseEventsOpenTheirTab() throws Exception {
        // A kept agreement skips the dialog.
        WrapperApplication.getMmkv().encode("agreement", true);
        JSONObject link = new JSONObject();
        link.put("title", "活动");
        link.put("url", "http://127.0.0.1/activity.html");
        // One link added to the server's configs is enough to route the launch through the
        // advertising screen.
        server.configs().getJSONArray("links").add(link);
        SplashActivity splash = launch();
        waitFor(splash::isFinishing);

        AdvertisingActivity advertising = next(splash, AdvertisingActivity.class);
        LinearLayout container = advertising.findViewById(R.id.layout_container);
        // The container's first child is a WebView carrying a JavaScript interface named
        // easyder_app, which the test calls as page script would.
        Object app = shadowOf((WebView) container.getChildAt(0)).getJavascriptInterface("easyder_app");
        Method test = app.getClass().getMethod("test", String.class);
        // The interface object's class need not be public, so the method is made accessible before
        // the reflective call.
        test.setAccessible(true);
        // The open_faxian event opens the main window on the found tab rather than on home.
        test.invoke(app, "{\"event\":\"open_faxian\"}");
        MainActivity main = next(advertising, MainActivity.class);
        assertTrue(main.findViewById(R.id.tv_tab_found).isSelected());
        assertFalse(main.findViewById(R.id.tv_tab_home).isSelected());
    }

    @Test
    public void configsWithoutLinksGoStraightToTheMainWindow() {
        WrapperApplication.getMmkv().encode("agreement", true);
        // An empty links list sends the launch past the advertising screen.
        server.configs().put("links", new ArrayList<>());
        SplashActivity splash = launch();
        waitFor(splash::isFinishing);
        next(splash, MainActivity.class);
    }

    @Test
    public void aKeptMemberIsLoggedIntoImOnTheWayToTheMainWindow() {
        WrapperApplication.getMmkv().encode("agreement", true);
        MemberVo member = new MemberVo();
        member.user_id = "10001";
        // A saved member and a kept IM sig make the launch log into IM before it reaches the main
        // window.
        Helper.saveMemberInfo(member);
        WrapperApplication.getMmkv().encode("im_user_sig", "sig-10001-7c2e91a4");
        SplashActivity splash = launch();
        waitFor(splash::isFinishing);
        next(splash, MainActivity.class);
        assertEquals(V2TIMManager.V2TIM_STATUS_LOGINED, V2TIMManager.getInstance().getLoginStatus());
    }

    @Test
    public void aFailedConfigsRequestShowsTheDialogWhoseButtonCloses() {
        // With the server stopped, the configs request fails and the network-error dialog shows
        // instead of the agreement.
        server.stop();
        SplashActivity splash = launch();
        Dialog dialog = waitForDialog();
        assertTrue(text(dialog.getWindow().getDecorView()).contains("网络异常"));
        dialog.findViewById(R.id.tv_determine).performClick();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void offlineTheCachedConfigsLetTheLaunchGoOnAndWithoutThemAToastAsksForTheNetwork() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the splash shows a toast and stays open rather than finishing.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SplashActivity splash = launch();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(splash.getString(R.string.s_open_network), ShadowToast.getTextOfLatestToast());
        assertFalse(splash.isFinishing());

        ConfigsVo cached = new ConfigsVo();
        // Cached configs with no links let the offline launch go on to the main window.
        cached.links = new ArrayList<>();
        WrapperApplication.setConfigsVoBean(cached);
        WrapperApplication.getMmkv().encode("agreement", true);
        SplashActivity again = launch();
        waitFor(again::isFinishing);
        next(again, MainActivity.class);
    }
}

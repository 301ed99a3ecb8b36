/*
 * Covers the me tab and the screens it opens. The main window is built on the me tab, whose
 * fragment is found by the tag "4". Taps are checked either by the intent the window started or by
 * building that activity from the intent. Logged-in tests first log in through the login screen,
 * and a configs bean set beforehand decides which rows show. Results for the main window are fed
 * in with receiveResult. The language test rebuilds `main` after each choice, and row() forces
 * layout so that list rows can be read.
 */
package com.melvotix.melvotix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.easyder.wrapper.utils.PreferenceUtils;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.melvotix.melvotix.basic.event.LoginSuccessEvent;
import com.melvotix.melvotix.module.me.MeFragment;
import com.melvotix.melvotix.module.me.ui.CollectActivity;
import com.melvotix.melvotix.module.me.ui.MessageActivity;
import com.melvotix.melvotix.module.me.ui.PersonalInformationActivity;
import com.melvotix.melvotix.module.me.ui.QrMeActivity;
import com.melvotix.melvotix.module.me.ui.SelectedLanguageActivity;
import com.melvotix.melvotix.module.me.ui.SettingActivity;
import com.melvotix.melvotix.module.me.ui.ShippingAddressActivity;
import com.melvotix.melvotix.module.me.ui.wallet.AccountSecurityActivity;
import com.melvotix.melvotix.module.me.ui.wallet.WalletActivity;
import com.melvotix.melvotix.module.me.vo.ConfigsVo;
import com.melvotix.melvotix.module.me.vo.FavoriteVo;
import com.melvotix.melvotix.module.me.vo.MemberVo;
import com.melvotix.melvotix.util.Helper;
import com.melvotix.melvotix.module.webview.ui.WebViewActivity;
import com.melvotix.melvotix.module.webview.vo.WebParameterVo;
import com.tencent.imsdk.v2.V2TIMManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import me.winds.widget.autolayout.AppThemeUserId;

public class MeTest extends AppTestCase {
    /**
     * Holds login events seen while this test is registered with EventBus; only the logout test
     * registers.
     */
    private final List<LoginSuccessEvent> events = new ArrayList<>();
    /**
     * The current test's main window; openMe() and chooseLanguage() replace it.
     */
    private MainActivity main;

    @Subscribe
    public void onLogin(LoginSuccessEvent event) {
        events.add(event);
    }

    private static void login(String phone, String password) {
        LoginActivity login = LoginTest.login(phone, password);
        waitFor(login::isFinishing);
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    private static void toast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Lays the list out once it holds more than `position` rows and gives that row. */
    private static View row(RecyclerView list, int position) {
        waitFor(() -> {
            // The list is measured and laid out on each poll at a fixed 720 by 4000 pixels, so
            // rows get bound even though it is not drawn in a window; the wait ends once the row
            // at that position exists.
            list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 720, 4000);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<?> data(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    /** Opens the main window on the me tab, as the launch does for position 4. */
    private MeFragment openMe() {
        // Position 4 is the me tab, and its fragment is added under the tag "4".
        main = Robolectric.buildActivity(MainActivity.class, MainActivity.getIntentV2(app(), 4)).setup().get();
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("4") != null);
        return (MeFragment) main.getSupportFragmentManager().findFragmentByTag("4");
    }

    private static String shown(MeFragment me, int id) {
        return ((TextView) me.getView().findViewById(id)).getText().toString();
    }

    private static int visibility(MeFragment me, int id) {
        return me.getView().findViewById(id).getVisibility();
    }

    /**
     * The two flags decide whether the wallet and invitation rows show: configs(1, 0) shows the
     * wallet and hides the invitation row.
     */
    private static void configs(int openQianbao, int openInvite) {
        ConfigsVo configs = new ConfigsVo();
        configs.open_qianbao = openQianbao;
        configs.open_invite = openInvite;
        WrapperApplication.setConfigsVoBean(configs);
    }

    @Test
    public void theMeTabShowsTheCachedMemberThenKeepsTheUserInfoAndShowsItsArea() {
        // The cached member's name and number show at once; the area and the user info come from a
        // later request.
        login("13800000001", "abc123");
        configs(1, 0);
        MeFragment me = openMe();
        assertEquals("Alice", shown(me, R.id.tv_user_name));
        assertEquals("号码：mx10001", shown(me, R.id.tv_user_id));
        assertEquals(View.VISIBLE, visibility(me, R.id.rl_head));
        assertEquals(View.GONE, visibility(me, R.id.rl_not_logged_in));
        assertEquals(View.VISIBLE, visibility(me, R.id.ll_wallet));
        assertEquals(View.GONE, visibility(me, R.id.ll_invitation));
        // The address appears only once the user info has come, and the info is then kept on the
        // application.
        waitFor(() -> shown(me, R.id.tv_address).equals("广东省 深圳市"));
        assertEquals("mx10001", WrapperApplication.getUserInfo().app_number);

        click(me.getView().findViewById(R.id.ll_wallet));
        assertEquals(WalletActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(me.getView().findViewById(R.id.iv_me_qr));
        assertEquals(QrMeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aLoggedOutUserIsSentToLoginExceptForMessagesAndLanguage() {
        configs(1, 1);
        MeFragment me = openMe();
        assertEquals(View.GONE, visibility(me, R.id.rl_head));
        assertEquals(View.VISIBLE, visibility(me, R.id.rl_not_logged_in));
        // Each tap while logged out starts the login screen; the null check after it proves that
        // each tap started just one activity.
        for (int id : new int[]{R.id.rl_not_logged_in, R.id.ll_wallet, R.id.ll_invitation, R.id.ll_personalIn_formation,
                R.id.ll_collect, R.id.ll_address, R.id.ll_setting}) {
            click(me.getView().findViewById(id));
            assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
            assertNull(shadowOf(main).getNextStartedActivity());
        }
        click(me.getView().findViewById(R.id.ll_msg));
        assertEquals(MessageActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(me.getView().findViewById(R.id.ll_language));
        Intent language = shadowOf(main).getNextStartedActivity();
        assertEquals(SelectedLanguageActivity.class.getName(), language.getComponent().getClassName());
        // The language screen is opened with type 1.
        assertEquals(1, language.getIntExtra("type", 0));
    }

    @Test
    public void aLoginEventSwitchesThePanelsAndFetchesTheUserInfo() {
        MeFragment me = openMe();
        assertEquals(View.VISIBLE, visibility(me, R.id.rl_not_logged_in));
        // Logging in while the tab is open switches the panels through the login event, without
        // reopening the tab.
        login("13800000002", "bob456");
        assertEquals(View.VISIBLE, visibility(me, R.id.rl_head));
        assertEquals(View.GONE, visibility(me, R.id.rl_not_logged_in));
        assertEquals("Bob", shown(me, R.id.tv_user_name));
        // The login itself supplies the name; the address needs the later user info request.
        waitFor(() -> shown(me, R.id.tv_address).equals("广东省 广州市"));
    }

    @Test
    public void resultOneDrawsTheMemberAgainAndResultFourChecksThePermissionAgain() {
        login("13800000001", "abc123");
        NotificationManager notifications = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifications are enabled before the tab opens, so its message row first shows them as
        // on.
        shadowOf(notifications).setNotificationsEnabled(true);
        MeFragment me = openMe();
        waitFor(() -> shown(me, R.id.tv_address).equals("广东省 深圳市"));
        assertEquals("已开启", shown(me, R.id.tv_msg));

        // personal information hands back 1 after a change
        click(me.getView().findViewById(R.id.ll_personalIn_formation));
        Intent personal = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(PersonalInformationActivity.class.getName(), personal.getComponent().getClassName());
        // The server's city and the kept member's nick name change while the personal screen is
        // open; result 1 must draw the kept member again and fetch the info again.
        server.user("10001").put("city", "珠海市");
        MemberVo member = WrapperApplication.getMemberVo();
        member.nick_name = "Alicia";
        Helper.saveMemberInfo(member);
        shadowOf(main).receiveResult(personal, 1, null);
        assertEquals("Alicia", shown(me, R.id.tv_user_name));
        waitFor(() -> shown(me, R.id.tv_address).equals("广东省 珠海市"));

        click(me.getView().findViewById(R.id.ll_msg));
        Intent message = shadowOf(main).getNextStartedActivityForResult().intent;
        // Notifications are turned off while the message screen is open; result 4 makes the tab
        // check them again.
        shadowOf(notifications).setNotificationsEnabled(false);
        shadowOf(main).receiveResult(message, 4, null);
        assertEquals("未开启", shown(me, R.id.tv_msg));

        // settings hands back 1 after logging out
        click(me.getView().findViewById(R.id.ll_setting));
        Intent setting = shadowOf(main).getNextStartedActivityForResult().intent;
        // The settings screen is built from the very intent the tab started, so its own result
        // code can be handed back.
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class, setting).setup().get();
        click(s.findViewById(R.id.tv_logout));
        shadowOf(main).receiveResult(setting, shadowOf(s).getResultCode(), null);
        assertEquals(View.GONE, visibility(me, R.id.rl_head));
        assertEquals(View.VISIBLE, visibility(me, R.id.rl_not_logged_in));
    }

    @Test
    public void personalInformationEditsNickNameAndAvatarAndHandsBackResultOne() throws Exception {
        login("13800000001", "abc123");
        PersonalInformationActivity a = start(PersonalInformationActivity.getIntent(app()), PersonalInformationActivity.class);
        waitFor(() -> shown(a, R.id.tv_nick_name).equals("Alice"));
        assertEquals("mx10001", shown(a, R.id.tv_number));
        assertEquals("广东省 深圳市", shown(a, R.id.tv_area));

        click(a.findViewById(R.id.ll_nick_name));
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText nick = dialog.findViewById(R.id.et_nick_name);
        assertEquals("Alice", nick.getText().toString());
        // A nick name of only spaces is refused with a toast, and the dialog stays open.
        nick.setText("  ");
        click(dialog.findViewById(R.id.tv_nick_determine));
        toast("请输入昵称");
        assertTrue(dialog.isShowing());
        nick.setText("Alicia");
        click(dialog.findViewById(R.id.tv_nick_determine));
        waitFor(() -> shown(a, R.id.tv_nick_name).equals("Alicia"));
        assertFalse(dialog.isShowing());
        // The accepted name reaches the server, the kept member and the kept user info, and the
        // screen sets result 1.
        assertEquals("Alicia", server.user("10001").getString("nick_name"));
        assertEquals("Alicia", WrapperApplication.getMemberVo().nick_name);
        assertEquals("Alicia", WrapperApplication.getUserInfo().nick_name);
        assertEquals(1, shadowOf(a).getResultCode());

        // the gallery's cropped and compressed pick comes back as a data url
        click(a.findViewById(R.id.ll_head));
        Intent gallery = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals("com.luck.picture.lib.PictureSelectorActivity", gallery.getComponent().getClassName());
        // A 4 by 4 PNG is written to the cache and given as the picked media's compress path,
        // marked compressed, so the screen reads this file.
        File png = new File(app().getCacheDir(), "head.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = new LocalMedia();
        media.setPath("content://media/external/images/1");
        media.setCompressed(true);
        media.setCompressPath(png.getPath());
        media.setMimeType("image/png");
        // The picker's result intent is built with its own helper and handed back as RESULT_OK.
        shadowOf(a).receiveResult(gallery, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        // The upload reaches the server as a base64 PNG data URL, which then becomes the kept
        // member's avatar.
        waitFor(() -> server.user("10001").getString("header_image").startsWith("data:image/png;base64,iVBOR"));
        waitFor(() -> server.user("10001").getString("header_image").equals(WrapperApplication.getMemberVo().header_image));
    }

    @Test
    public void theAreaDialogGoesFromProvincesToTheirCitiesAndBackAndSavesTheCityPicked() {
        login("13800000002", "bob456");
        PersonalInformationActivity a = start(PersonalInformationActivity.getIntent(app()), PersonalInformationActivity.class);
        waitFor(() -> shown(a, R.id.tv_area).equals("广东省 广州市"));
        click(a.findViewById(R.id.ll_area));
        // The area dialog is a fragment tagged with the activity's name.
        DialogFragment dialog = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("PersonalInformationActivity");
        RecyclerView list = dialog.getDialog().findViewById(R.id.rv_area);
        TextView province = dialog.getDialog().findViewById(R.id.tv_area_province);
        // The first level lists three provinces, and the heading asks for one.
        waitFor(() -> data(list).size() == 3);
        assertEquals("广东省\n", text(row(list, 0)));
        assertEquals("请选择省份", province.getText().toString());

        // Tapping a province swaps the list for its cities and puts the province in the heading.
        click(row(list, 0));
        waitFor(() -> data(list).size() == 3 && text(row(list, 2)).equals("珠海市\n"));
        assertEquals("广东省", province.getText().toString());
        // Tapping the heading goes back to the provinces.
        click(province);
        waitFor(() -> text(row(list, 2)).equals("福建省\n"));
        click(row(list, 2));
        waitFor(() -> data(list).size() == 2);
        // Picking a city closes the dialog, saves the city's code on the server and in the kept
        // member, and sets result 1.
        click(row(list, 1));
        waitFor(() -> shown(a, R.id.tv_area).equals("福建省 厦门市"));
        assertNull(a.getSupportFragmentManager().findFragmentByTag("PersonalInformationActivity"));
        assertEquals("350200", server.user("10002").getString("city_code"));
        assertEquals("厦门市", WrapperApplication.getMemberVo().city);
        assertEquals(1, shadowOf(a).getResultCode());
    }

    @Test
    public void favouritesOpenedFromTheMeTabPageByTenAndATapOpensTheServedArticle() throws Exception {
        login("13800000001", "abc123");
        click(openMe().getView().findViewById(R.id.ll_collect));
        CollectActivity a = next(main, CollectActivity.class);
        RecyclerView list = a.findViewById(R.id.mRecyclerView);
        // The first page holds ten favourites.
        waitFor(() -> data(list).size() == 10);
        // no cover: the title-only row; one cover: the picture row; three: the three pictures
        assertEquals("城市地铁新线今日开通\n城市资讯 2024-03-12\n", text(row(list, 0)));
        assertEquals("周末天气晴好适合出游\n旅行家 2评 2024-03-11\n", text(row(list, 1)));
        assertEquals(View.VISIBLE, row(list, 2).findViewById(R.id.ll_multiple_picture).getVisibility());

        ((BaseQuickAdapter<?, ?>) list.getAdapter()).getLoadMoreModule().loadMoreToLoading();
        waitFor(() -> data(list).size() == 12);
        // Two more rows come and paging ends, because the second page is short.
        waitFor(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getLoadMoreModule().getLoadMoreStatus() == LoadMoreStatus.End);
        assertEquals("社区医院增设夜间门诊", ((FavoriteVo.DataBean) data(list).get(11)).title);
        // scrolled back up in the window, rows come again for other favourites: those with
        // several pictures show them
        for (int i = 11; i >= 0; i--) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            if (((FavoriteVo.DataBean) data(list).get(i)).cover_image.size() > 1) {
                assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.ll_news_one_imge).getVisibility());
            }
        }

        // Tapping row 1 opens that favourite's article in the WebView screen.
        click(row(list, 1));
        WebViewActivity article = next(a, WebViewActivity.class);
        Intent web = article.getIntent();
        // The article id, platform number, news page link and type 1 all travel in the intent.
        WebParameterVo parameter = (WebParameterVo) web.getSerializableExtra("parameter");
        assertEquals("n102", parameter.id);
        assertEquals("P1004", parameter.platform_num);
        assertTrue(parameter.loadUrl.endsWith("/h5/news.html?news_id=n102"));
        assertEquals(1, web.getIntExtra("type", 0));
        String page = page(article);
        assertTrue(page, page.startsWith("text/html") && page.contains("<h1>周末天气晴好适合出游</h1><p>旅行家 2024-03-11</p>"));
    }

    @Test
    public void addressesShowTheDefaultFirstAndTheSwipeMenuSetsTheDefaultOrDeletes() {
        login("13800000001", "abc123");
        ShippingAddressActivity a = start(ShippingAddressActivity.getIntent(app()), ShippingAddressActivity.class);
        RecyclerView list = a.findViewById(R.id.mRecyclerView);
        waitFor(() -> data(list).size() == 2);
        // The default address comes first and carries the default mark, and its phone number is
        // shown masked.
        assertTrue(text(row(list, 0)).startsWith("Alice\n138****0001\n默认\n广东省广州市天河区五山街道五山路8号\n"));
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.tv_default).getVisibility());

        // the default one only says so
        click(row(list, 0).findViewById(R.id.tv_to_top));
        toast("已是默认地址");
        // Setting the second address as default moves it to the top.
        click(row(list, 1).findViewById(R.id.tv_to_top));
        waitFor(() -> text(row(list, 0)).contains("科技园路1号") && text(row(list, 0)).contains("默认"));

        // tv_to_unread deletes the row it belongs to; deleting both rows leaves the empty view.
        click(row(list, 1).findViewById(R.id.tv_to_unread));
        waitFor(() -> data(list).size() == 1);
        click(row(list, 0).findViewById(R.id.tv_to_unread));
        waitFor(() -> data(list).isEmpty());
        waitFor(() -> text(list.getChildAt(0)).contains("暂无数据"));
    }

    /**
     * Taps the me tab's language row, then the language at `position`; the main window that this
     * starts again on the me tab, in a new task, becomes `main`.
     */
    private SelectedLanguageActivity chooseLanguage(int position) {
        click(me().getView().findViewById(R.id.ll_language));
        // The language screen is built from the intent the main window recorded.
        SelectedLanguageActivity a = start(shadowOf(main).getNextStartedActivity(), SelectedLanguageActivity.class);
        click(row(a.findViewById(R.id.mRecyclerView), position));
        // A choice finishes the language screen at once and starts the main window again.
        assertTrue(a.isFinishing());
        Intent restart = shadowOf(a).getNextStartedActivity();
        // Class, position extra and flags are joined into one string so that a failure shows all
        // three; position 4 reopens the me tab, and the flags clear the old task and start a new
        // one.
        assertEquals(MainActivity.class.getName() + " 4 " + (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK),
                restart.getComponent().getClassName() + " " + restart.getIntExtra("position", 0) + " " + restart.getFlags());
        // The new main window replaces `main`, and me() reads the me fragment from it; the
        // returned language screen still shows the language in use when it opened.
        main = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        return a;
    }

    private MeFragment me() {
        return (MeFragment) main.getSupportFragmentManager().findFragmentByTag("4");
    }

    /** A new start of the app, on a device in the given language, opening the me tab. */
    private void restart(String qualifiers, Locale device) {
        // The qualifiers set the resource configuration and the default locale sets the device
        // language, both before the main window is built again.
        RuntimeEnvironment.setQualifiers(qualifiers);
        Locale.setDefault(device);
        openMe();
    }

    @Test
    public void aLanguageTappedIsKeptAndShownAtOnceByTheWholeMainWindowAndTheScreensAlsoAfterARestart() {
        // The default locale is shared by the whole JVM, so it is kept here and restored in
        // finally for the other tests.
        Locale before = Locale.getDefault();
        try {
            login("13800000001", "abc123");
            openMe();
            assertEquals("中文", shown(me(), R.id.tv_language));
            // In the list, position 1 switches to English and position 0 to Chinese; the returned
            // screen's title is still in the language it opened with.
            assertEquals("语言", shown(chooseLanguage(1), R.id.tv_title_center));
            assertTrue(main.findViewById(R.id.tv_tab_me).isSelected());
            assertEquals("Home Contacts Discover Messages Me", shown(main, R.id.tv_tab_home) + " " + shown(main, R.id.tv_tab_contacts)
                    + " " + shown(main, R.id.tv_tab_found) + " " + shown(main, R.id.tv_tab_msg) + " " + shown(main, R.id.tv_tab_me));
            // The me fragment's whole text must hold the translated row labels.
            String labels = text(me().getView());
            assertTrue(labels, labels.contains("Personal information") && labels.contains("Wallet") && labels.contains("My favourites") && labels.contains("Settings"));
            assertEquals("English", shown(me(), R.id.tv_language));
            // the screen opened next says what the choice made it say
            assertEquals("Language", shown(chooseLanguage(0), R.id.tv_title_center));
            assertEquals("中文", shown(me(), R.id.tv_language));
            assertEquals("我的", shown(main, R.id.tv_tab_me));
            assertEquals("语言", shown(chooseLanguage(1), R.id.tv_title_center));

            // a new start reads the kept choice, whatever the device's language
            restart("zh-rCN", Locale.SIMPLIFIED_CHINESE);
            assertEquals("English", shown(me(), R.id.tv_language));
            assertEquals("Me", shown(main, R.id.tv_tab_me));
            chooseLanguage(0);
            restart("en", Locale.ENGLISH);
            assertEquals("中文", shown(me(), R.id.tv_language));
            assertEquals("我的", shown(main, R.id.tv_tab_me));
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void messageNotificationShowsThePermissionOpensTheSystemSwitchAndHandsBackFour() {
        NotificationManager notifications = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifications are enabled before the screen is built, so it first reports them as on.
        shadowOf(notifications).setNotificationsEnabled(true);
        org.robolectric.android.controller.ActivityController<MessageActivity> controller =
                Robolectric.buildActivity(MessageActivity.class, MessageActivity.getIntent(app())).setup();
        MessageActivity a = controller.get();
        assertEquals("已开启", shown(a, R.id.tv_notification_state));
        // The screen sets result 4 as soon as it is created, before any tap.
        assertEquals(4, shadowOf(a).getResultCode());

        click(a.findViewById(R.id.ll_notification));
        // The row opens the system notification settings for this app's package.
        Intent settings = shadowOf(a).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(app().getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));

        shadowOf(notifications).setNotificationsEnabled(false);
        // Pausing and resuming makes the screen read the notification state again.
        controller.pause().resume();
        assertEquals("未开启", shown(a, R.id.tv_notification_state));
    }

    @Test
    public void settingOpensAccountSecurityAndLogoutForgetsTheMemberAndHandsBackOne() {
        login("13800000001", "abc123");
        // An empty user info is set first, so the null check after logout shows that logout
        // cleared it.
        WrapperApplication.setUserInfoVo(new com.melvotix.melvotix.module.me.vo.UserInfoVo());
        SettingActivity a = start(SettingActivity.getIntent(app()), SettingActivity.class);
        click(a.findViewById(R.id.ll_account_security));
        assertEquals(AccountSecurityActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // Registered only around the logout tap, so the single event collected is the logout one.
        EventBus.getDefault().register(this);
        try {
            click(a.findViewById(R.id.tv_logout));
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertFalse(WrapperApplication.isLogin());
        assertNull(WrapperApplication.getMemberVo());
        assertEquals("", PreferenceUtils.getPreference(a, "Token", ""));
        assertNull(WrapperApplication.getUserInfo());
        assertEquals(V2TIMManager.V2TIM_STATUS_LOGOUT, V2TIMManager.getInstance().getLoginStatus());
        // The theme user id is cleared to an empty string.
        assertEquals("", AppThemeUserId.getUserId());
        assertEquals(1, events.size());
        assertFalse(events.get(0).isLogin);
        assertEquals(1, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
    }

    @Test
    public void myQrCodeHoldsTheUserIdBelowTheNameAndNumber() throws Exception {
        login("13800000003", "carol789");
        QrMeActivity a = start(QrMeActivity.getIntent(app()), QrMeActivity.class);
        assertEquals("Carol", shown(a, R.id.tv_qr_name));
        assertEquals("号码：mx10003", shown(a, R.id.tv_qr_number));
        // The QR image is a BitmapDrawable whose pixels are read back and decoded with zxing.
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) a.findViewById(R.id.iv_qr_code)).getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The code holds only the user id, not the name or number shown above it.
        assertEquals("10003", new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText());
    }
}

/*
 * Drives the invitation screens end to end against the test server. Each test logs in through the
 * login screen, opens the invitation activity via open(), and checks what the screen fetched and
 * shows. The list helpers read the adapter's data rather than the drawn rows, while touch() and
 * the scroll calls act as the user's gestures. The poster tests follow the poster button into the
 * poster activity, read its QR image back with zxing and press save. The last test swaps the
 * ad-list handler on the shared server to check that no poster dialog appears without ads.
 */
package com.melvotix.melvotix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.melvotix.melvotix.module.me.ui.wallet.GeneralAgreementActivity;
import com.melvotix.melvotix.module.me.ui.wallet.InvitationActivity;
import com.melvotix.melvotix.module.me.ui.wallet.InvitationPosterActivity;
import com.melvotix.melvotix.module.me.ui.wallet.InvitationPosterActivityV2;
import com.melvotix.melvotix.module.me.vo.ConfigsVo;
import com.melvotix.melvotix.module.me.vo.InviterListVo;
import com.melvotix.melvotix.module.webview.ShareDialog;
import com.umeng.socialize.ShareAction;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import server.ApiError;
import server.Handler;

public class InvitationTest extends AppTestCase {

    /** Logs in and opens the invitation screen as the me tab's invitation row does. */
    private InvitationActivity open(String phone, String password) {
        // The login screen finishes only after a successful login, so waiting for that keeps the
        // invitation requests from running while logged out.
        LoginActivity login = LoginTest.login(phone, password);
        waitFor(login::isFinishing);
        // A fresh configs bean holding only the server's app label replaces any cached one; the
        // poster test expects that label inside the QR link.
        ConfigsVo configs = new ConfigsVo();
        configs.app_label = server.configs().getString("app_label");
        WrapperApplication.setConfigsVoBean(configs);
        // The activity is built from its own intent factory and taken through setup(), so its
        // views exist on return.
        return Robolectric.buildActivity(InvitationActivity.class, InvitationActivity.getIntent(RuntimeEnvironment.getApplication()))
                .setup().get();
    }

    private static RecyclerView list(InvitationActivity a) {
        return a.findViewById(R.id.mRecyclerView);
    }

    private static List<String> names(RecyclerView rv) {
        List<String> names = new ArrayList<>();
        // The cast assumes every data item is an invitee row; the adapter's data leaves out the
        // header row shown above them.
        for (Object item : ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData()) {
            names.add(((InviterListVo.ListBean) item).nick_name);
        }
        return names;
    }


    private static String clipboard() {
        return ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString();
    }

    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, x is fixed at 100 and there is no meta state, so
        // only y changes across a gesture.
        MotionEvent event = MotionEvent.obtain(now, now, action, 100, y, 0);
        view.dispatchTouchEvent(event);
        // The event goes back to the pool once it has been dispatched, since the view is done with
        // it.
        event.recycle();
    }

    /** The last image view that holds a bitmap: the code lies over the picture, which may have come too. */
    private static ImageView withBitmap(View view) {
        if (view instanceof ImageView && ((ImageView) view).getDrawable() instanceof BitmapDrawable) {
            return (ImageView) view;
        }
        if (view instanceof ViewGroup) {
            // Children are walked from the last one back, so a view drawn on top is found before
            // the ones beneath it; the search goes depth first and stops at the first hit.
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                ImageView found = withBitmap(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String decodeQr(Bitmap bitmap) throws Exception {
        // One ARGB int per pixel, read row by row with the bitmap's width as the stride.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // zxing turns the pixels into luminance, binarises them and decodes; decode throws if it
        // finds no code, which fails the test instead of returning text.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }

    @Test
    public void showsTheCodeCountsInviterAndNewestInviteesAndCopiesTheCode() {
        // The logged-in user's inviter, user 10002, gets an avatar served by the test server; the
        // third test shows that an inviter without one is hidden.
        server.user("10002").put("header_image", "http://127.0.0.1:" + server.port() + "/bob.png");
        InvitationActivity a = open("13800000001", "abc123");
        // The code and the full first page of ten invitees are both waited for before any
        // assertion.
        waitFor(() -> names(list(a)).size() == 10 && "MXA7Q2".equals(shown(a, R.id.tv_invitation_code)));
        assertEquals("MXA7Q2", shown(a, R.id.tv_invitation_code));
        assertEquals("12", shown(a, R.id.tv_invite_number));
        assertEquals("38", shown(a, R.id.tv_number_invitees_remaining));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_superior).getVisibility());
        assertEquals("Bob", shown(a, R.id.tv_superior_name));
        assertEquals("[韩雪, 沈默, 蒋琳, 卫青, 褚亮, 陈静, 冯涛, 王芳, 郑一帆, 吴晓]", names(list(a)).toString());
        // Adapter position 0 is a header, so the first invitee in the data sits at position 1;
        // scrolling there makes that row get bound so its text can be read.
        list(a).scrollToPosition(1);
        waitFor(() -> list(a).findViewHolderForAdapterPosition(1) != null);
        assertEquals("韩雪\n2024-02-11 10:30\n", text(list(a).findViewHolderForAdapterPosition(1).itemView));

        // Copying needs no wait: the clipboard and the toast are checked straight after the click.
        a.findViewById(R.id.ll_copy_invite_code).performClick();
        assertEquals("MXA7Q2", clipboard());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loadMoreSendsTheLastRowsIdForPageTwoAndPullToRefreshStartsAgain() {
        InvitationActivity a = open("13800000001", "abc123");
        RecyclerView rv = list(a);
        waitFor(() -> names(rv).size() == 10);
        // The last adapter item is the load-more row; bringing it into view makes the adapter ask
        // for page two, which adds two rows.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        waitFor(() -> names(rv).size() == 12);
        assertEquals("[周小明, Carol]", names(rv).subList(10, 12).toString());
        // a short page ends paging
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        // The load-more status, not the row count, shows that paging has stopped; the count check
        // after it confirms no third page was added.
        waitFor(() -> ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getLoadMoreModule().getLoadMoreStatus() == LoadMoreStatus.End);
        assertEquals(12, names(rv).size());

        // The pull only refreshes when the list cannot scroll up, so the list is first returned to
        // its top.
        rv.scrollToPosition(0);
        waitFor(() -> !rv.canScrollVertically(-1));
        // The list's parent is the pull-to-refresh container that receives the drag.
        View refresh = (View) rv.getParent();
        touch(refresh, MotionEvent.ACTION_DOWN, 10);
        // A short move and then a long one, both below the down point, first start the downward
        // drag and then carry it far enough to refresh on release.
        touch(refresh, MotionEvent.ACTION_MOVE, 60);
        touch(refresh, MotionEvent.ACTION_MOVE, 600);
        touch(refresh, MotionEvent.ACTION_UP, 600);
        // The refresh replaces the twelve rows with a first page of ten again, newest invitee
        // first.
        waitFor(() -> names(rv).size() == 10);
        assertEquals("韩雪", names(rv).get(0));
        // Paging works again from the refreshed first page.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        waitFor(() -> names(rv).size() == 12);
        assertEquals("Carol", names(rv).get(11));
    }

    @Test
    public void anInviterWithoutAvatarIsHiddenAndNoInviteesShowTheEmptyView() {
        // Carol was invited by Alice, who has no avatar; Carol invited nobody
        InvitationActivity a = open("13800000003", "carol789");
        waitFor(() -> "MXC8T3".equals(shown(a, R.id.tv_invitation_code)));
        // The empty view is part of the list's text, so it shows up there once the empty invitee
        // page has come.
        waitFor(() -> text(list(a)).contains("暂无邀请记录"));
        assertEquals(View.GONE, a.findViewById(R.id.ll_superior).getVisibility());
        assertEquals("0", shown(a, R.id.tv_invite_number));
        assertTrue(names(list(a)).isEmpty());
    }

    @Test
    public void shareToMomentsSendsTheInvitePageThroughTheDialog() {
        InvitationActivity a = open("13800000001", "abc123");
        waitFor(() -> "MXA7Q2".equals(shown(a, R.id.tv_invitation_code)));
        // Shares recorded earlier are counted first, so only the share made here is checked.
        int before = ShareAction.getShared().size();
        a.findViewById(R.id.ll_share_with_friends).performClick();
        waitFor(() -> a.getSupportFragmentManager().findFragmentByTag("ShareDialog") != null);
        ShareDialog dialog = (ShareDialog) a.getSupportFragmentManager().findFragmentByTag("ShareDialog");
        RecyclerView targets = dialog.getView().findViewById(R.id.rv_share);
        // The dialog offers two targets; the one at index 1 is the moments target.
        waitFor(() -> targets.getChildCount() == 2);
        assertEquals("微信\n朋友圈\n", text(targets));
        targets.getChildAt(1).performClick();
        // Picking a target dismisses the dialog, which is why its fragment disappears.
        waitFor(() -> a.getSupportFragmentManager().findFragmentByTag("ShareDialog") == null);

        List<String[]> shared = ShareAction.getShared();
        assertEquals(before + 1, shared.size());
        // The recorded share holds the platform, the register-page link carrying the invitation
        // code, the title, the description and the link icon resource.
        assertArrayEquals(new String[]{"WEIXIN_CIRCLE", "http://127.0.0.1:" + server.port() + "/h5/register.html?invitation_code=MXA7Q2",
                "邀请你加入Melvotix", "填写我的邀请码注册，一起聊天、看资讯",
                "android.resource://com.melvotix.melvotix/" + R.mipmap.share_icon_link2}, shared.get(shared.size() - 1));
    }

    @Test
    public void rulesOpenWithTheServersRuleText() {
        InvitationActivity a = open("13800000001", "abc123");
        // The right-hand title text opens the rules screen.
        a.findViewById(R.id.tv_title_right).performClick();
        GeneralAgreementActivity rules = next(a, GeneralAgreementActivity.class);
        WebView web = rules.findViewById(R.id.mWebView);
        // The rules screen loads HTML text rather than a URL, so the last data passed to
        // loadDataWithBaseURL is checked.
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.startsWith("<h3>邀请规则</h3>"));
    }

    @Test
    public void posterShowsTheAdsWithTheInviteQrCopiesTheCodeAndSavesThePoster() throws Exception {
        InvitationActivity a = open("13800000001", "abc123");
        a.findViewById(R.id.ll_invite_poster).performClick();
        InvitationPosterActivityV2 poster = next(a, InvitationPosterActivityV2.class);
        TextView code = poster.findViewById(R.id.tv_my_code);
        waitFor(() -> "MXA7Q2".contentEquals(code.getText()));
        assertEquals("12", ((TextView) poster.findViewById(R.id.tv_successfully_invited)).getText().toString());
        // Once the ads are shown, the bottom row holds three children.
        assertEquals(3, ((LinearLayout) poster.findViewById(R.id.ll_page_bto)).getChildCount());
        // The QR code lies over the ad picture in the banner, so the topmost bitmap view is taken.
        ImageView qr = withBitmap(poster.findViewById(R.id.banner_3d));
        // The link joins the shop base, the user id and the app label that open() put into the
        // configs.
        assertEquals("https://shop.example//mobile/user/register/user_id/10001/invite_source/ad/app_label/melvotix.html",
                decodeQr(((BitmapDrawable) qr.getDrawable()).getBitmap()));

        poster.findViewById(R.id.ll_copys).performClick();
        assertEquals("MXA7Q2", clipboard());

        // Pending main-thread work, such as image loading, runs before saving, because saving
        // makes a poster only once the ads have come.
        shadowOf(Looper.getMainLooper()).idle();
        poster.findViewById(R.id.tv_save).performClick();
        // The first save only shows a progress toast and a dialog holding the poster.
        assertEquals("正在生成图片…", ShadowToast.getTextOfLatestToast());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ImageView dialogQr = dialog.findViewById(R.id.iv_poster_qr);
        // The poster dialog's QR code must decode to the same link as the one on the page.
        assertEquals(decodeQr(((BitmapDrawable) qr.getDrawable()).getBitmap()), decodeQr(((BitmapDrawable) dialogQr.getDrawable()).getBitmap()));
        // The inner save is pressed only after the rl_share area has been laid out with a width.
        waitFor(() -> dialog.findViewById(R.id.rl_share).getWidth() > 0);
        dialog.findViewById(R.id.tv_save).performClick();
        // The toast text is the saved file's path after a fixed prefix; the message is passed to
        // assertTrue so that a failure shows it.
        String saved = ShadowToast.getTextOfLatestToast().toString();
        assertTrue(saved, saved.startsWith("图片已保存至"));
        File file = new File(saved.substring("图片已保存至".length()));
        assertTrue(file.length() > 0);
        dialog.findViewById(R.id.iv_close).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void withNoAdsOrBeforeTheyComeSavingMakesNoPoster() {
        // The server's own handler is kept so that the replacement can reuse its answer.
        Handler ads = server.handler("api/invite/get_invite_ad_list.html");
        // The response is the same as before, but with an empty ad list.
        server.on("api/invite/get_invite_ad_list.html", req -> {
            JSONObject data = (JSONObject) ads.handle(req);
            data.put("adlist", new JSONArray());
            return data;
        });
        InvitationActivity a = open("13800000001", "abc123");
        a.findViewById(R.id.ll_invite_poster).performClick();
        InvitationPosterActivityV2 poster = next(a, InvitationPosterActivityV2.class);
        waitFor(() -> "MXA7Q2".contentEquals(((TextView) poster.findViewById(R.id.tv_my_code)).getText()));
        shadowOf(Looper.getMainLooper()).idle();
        // Saving with no ads should open no poster dialog.
        poster.findViewById(R.id.tv_save).performClick();

        // From here on the ad request fails, so the older poster screen never gets ads.
        server.on("api/invite/get_invite_ad_list.html", req -> {
            throw new ApiError(500, "服务繁忙");
        });
        // The older poster activity is started directly and meets the failing ad request.
        InvitationPosterActivity cards = Robolectric.buildActivity(InvitationPosterActivity.class,
                InvitationPosterActivity.getIntent(RuntimeEnvironment.getApplication())).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        cards.findViewById(R.id.tv_save).performClick();
        // No dialog that is still showing may hold the rl_share area; this covers both saves
        // above.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing() && dialog.findViewById(R.id.rl_share) != null);
        }
    }
}

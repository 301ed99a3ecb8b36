/*
 * Robolectric tests of the found tab of MainActivity. Each test opens the main window, taps the
 * found tab and pulls the child fragments out of FoundFragment so their RecyclerView adapters can
 * be read. Helpers turn an adapter's data into a list of platform names, bind a row by scrolling
 * it into view, find a view by its exact text and feed raw touch events. The main field is set by
 * openFound and later passed to next() along with the expected activity class, so openFound has to
 * run first in each test. Expected names, counts and URLs are checked against the base class's
 * server.
 */
package com.melvotix.melvotix.module.found;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.easyder.wrapper.utils.PreferenceUtils;
import com.melvotix.melvotix.AppTestCase;
import com.melvotix.melvotix.LoginActivity;
import com.melvotix.melvotix.MainActivity;
import com.melvotix.melvotix.R;
import com.melvotix.melvotix.module.found.ui.FocusFragment;
import com.melvotix.melvotix.module.found.ui.RecommendedFragment;
import com.melvotix.melvotix.module.news.ui.PlatformDetailsActivity;
import com.melvotix.melvotix.module.news.vo.PlatformBaseVo;
import com.melvotix.melvotix.module.webview.ui.WebViewActivity;
import com.melvotix.melvotix.module.webview.vo.WebParameterVo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class FoundTest extends AppTestCase {
    /**
     * Set only by openFound and null until then, so tests that pass it to next() must open the
     * found tab first.
     */
    private MainActivity main;

    /** Opens the main window and taps the found tab. */
    private FoundFragment openFound() {
        // setup() takes the activity through create, start and resume, so its views and fragments
        // exist before the tab is clicked.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.tv_tab_found);
        // The found tab's fragment is looked up by the tag "2"; the cast throws if another
        // fragment holds that tag.
        return (FoundFragment) main.getSupportFragmentManager().findFragmentByTag("2");
    }

    /**
     * Returns the first child fragment of the given type. When none is attached it fails the test
     * rather than returning null.
     */
    private static <T extends Fragment> T child(FoundFragment found, Class<T> type) {
        for (Fragment f : found.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Both child fragments lay out their list under the same id, so this serves
     * RecommendedFragment and FocusFragment alike.
     */
    private static RecyclerView list(Fragment fragment) {
        return fragment.getView().findViewById(R.id.mRecyclerView);
    }

    /**
     * Reads the adapter's backing data rather than the laid-out rows, so items not yet scrolled
     * into view are counted too. Every item must be a PlatformBaseVo or the cast throws.
     */
    private static List<String> names(RecyclerView rv) {
        List<String> names = new ArrayList<>();
        for (Object item : ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData()) {
            names.add(((PlatformBaseVo) item).platform_name);
        }
        return names;
    }

    /**
     * Scrolls first because a view holder exists only for a position that has been bound and laid
     * out. An id of 0 asks for the whole row; any other id asks for that child of it.
     */
    private static View row(RecyclerView rv, int position, int id) {
        rv.scrollToPosition(position);
        waitFor(() -> rv.findViewHolderForAdapterPosition(position) != null);
        View row = rv.findViewHolderForAdapterPosition(position).itemView;
        return id == 0 ? row : row.findViewById(id);
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the string exactly, or
     * null. A partial match does not count.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Builds a single-pointer event at x 100 with equal down and event times. The event is
     * recycled right after dispatch, so it must not be kept.
     */
    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 100, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void recommendedPlatformsOpenTheirPageAndTheCompanyOpensTheDetails() {
        // The first page of the recommended list holds five platforms in server order.
        RecyclerView rv = list(child(openFound(), RecommendedFragment.class));
        waitFor(() -> names(rv).size() == 5);
        assertEquals("[城市资讯, 健康生活, 美食天地, 旅行家, 科技前沿]", names(rv).toString());
        String first = text(row(rv, 0, 0));
        // In the first row the texts come in this order: name, description, friend count, company.
        assertTrue(first, first.contains("城市资讯\n本地新闻与生活服务\n0位好友关注\n深圳城市资讯有限公司"));

        // Tapping the row body opens the web page with type 2. Both platform_num and id are set to
        // the platform's number.
        row(rv, 0, R.id.ll_recommended).performClick();
        WebViewActivity web = next(main, WebViewActivity.class);
        WebParameterVo parameter = (WebParameterVo) web.getIntent().getSerializableExtra("parameter");
        assertEquals(2, web.getIntent().getIntExtra("type", 0));
        assertEquals("P1001", parameter.platform_num);
        assertEquals("P1001", parameter.id);
        assertEquals("城市资讯", parameter.title);
        assertEquals("http://127.0.0.1:" + server.port() + "/h5/platform.html?platform_num=P1001", parameter.loadUrl);

        // The company part of row 2 opens the details screen instead of the web page.
        row(rv, 2, R.id.ll_recommended_company).performClick();
        String details = text(next(main, PlatformDetailsActivity.class).getWindow().getDecorView());
        assertTrue(details, details.contains("美食天地\n味道文化传媒有限公司\n各地美食与菜谱分享\nhttp://127.0.0.1:"
                + server.port() + "/h5/platform.html?platform_num=P1003"));
    }

    @Test
    public void loadMoreFetchesPageTwoThenStopsAndPullToRefreshStartsAgainAtPageOne() {
        RecyclerView rv = list(child(openFound(), RecommendedFragment.class));
        waitFor(() -> names(rv).size() == 5);

        // Scrolling to the last item makes the list load page two, which adds two items: 5 + 2 =
        // 7.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        waitFor(() -> names(rv).size() == 7);
        assertEquals("[城市资讯, 健康生活, 美食天地, 旅行家, 科技前沿, 亲子乐园, 财经观察]", names(rv).toString());
        // a short page ends paging: scrolling to the end again asks for nothing more
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        // The load-more status End shows the short page stopped paging, and the count stays at 7.
        waitFor(() -> ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getLoadMoreModule().getLoadMoreStatus()
                == com.chad.library.adapter.base.loadmore.LoadMoreStatus.End);
        assertEquals(7, names(rv).size());

        // The pull is made only after the list is back at its top, hence the wait on
        // canScrollVertically(-1).
        rv.scrollToPosition(0);
        waitFor(() -> !rv.canScrollVertically(-1));
        // The list's parent is the view that receives the pull gesture.
        View refresh = (View) rv.getParent();
        // A down, two downward moves and an up form the pull. The list then starts again at page
        // one: five items, with the first platform first.
        touch(refresh, MotionEvent.ACTION_DOWN, 10);
        touch(refresh, MotionEvent.ACTION_MOVE, 60);
        touch(refresh, MotionEvent.ACTION_MOVE, 600);
        touch(refresh, MotionEvent.ACTION_UP, 600);
        waitFor(() -> names(rv).size() == 5);
        assertEquals("城市资讯", names(rv).get(0));
    }

    @Test
    public void followedPlatformsNeedALoginReloadOnItAndOnResultSix() {
        FoundFragment found = openFound();
        RecyclerView recommended = list(child(found, RecommendedFragment.class));
        waitFor(() -> names(recommended).size() == 5);
        FocusFragment focus = child(found, FocusFragment.class);
        // The follow tab is found by its exact label under the found fragment's view.
        withText(found.getView(), "关注").performClick();
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        // Before login the follow list stays empty and only the toast appears.
        assertTrue(names(list(focus)).isEmpty());

        // the login posts a LoginSuccessEvent: both lists reload, now as Alice
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.et_phone)).setText("13800000001");
        ((TextView) login.findViewById(R.id.et_password)).setText("abc123");
        login.findViewById(R.id.tv_login).performClick();
        RecyclerView rv = list(focus);
        waitFor(() -> names(rv).size() == 2);
        // Alice follows two platforms, listed in this order.
        assertEquals("[美食天地, 城市资讯]", names(rv).toString());
        // Alice's friend Bob follows 城市资讯
        waitFor(() -> text(row(recommended, 0, 0)).contains("1位好友关注"));
        // Row 1 stays at zero, so only the count of the platform Bob follows changed.
        assertTrue(text(row(recommended, 1, 0)).contains("0位好友关注"));

        // Row 0 of the follow list is 美食天地, so the web page carries P1003.
        row(rv, 0, 0).performClick();
        WebParameterVo parameter = (WebParameterVo) next(main, WebViewActivity.class).getIntent().getSerializableExtra("parameter");
        assertEquals("P1003", parameter.platform_num);
        assertEquals("美食天地", parameter.title);

        // result 6 fetches the list again (the token now is Bob's)
        PreferenceUtils.putPreference(main, "Token", server.newToken("10002"));
        // Code 5 is sent as well as 6; the wait below checks the list that results with Bob's
        // token in place.
        focus.onActivityResult(0, 5, null);
        focus.onActivityResult(0, 6, null);
        waitFor(() -> names(rv).contains("亲子乐园"));
        // Bob's list replaces Alice's outright: 美食天地 is removed, not kept alongside.
        assertEquals("[城市资讯, 亲子乐园]", names(rv).toString());
        assertFalse(names(rv).contains("美食天地"));
    }
}

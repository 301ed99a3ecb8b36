/*
 * Drives the home screen of MainActivity through Robolectric against the per-test API server: the
 * weather header, the headline and small-video channel pagers, the channel editor and both search
 * screens. Helpers poll until fragments and list rows appear, since the server's answers create
 * them on other threads. Each test then checks what is shown, what was cached (MMKV keys, the
 * CashierHelper news and history stores) and which requests went out. Several tests hold the
 * server's monitor so its answers arrive only after a UI step, which recreates a late channel
 * list.
 */
package com.melvotix.melvotix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvotix.melvotix.module.greendaos.CashierHelper;
import com.melvotix.melvotix.module.greendaos.entity.NewsListBean;
import com.melvotix.melvotix.module.greendaos.entity.SearchHistoryVo;
import com.melvotix.melvotix.module.home.HomeFragmentV2;
import com.melvotix.melvotix.module.home.ui.EditChannelDialog;
import com.melvotix.melvotix.module.home.ui.HeadlinesFragment;
import com.melvotix.melvotix.module.home.ui.NewsFragment;
import com.melvotix.melvotix.module.home.ui.SearchNewsActivity;
import com.melvotix.melvotix.module.home.ui.SearchSmallVideoActivity;
import com.melvotix.melvotix.module.home.ui.SearchSmallVideoResultsFragment;
import com.melvotix.melvotix.module.home.ui.SmallVideoActivity;
import com.melvotix.melvotix.module.home.ui.SmallVideoChildFragment;
import com.melvotix.melvotix.module.home.ui.SmallVideoFragment;
import com.melvotix.melvotix.module.home.vo.CategoryVo;
import com.melvotix.melvotix.module.me.vo.ConfigsVo;
import com.melvotix.melvotix.module.webview.ui.WebViewActivity;
import com.melvotix.melvotix.module.webview.vo.WebParameterVo;
import com.melvotix.melvotix.widget.DBManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import server.ApiServer;
import server.Handler;

public class HomeTest extends AppTestCase {

    @Before
    public void keepConfigs() {
        WrapperApplication.setConfigsVoBean(JSON.parseObject(server.configs().toJSONString(), ConfigsVo.class));
    }

    /**
     * setup() takes the activity through create, start and resume. Each call builds a new
     * instance, so restart tests finish the old one first.
     */
    static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * The index-th fragment of the type in the manager, once there (pages come with the answers).
     */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T find(FragmentManager fm, Class<T> type, int index) {
        // The list is rebuilt on every poll because fragments are added while waiting. Index 3
        // waits for four matches, in the manager's getFragments order. Nothing found within
        // waitFor's 10 seconds fails the test.
        List<Fragment> found = new ArrayList<>();
        waitFor(() -> {
            found.clear();
            for (Fragment f : fm.getFragments()) {
                if (type.isInstance(f)) {
                    found.add(f);
                }
            }
            return found.size() > index;
        });
        return (T) found.get(index);
    }

    /**
     * The home fragment sits in the activity's manager, and the headlines page is nested in the
     * home fragment's child manager.
     */
    static HomeFragmentV2 home(MainActivity main) {
        return find(main.getSupportFragmentManager(), HomeFragmentV2.class, 0);
    }

    static HeadlinesFragment headlines(MainActivity main) {
        return find(home(main).getChildFragmentManager(), HeadlinesFragment.class, 0);
    }

    /**
     * The tab titles of the fragment's indicator, one a line.
     */
    static String titles(Fragment fragment) {
        // text() ends each non-empty TextView with a new line, so five channels read
        // "A\nB\nC\nD\nE\n", with a trailing new line. Hidden tabs add nothing.
        return text(fragment.getView().findViewById(R.id.mIndicator));
    }

    static RecyclerView list(Fragment fragment) {
        return fragment.getView().findViewById(R.id.mRecyclerView);
    }

    /**
     * The final check on getChildCount makes sure at least one row is laid out, because the
     * returned text covers only rows that exist as views, not the whole adapter.
     */
    static String waitForRows(Fragment fragment, int count) {
        waitFor(() -> fragment.getView() != null && list(fragment).getAdapter() != null
                && list(fragment).getAdapter().getItemCount() >= count && list(fragment).getChildCount() > 0);
        return text(list(fragment));
    }


    /**
     * Clicks the tab title (or any view) showing the text.
     */
    static void clickText(View root, String text) {
        // Uses the first match. No match throws IndexOutOfBoundsException rather than a timeout.
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        click(found.get(0));
    }

    static View row(RecyclerView list, int position) {
        // Idling first lets the list lay out. A position without a view holder gives null, and
        // reading itemView then throws.
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The page and max_news_id of each news list request from now on, as "page:max_news_id".
     */
    List<String> newsListRequests() {
        // Synchronized because the handler runs on server threads while the test reads on the main
        // thread. The old handler is fetched before replacing it, so the wrapper still answers as
        // before. A page-2 request with max_news_id 12 records "2:12"; if max_news_id is absent,
        // it records "2:".
        List<String> sent = Collections.synchronizedList(new ArrayList<>());
        Handler list = server.handler("api/news/get_nws_list.html");
        server.on("api/news/get_nws_list.html", req -> {
            sent.add(req.param("page") + ":" + req.param("max_news_id", ""));
            return list.handle(req);
        });
        return sent;
    }

    static void offline() {
        // With no active network info, the app sees no connection, so it must take its data from
        // the cache.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @Test
    public void theHeaderShowsTheWeatherOfTheLocationAndKeepsIt() {
        // The header reads the last known GPS location. The test then waits for the two-line city
        // and temperature text and checks that both values were also stored in MMKV.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.91);
        fix.setLongitude(116.39);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        MainActivity main = main();
        TextView temperature = home(main).getView().findViewById(R.id.tv_temperature);
        waitFor(() -> temperature.getText().toString().equals("北京市\n12℃"));
        assertEquals("北京市", WrapperApplication.getMmkv().decodeString("city_name"));
        assertEquals("12℃", WrapperApplication.getMmkv().decodeString("temperature"));
        assertEquals("天气预报", ((TextView) home(main).getView().findViewById(R.id.tv_search_title)).getText().toString());
        assertEquals("头条\n小视频\n", titles(home(main)));
    }

    @Test
    public void headlinesShowOneTabPerChannelPagedAndCacheTheFirstPage() {
        MainActivity main = main();
        HeadlinesFragment headlines = headlines(main);
        // The tabs are built from the server's channel list, one per channel, so the test waits
        // for all five.
        waitFor(() -> titles(headlines).equals("推荐\n科技\n体育\n财经\n娱乐\n"));
        NewsFragment recommended = find(headlines.getChildFragmentManager(), NewsFragment.class, 0);
        assertTrue(waitForRows(recommended, 5).contains("天气预报将接入更多卫星数据"));
        // The first page of the channel with id -1 is cached: five rows, each carrying the newest
        // id "12" of that page.
        assertEquals(5, CashierHelper.getSearchNewsData("-1").size());
        assertEquals("12", CashierHelper.getSearchNewsData("-1").get(0).max_news_id);

        // Scrolling to the end loads the next page while has_more_data, then shows the footer.
        List<String> sent = newsListRequests();
        // Scrolling to the last row requests the next page. The test expects 10 rows after page 2
        // and 12 after page 3, where the server stops and the footer appears.
        for (int pages = 2; pages <= 3; pages++) {
            list(recommended).scrollToPosition(list(recommended).getAdapter().getItemCount() - 1);
            int count = pages == 2 ? 10 : 12;
            waitFor(() -> rows(recommended).getData().size() == count);
        }
        assertEquals(1, rows(recommended).getFooterLayoutCount());
        assertEquals("新款手机发布 续航提升三成", ((NewsListBean) rows(recommended).getData().get(11)).title);
        // Both later requests reuse max_news_id 12 from the first page, which anchors paging to
        // the first answer.
        assertEquals("[2:12, 3:12]", sent.toString());
        // Still five: only the first page is cached, not the pages loaded while scrolling.
        assertEquals(5, CashierHelper.getSearchNewsData("-1").size());
    }

    @Test
    public void theNewestNewsWithNoPicturesAndAfterAPullWithFourShowsThreeInItsRow() {
        // Wraps the news handler so the first row's cover_image is empty until pulled is set, then
        // holds four copies of one image URL.
        Handler news = server.handler("api/news/get_nws_list.html");
        AtomicBoolean pulled = new AtomicBoolean();
        server.on("api/news/get_nws_list.html", req -> {
            JSONObject data = (JSONObject) news.handle(req);
            JSONArray covers = new JSONArray();
            for (int i = 0; pulled.get() && i < 4; i++) {
                covers.add(server.url("images/n3a.jpg"));
            }
            data.getJSONArray("list").getJSONObject(0).put("cover_image", covers);
            return data;
        });
        NewsFragment recommended = find(headlines(main()).getChildFragmentManager(), NewsFragment.class, 0);
        waitForRows(recommended, 5);
        RecyclerView rv = list(recommended);
        assertEquals(View.GONE, row(rv, 0).findViewById(R.id.ll_news_one_imge).getVisibility());
        pulled.set(true);
        // Down at y 10, moves to 60 and 600, then up, all sent to the list's parent, which makes a
        // pull-down that reloads the first page.
        for (int[] touch : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 60},
                {MotionEvent.ACTION_MOVE, 600}, {MotionEvent.ACTION_UP, 600}}) {
            MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), touch[0], 100, touch[1], 0);
            ((View) rv.getParent()).dispatchTouchEvent(event);
            event.recycle();
        }
        // Waits for the reloaded first row with its four covers. Its one-image block then shows,
        // where it was gone with none.
        waitFor(() -> ((NewsListBean) rows(recommended).getData().get(0)).cover_image.size() == 4);
        assertEquals(View.VISIBLE, row(rv, 0).findViewById(R.id.ll_news_one_imge).getVisibility());
    }

    static BaseQuickAdapter<?, ?> rows(Fragment fragment) {
        // Cast to BaseQuickAdapter to reach getData and the footer count. getItemCount can include
        // header and footer views.
        return (BaseQuickAdapter<?, ?>) list(fragment).getAdapter();
    }

    @Test
    public void offlineTheChannelsAndTheFirstPageComeFromTheCache() {
        // The first, online start fills the channel and first-page caches. The activity is
        // finished before going offline.
        MainActivity online = main();
        NewsFragment recommended = find(headlines(online).getChildFragmentManager(), NewsFragment.class, 0);
        waitForRows(recommended, 5);
        online.finish();

        offline();
        MainActivity main = main();
        HeadlinesFragment headlines = headlines(main);
        // Asserted without waiting: offline, the tabs come from the cache as soon as the fragment
        // exists.
        assertEquals("推荐\n科技\n体育\n财经\n娱乐\n", titles(headlines));
        NewsFragment cached = find(headlines.getChildFragmentManager(), NewsFragment.class, 0);
        assertTrue(waitForRows(cached, 5).contains("天气预报将接入更多卫星数据"));
    }

    @Test
    public void cachedChannelsKeepTheirOrderDropGoneOnesAndTakeNewOnesAtTheirServerPlace() {
        // Cached order is -1, 3, 9, 1; the server's order is -1, 1, sports, 3, entertainment.
        // Channel 9 is dropped. The new channels keep their server places 2 and 4, and the kept
        // ones fill places 0, 1, 3 in cached order, which gives the expected titles.
        WrapperApplication.getMmkv().encode("channel",
                "[{\"category_id\":-1,\"cate_name\":\"推荐\"},{\"category_id\":3,\"cate_name\":\"财经\"},"
                        + "{\"category_id\":9,\"cate_name\":\"旧频道\"},{\"category_id\":1,\"cate_name\":\"科技\"}]");
        HeadlinesFragment headlines = headlines(main());
        waitFor(() -> titles(headlines).equals("推荐\n财经\n体育\n科技\n娱乐\n"));
        // The merged list is written back to MMKV: five channels, with id 3 second.
        List<CategoryVo.DataBean> kept = JSON.parseArray(WrapperApplication.getMmkv().decodeString("channel"), CategoryVo.DataBean.class);
        assertEquals(5, kept.size());
        assertEquals(3, kept.get(1).category_id);
    }

    @Test
    public void anArticleOpensInTheWebViewWithItsFieldsAndItsPage() throws Exception {
        MainActivity main = main();
        NewsFragment recommended = find(headlines(main).getChildFragmentManager(), NewsFragment.class, 0);
        waitForRows(recommended, 5);
        // Tapping the first row starts WebViewActivity. peekNextStartedActivity leaves the intent
        // in place, so next() can still consume it below.
        click(row(list(recommended), 0));
        WebParameterVo parameter = (WebParameterVo) shadowOf(main).peekNextStartedActivity().getSerializableExtra("parameter");
        assertEquals(1, shadowOf(main).peekNextStartedActivity().getIntExtra("type", 0));
        assertEquals("12", parameter.id);
        assertEquals("天气预报将接入更多卫星数据", parameter.title);
        assertEquals("http://127.0.0.1:" + server.port() + "/news/detail.html?news_id=12", parameter.loadUrl);
        assertEquals("http://127.0.0.1:" + server.port() + "/images/n12.jpg", parameter.imgUrl);
        assertEquals("P0001", parameter.platform_num);
        // page() fetches the URL the WebView loaded and returns its content type, a new line and
        // the body.
        String page = page(next(main, WebViewActivity.class));
        assertTrue(page.startsWith("text/html"));
        assertTrue(page.contains("<h1>天气预报将接入更多卫星数据</h1>"));
    }

    @Test
    public void editingChannelsReordersThemRebuildsTheTabsAndKeepsThemOverARestart() {
        MainActivity main = main();
        HeadlinesFragment headlines = headlines(main);
        waitFor(() -> titles(headlines).equals("推荐\n科技\n体育\n财经\n娱乐\n"));
        // iv_screening opens the EditChannelDialog, added under the tag "HomeFragment" to the
        // headlines' child manager.
        click(headlines.getView().findViewById(R.id.iv_screening));
        EditChannelDialog dialog = (EditChannelDialog) headlines.getChildFragmentManager().findFragmentByTag("HomeFragment");
        RecyclerView shown = dialog.getView().findViewById(R.id.rv_my_channel);
        // no hide action: the channels of the server come back at the next start
        ArrayList<View> hide = new ArrayList<>();
        // Searches content descriptions for that text and expects no view to carry it.
        shown.findViewsWithText(hide, "隐藏", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertTrue(hide.isEmpty());
        // Moving up rows 3, 2 and 1 carries the fourth channel upward: 1,2,3,4,5 becomes
        // 1,2,4,3,5, then 1,4,2,3,5. The third click leaves the first channel in place, which the
        // asserted text shows.
        click(row(shown, 3).findViewById(R.id.iv_channel_up));
        click(row(shown, 2).findViewById(R.id.iv_channel_up));
        click(row(shown, 1).findViewById(R.id.iv_channel_up));
        assertEquals("推荐\n财经\n科技\n体育\n娱乐\n", text(shown));
        // Finishing the dialog rebuilds the tabs at once. The restart below shows the order was
        // stored.
        click(dialog.getView().findViewById(R.id.tv_finish));
        assertEquals("推荐\n财经\n科技\n体育\n娱乐\n", titles(headlines));

        main.finish();
        HeadlinesFragment restarted = headlines(main());
        waitFor(() -> titles(restarted).equals("推荐\n财经\n科技\n体育\n娱乐\n"));
    }

    /**
     * Three channels: -1 first, then 9, which the server does not list, then 1. The two later ones
     * carry isExist true.
     */
    static final String KEPT_CHANNELS = "[{\"category_id\":-1,\"cate_name\":\"推荐\"},"
            + "{\"category_id\":9,\"cate_name\":\"旧频道\",\"isExist\":true},{\"category_id\":1,\"cate_name\":\"科技\",\"isExist\":true}]";

    @Test
    public void channelsEditedBeforeTheServerListComesShowAtOnceThenMergeWithIt() {
        WrapperApplication.getMmkv().encode("channel", KEPT_CHANNELS);
        MainActivity main;
        // held, the server answers the channels only after the edit
        synchronized (server) {
            main = main();
            HeadlinesFragment headlines = headlines(main);
            click(headlines.getView().findViewById(R.id.iv_screening));
            EditChannelDialog dialog = (EditChannelDialog) headlines.getChildFragmentManager().findFragmentByTag("HomeFragment");
            click(row(dialog.getView().findViewById(R.id.rv_my_channel), 2).findViewById(R.id.iv_channel_up));
            click(dialog.getView().findViewById(R.id.tv_finish));
            assertEquals("推荐\n科技\n旧频道\n", titles(headlines));
        }
        // Once released, the server list merges in: channel 9 goes and the server's five channels
        // show.
        HeadlinesFragment headlines = headlines(main);
        waitFor(() -> titles(headlines).equals("推荐\n科技\n体育\n财经\n娱乐\n"));
    }

    /**
     * Counts NetBroadcastReceiver instances registered on the application for CONNECTIVITY_ACTION.
     */
    static int netReceivers() {
        int count = 0;
        for (BroadcastReceiver r : shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent(ConnectivityManager.CONNECTIVITY_ACTION))) {
            count += r instanceof NetBroadcastReceiver ? 1 : 0;
        }
        return count;
    }

    @Test
    public void channelPagesLeftBehindStopListeningToTheNetwork() {
        MainActivity main = main();
        HeadlinesFragment headlines = headlines(main);
        // The small-video tab is opened so that both pagers build pages. Waiting for index 3 in
        // each means four channel pages exist before the baseline count.
        SmallVideoFragment videos = find(home(main).getChildFragmentManager(), SmallVideoFragment.class, 0);
        clickText(home(main).getView().findViewById(R.id.mIndicator), "小视频");
        find(headlines.getChildFragmentManager(), NewsFragment.class, 3);
        find(videos.getChildFragmentManager(), SmallVideoChildFragment.class, 3);
        int listening = netReceivers();
        // Switching each pager to its last tab and back must not change the count: pages left
        // behind unregister what new ones register.
        for (Fragment channels : new Fragment[]{headlines, videos}) {
            clickText(channels.getView().findViewById(R.id.mIndicator), "娱乐");
            clickText(channels.getView().findViewById(R.id.mIndicator), "推荐");
        }
        assertEquals(listening, netReceivers());
    }

    @Test
    public void smallVideosShowAGridPerChannelOpenTheVideoAndPage() {
        MainActivity main = main();
        HomeFragmentV2 home = home(main);
        SmallVideoFragment videos = find(home.getChildFragmentManager(), SmallVideoFragment.class, 0);
        clickText(home.getView().findViewById(R.id.mIndicator), "小视频");
        waitFor(() -> titles(videos).equals("推荐\n科技\n体育\n财经\n娱乐\n"));
        SmallVideoChildFragment grid = find(videos.getChildFragmentManager(), SmallVideoChildFragment.class, 0);
        assertTrue(waitForRows(grid, 5).contains("天气预报将接入更多卫星数据"));
        // Tapping the first grid cell starts SmallVideoActivity, and next() fails the test on any
        // other screen.
        click(row(list(grid), 0));
        next(main, SmallVideoActivity.class);

        List<String> sent = newsListRequests();
        // Loading the next page sends page 2 anchored on max_news_id 12, as the headlines do.
        list(grid).scrollToPosition(list(grid).getAdapter().getItemCount() - 1);
        waitFor(() -> rows(grid).getData().size() == 10);
        assertEquals("[2:12]", sent.toString());
    }

    @Test
    public void theHeadlinesSearchFindsTheKeywordPerChannelAndKeepsIt() {
        MainActivity main = main();
        // The search icon opens SearchNewsActivity. The keyword is submitted through the
        // keyboard's search action.
        click(home(main).getView().findViewById(R.id.iv_search));
        SearchNewsActivity search = next(main, SearchNewsActivity.class);
        waitFor(() -> text(search.findViewById(R.id.mIndicator)).equals("推荐\n科技\n体育\n财经\n娱乐\n"));
        EditText input = search.findViewById(R.id.et_input_search);
        input.setText("手机");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> text(search.findViewById(R.id.s_view_pager)).contains("折叠屏手机销量翻番"));
        RecyclerView results = (RecyclerView) find(search.getSupportFragmentManager(), Fragment.class, 0).getView().findViewById(R.id.mRecyclerView);
        // The adapter counts one item beyond the results, so three results match the keyword.
        assertEquals(3, results.getAdapter().getItemCount() - 1);
        assertEquals("手机", CashierHelper.getHistoryAllData().get(0).historyName);
    }

    @Test
    public void theSmallVideoSearchShowsTenKeywordsOrAllSearchesOneAndClearsThem() {
        // Twelve history rows with ids 1000 to 1011. Only the last one holds the searched keyword.
        for (int i = 0; i < 12; i++) {
            SearchHistoryVo vo = new SearchHistoryVo(1000 + i, i == 11 ? "手机" : "词" + i);
            DBManager.newInstance().getDaoSession().getSearchHistoryVoDao().insert(vo);
        }
        MainActivity main = main();
        clickText(home(main).getView().findViewById(R.id.mIndicator), "小视频");
        click(home(main).getView().findViewById(R.id.iv_search));
        SearchSmallVideoActivity search;
        // The server answers under its own lock: held here, the channels arrive after the screen
        // is up, as on a device (the screen builds its result pages only when attached).
        synchronized (server) {
            search = next(main, SearchSmallVideoActivity.class);
        }
        // The screen focuses its input (showing the history) 250 ms after it opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        RecyclerView history = search.findViewById(R.id.mRecyclerView);
        // Ten of the twelve entries show, with the expand icon. Tapping tv_history lists all
        // twelve.
        assertEquals(10, history.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, search.findViewById(R.id.iv_open_history).getVisibility());
        click(search.findViewById(R.id.tv_history));
        assertEquals(12, history.getAdapter().getItemCount());

        waitFor(() -> text(search.findViewById(R.id.mIndicator)).equals("推荐\n科技\n体育\n财经\n娱乐\n"));
        // The results then contain the phone article, so row 0 must be the entry inserted last.
        // Searching hides the history panel.
        click(row(history, 0));
        RecyclerView results = (RecyclerView) find(search.getSupportFragmentManager(), Fragment.class, 0).getView().findViewById(R.id.mRecyclerView);
        waitFor(() -> text(results).contains("折叠屏手机销量翻番"));
        assertEquals(View.GONE, search.findViewById(R.id.ll_historical).getVisibility());

        // Deleting empties the stored history and shows the empty-history hint.
        click(search.findViewById(R.id.iv_delete_history));
        assertEquals(0, CashierHelper.getHistoryCount());
        assertEquals(View.VISIBLE, search.findViewById(R.id.tv_noe_history).getVisibility());
    }

    @Test
    public void theSmallVideoSearchTakesChannelsEditedBeforeTheListAndDropsGoneOnes() {
        // Same case as the headlines one, on the search screen: a search and a channel edit run
        // while the server is held, then the server list replaces channel 9.
        WrapperApplication.getMmkv().encode("channel", KEPT_CHANNELS);
        SearchSmallVideoActivity search;
        synchronized (server) {
            search = Robolectric.buildActivity(SearchSmallVideoActivity.class, SearchSmallVideoActivity.getIntent(RuntimeEnvironment.getApplication(), "")).setup().get();
            search(search, "手机");
            click(search, R.id.iv_screening);
            EditChannelDialog dialog = (EditChannelDialog) search.getSupportFragmentManager().findFragmentByTag("HomeFragment");
            click(row(dialog.getView().findViewById(R.id.rv_my_channel), 2).findViewById(R.id.iv_channel_up));
            click(dialog.getView().findViewById(R.id.tv_finish));
            assertEquals("推荐\n科技\n旧频道\n", text(search.findViewById(R.id.mIndicator)));
        }
        waitFor(() -> text(search.findViewById(R.id.mIndicator)).equals("推荐\n科技\n体育\n财经\n娱乐\n"));
    }

    /**
     * The input is tapped first to focus it, then the text is set and the search action fired, as
     * a user would.
     */
    static void search(SearchSmallVideoActivity search, String keyword) {
        click(search, R.id.et_input_search);
        type(search, R.id.et_input_search, keyword);
        ((EditText) search.findViewById(R.id.et_input_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void aNewSmallVideoSearchStartsAgainAtItsFirstPage() throws Exception {
        // a server whose news hold three more "手机", so that keyword takes two pages
        JSONObject seed = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), "UTF-8"));
        for (int id = 13; id <= 15; id++) {
            JSONObject news = (JSONObject) seed.getJSONObject("home").getJSONArray("news").getJSONObject(0).clone();
            news.put("news_id", id);
            seed.getJSONObject("home").getJSONArray("news").add(news);
        }
        // Creating target/seed/images also creates target/seed, and resolveSibling places
        // data.json there.
        Path data = Files.createDirectories(Paths.get("target/seed/images")).resolveSibling("data.json");
        Files.write(data, seed.toJSONString().getBytes("UTF-8"));
        // The server is restarted on the new data file. The property is cleared at once so later
        // servers use the default. The new port is published, and because the field now holds this
        // server, @After stops it.
        server.stop();
        System.setProperty("melvotix.data", data.toString());
        server = ApiServer.start(0);
        System.clearProperty("melvotix.data");
        System.setProperty("melvotix.server", "http://127.0.0.1:" + server.port() + "/");

        SearchSmallVideoActivity search;
        synchronized (server) { // the channels come once the screen is up, as on a device
            search = Robolectric.buildActivity(SearchSmallVideoActivity.class, SearchSmallVideoActivity.getIntent(RuntimeEnvironment.getApplication(), "")).setup().get();
        }
        // the screen focuses its input 250 ms after it opens
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        waitFor(() -> text(search.findViewById(R.id.mIndicator)).startsWith("推荐"));
        search(search, "手机");
        SearchSmallVideoResultsFragment results = find(search.getSupportFragmentManager(), SearchSmallVideoResultsFragment.class, 0);
        waitForRows(results, 5);
        // Five rows, then a sixth after scrolling. A new keyword must start again at page 1,
        // giving two rows rather than appending to six.
        list(results).scrollToPosition(rows(results).getItemCount() - 1);
        waitFor(() -> rows(results).getData().size() == 6);
        search(search, "卫星");
        waitFor(() -> rows(results).getData().size() == 2);
        assertEquals("天气预报将接入更多卫星数据", ((NewsListBean) rows(results).getData().get(0)).title);
    }

    @Test
    public void anEmptyKeywordIsNotSearched() {
        SearchSmallVideoActivity search = Robolectric.buildActivity(SearchSmallVideoActivity.class, SearchSmallVideoActivity.getIntent(RuntimeEnvironment.getApplication(), "")).setup().get();
        ((EditText) search.findViewById(R.id.et_input_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertEquals(0, CashierHelper.getHistoryCount());
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_historical).getVisibility());
    }
}

/*
 * Shows the user's IM black list as an alphabetically indexed list, with a side letter bar and a
 * local search by name. getBlackList fetches the list from the IM friendship manager, turns each
 * entry into a User, sorts the list and hands it to BlackListAdapter. It runs on load and again
 * when certain ImEvent states arrive. The search box filters the cached userList into
 * searchUserList and swaps which list the adapter shows, and the clear button swaps back. Tapping
 * a row opens AddFriendActivity for that user's id.
 */
package com.melvotix.melvotix.module.im.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvotix.melvotix.R;
import com.melvotix.melvotix.WrapperApplication;
import com.melvotix.melvotix.basic.CommonPresenter;
import com.melvotix.melvotix.basic.event.ImEvent;
import com.melvotix.melvotix.module.im.adapter.BlackListAdapter;
import com.melvotix.melvotix.module.im.vo.User;
import com.melvotix.melvotix.widget.HintSideBar;
import com.melvotix.melvotix.widget.SideBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.easyder.wrapper.base.view.WrapperMvpActivity;
import com.easyder.wrapper.core.model.BaseVo;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.winds.widget.usage.TitleView;

import org.greenrobot.eventbus.Subscribe;

/**
 * 黑名单
 */
public class BlackListActivity extends WrapperMvpActivity<CommonPresenter> implements SideBar.OnChooseLetterChangedListener {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.hintSideBar)
    HintSideBar hintSideBar;
    /**
     * Kept as a field so onChooseLetter can scroll straight to an adapter position with zero
     * offset.
     */
    private LinearLayoutManager linearLayoutManager;
    private BlackListAdapter adapter;
    @BindView(R.id.et_input_search_black_list)
    EditText etInputSearchBlackList;
    @BindView(R.id.ll_search_black_list)
    LinearLayout llSearchBlackList;
    @BindView(R.id.ll_search_black_list_v2)
    LinearLayout llSearchBlackListV2;
    /**
     * Last text submitted from the search box; the clear button resets it to empty.
     */
    private String keyWord;

    /**
     * Full black list as last fetched and sorted; it backs both the unfiltered view and every
     * search.
     */
    private List<User> userList = new ArrayList<>();
    /**
     * Reused by each search: cleared, then refilled with the matching subset of userList.
     */
    private List<User> searchUserList = new ArrayList<>();

    public static Intent getIntent(Context context) {
        return new Intent(context, BlackListActivity.class);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_black_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setTitle(getString(R.string.s_blacklist));
        hintSideBar.setOnChooseLetterChangedListener(this);
        adapter = new BlackListAdapter();
        linearLayoutManager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(adapter);
        // Position i indexes whichever list the adapter currently holds, so after a search it
        // points into searchUserList, not userList.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                startActivity(AddFriendActivity.getIntent(mActivity, 2,
                        adapter.getItem(i).user_id));
            }
        });
        // Search listeners are wired after the adapter is set up, because the editor action
        // handler pushes its results straight into the adapter.
        initSearch();
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        getBlackList();
    }

    @Override
    public void showContentView(String url, BaseVo dataVo) {

    }

    @Override
    public void onChooseLetter(String s) {
        // Only the first character of the chosen letter is used. The adapter returns -1 when no
        // row matches, for example a "B" with no names under B, and the list then stays where it
        // is.
        int position = adapter.getFirstPositionByChar(s.charAt(0));
        if (position == -1) {
            return;
        }
        linearLayoutManager.scrollToPositionWithOffset(position, 0);
    }

    @Override
    public void onNoChooseLetter() {

    }

    @Subscribe
    public void onImEvent(ImEvent im) {
        // Only these three state values trigger a refetch; every other ImEvent is ignored.
        if (im.im_State == 7 || im.im_State == 9 || im.im_State == 10) {
            getBlackList();
        }
    }

    private void getBlackList() {
        WrapperApplication.getV2TIMManager();
        V2TIMManager.getFriendshipManager().getBlackList(new V2TIMValueCallback<List<V2TIMFriendInfo>>() {
            @Override
            public void onSuccess(List<V2TIMFriendInfo> v2TIMFriendInfos) {
                Log.i("zhbim","黑名单拉取成功");
                // 重新拉取时替换旧数据
                userList.clear();
                for (int i = 0; i < v2TIMFriendInfos.size(); i++) {
                    V2TIMFriendInfo v2TIMFriendInfo = v2TIMFriendInfos.get(i);
                    // The nickname and face URL come from the user profile, while the id comes
                    // from the friend info itself.
                    V2TIMUserFullInfo v2TIMUserFullInfo = v2TIMFriendInfo.getUserProfile();
                    User user = new User(v2TIMFriendInfo.getUserID(),v2TIMUserFullInfo.getNickName(),v2TIMUserFullInfo.getFaceUrl());
                    userList.add(user);
                }
                // Sorted by User's compareTo before display; the side bar jump finds the first row
                // for a letter in this same order.
                Collections.sort(userList);
                adapter.setNewInstance(userList);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String desc) {
                // On failure userList and the adapter keep their previous contents; only a log
                // line is written.
                Log.i("zhbim","黑名单拉取失败" + code + desc);
            }
        });
    }

    @OnClick({R.id.et_input_search_black_list,R.id.iv_del_input_search, R.id.ll_search_black_list})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.et_input_search_black_list:
                // Focusability is turned back on here because a submitted search switches it off,
                // so tapping the box makes it editable again.
                etInputSearchBlackList.setFocusable(true);
                etInputSearchBlackList.setFocusableInTouchMode(true);
                etInputSearchBlackList.requestFocus();
                break;
            case R.id.iv_del_input_search:
                etInputSearchBlackList.setText("");
                // The keyword and highlight are reset and the full userList is shown again;
                // searchUserList is left as it was.
                keyWord = "";
                adapter.setKeyWord("", WrapperApplication.getConfigsVoBean().app_theme_color);
                adapter.setNewInstance(userList);
                etInputSearchBlackList.setFocusable(true);
                etInputSearchBlackList.setFocusableInTouchMode(true);
                etInputSearchBlackList.requestFocus();
                break;
            case R.id.ll_search_black_list:
                // The collapsed search entry is replaced by the editable search row, and focus
                // then moves into the input so the focus listener raises the keyboard.
                llSearchBlackList.setVisibility(View.GONE);
                llSearchBlackListV2.setVisibility(View.VISIBLE);
                etInputSearchBlackList.setFocusable(true);
                etInputSearchBlackList.setFocusableInTouchMode(true);
                etInputSearchBlackList.requestFocus();
                break;

        }
    }

    private void initSearch() {
        etInputSearchBlackList.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The keyboard opens whenever the input gains focus, which covers every click path
                // above that calls requestFocus.
                if (hasFocus) {
                    InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(etInputSearchBlackList, 0);
                }
            }
        });
        etInputSearchBlackList.setHint(getString(R.string.f_search));
        etInputSearchBlackList.setImeActionLabel(getString(R.string.f_search), EditorInfo.IME_ACTION_SEARCH);
        etInputSearchBlackList.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action, not only the search key, runs the search with the current
                // text.
                keyWord = etInputSearchBlackList.getText().toString();
                // Empty text restores the full list and clears the keyword without refocusing or
                // hiding the keyboard.
                if (TextUtils.isEmpty(keyWord)) {
                    adapter.setKeyWord(keyWord, WrapperApplication.getConfigsVoBean().app_theme_color);
                    adapter.setNewInstance(userList);
                    return true;
                }
                searchUserList.clear();
                for (int i = 0; i < userList.size(); i++) {
                    // The match is a case-sensitive substring test on userName, so the keyword
                    // "li" matches "Lili" but not "LILY".
                    if (userList.get(i).userName.contains(keyWord)) {
                        searchUserList.add(userList.get(i));
                    }
                }
                // The adapter gets the keyword and the configured theme color together with the
                // filtered list.
                adapter.setKeyWord(keyWord, WrapperApplication.getConfigsVoBean().app_theme_color);
                adapter.setNewInstance(searchUserList);
                adapter.notifyDataSetChanged();
                // After a non-empty search the input loses focusability and the keyboard is
                // hidden; onViewClicked restores focusability when the box is tapped again.
                etInputSearchBlackList.setFocusable(false);
                etInputSearchBlackList.setFocusableInTouchMode(false);
                etInputSearchBlackList.clearFocus();
                InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etInputSearchBlackList.getWindowToken(), 0);
                return true;
            }
        });
    }
}

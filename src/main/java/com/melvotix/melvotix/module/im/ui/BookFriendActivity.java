/*
 * Finds which phone-book contacts have accounts in the app and lists them sorted by initial, with
 * a letter side bar for jumping. initView sets up the list, its layout manager and the side bar;
 * loadData reads the device's contacts through readMailList and posts them to the match endpoint.
 * The response reaches showContentView, which sets each user's head letter from the phone-book
 * name, sorts the list and hands it to the adapter. onChooseLetter uses those head letters through
 * the adapter to scroll, so it only finds rows once a response has arrived.
 */
package com.melvotix.melvotix.module.im.ui;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.easyder.wrapper.base.view.WrapperMvpActivity;
import com.easyder.wrapper.core.model.BaseVo;
import com.melvotix.melvotix.R;
import com.melvotix.melvotix.basic.CommonPresenter;
import com.melvotix.melvotix.module.im.adapter.BookFriendAdapter;
import com.melvotix.melvotix.module.im.vo.BookFriendVo;
import com.melvotix.melvotix.module.im.vo.User;
import com.melvotix.melvotix.util.HeadRequestParams;
import com.melvotix.melvotix.util.RequestParams;
import com.melvotix.melvotix.widget.HintSideBar;
import com.melvotix.melvotix.widget.SideBar;

import java.util.Collections;
import java.util.List;

import butterknife.BindView;
import me.winds.widget.usage.TitleView;

/**
 * 通讯录好友: the users among the phone book's numbers, by the phone-book name's initial, each
 * added or not; a row opens the user's profile.
 */
public class BookFriendActivity extends WrapperMvpActivity<CommonPresenter> implements SideBar.OnChooseLetterChangedListener {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.hintSideBar)
    HintSideBar hintSideBar;

    /**
     * Kept as a field because onChooseLetter needs scrollToPositionWithOffset, which the
     * RecyclerView alone does not offer.
     */
    private LinearLayoutManager linearLayoutManager;
    private BookFriendAdapter adapter;

    public static Intent getIntent(Context context) {
        return new Intent(context, BookFriendActivity.class);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_book_friend;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setTitle(getString(R.string.s_book_friend));
        hintSideBar.setOnChooseLetterChangedListener(this);
        adapter = new BookFriendAdapter();
        linearLayoutManager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                // The tapped row's user_id is passed to the profile screen.
                startActivity(AddFriendActivity.getIntent(mActivity, 2, adapter.getItem(i).user_id));
            }
        });
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        // The contact query runs inside this call, before the request is sent, so the whole phone
        // book is serialized into the single mail_list parameter.
        presenter.postData("api/im/match_mail_list.html", new HeadRequestParams().get(),
                new RequestParams().put("mail_list", readMailList()).get(), BookFriendVo.class);
    }

    @Override
    public void showContentView(String url, BaseVo dataVo) {
        // The URL is matched by substring, so only the match response is handled here.
        if (url.contains("api/im/match_mail_list.html")) {
            List<User> list = ((BookFriendVo) dataVo).list;
            for (User user : list) {
                // The head letter comes from mail_name, the phone-book name, so users group under
                // the initial the phone owner knows them by.
                user.setHeadLetter(user.mail_name);
            }
            // Collections.sort uses User's own ordering; getFirstPositionByChar depends on this
            // sorted order when it looks up a letter's first row.
            Collections.sort(list);
            adapter.setNewInstance(list);
            // An empty match list shows the placeholder image and text instead of a blank list.
            if (list.isEmpty()) {
                adapter.setEmptyView(getEmptyView(mRecyclerView, R.mipmap.default_page, getString(R.string.s_temporarily_data)));
            }
        }
    }

    /**
     * The phone book's names and numbers as a JSON array of {name, mobile}.
     */
    private String readMailList() {
        JSONArray mailList = new JSONArray();
        // Reading ContactsContract requires the READ_CONTACTS permission; a contact with several
        // numbers yields one row per number.
        Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Passing true makes fastjson keep insertion order, so each entry serializes as
                // name then mobile.
                JSONObject entry = new JSONObject(true);
                // Indexes 0 and 1 follow the projection order above: display name, then number.
                entry.put("name", cursor.getString(0));
                entry.put("mobile", cursor.getString(1));
                mailList.add(entry);
            }
            cursor.close();
        }
        // With a null cursor or no contacts the result is "[]".
        return mailList.toJSONString();
    }

    @Override
    public void onChooseLetter(String s) {
        // Only the first character of the chosen letter is looked up in the adapter.
        int position = adapter.getFirstPositionByChar(s.charAt(0));
        // -1 means no user has that initial, and the list stays where it is.
        if (position == -1) {
            return;
        }
        // An offset of 0 puts the first matching row at the top, whereas scrollToPosition would
        // only bring it into view.
        linearLayoutManager.scrollToPositionWithOffset(position, 0);
    }

    @Override
    public void onNoChooseLetter() {
    }
}

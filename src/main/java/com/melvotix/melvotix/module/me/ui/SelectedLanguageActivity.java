/*
 * Lists languages from two parallel string arrays, display names and language tags. Each entry
 * whose tag has the default locale's language is ticked. A tap stores that tag under "language" in
 * MMKV, calls CommonTools.applyLanguage, and replaces the whole task with MainActivity opened
 * through getIntentV2 with 4. The two arrays must share one order, with at least as many tags as
 * names.
 */
package com.melvotix.melvotix.module.me.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.melvotix.melvotix.MainActivity;
import com.melvotix.melvotix.R;
import com.melvotix.melvotix.WrapperApplication;
import com.melvotix.melvotix.basic.CommonPresenter;
import com.melvotix.melvotix.module.me.adapter.LanguageAdapter;
import com.melvotix.melvotix.module.me.vo.LanguageVo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.easyder.wrapper.base.view.WrapperMvpActivity;
import com.easyder.wrapper.utils.CommonTools;
import com.easyder.wrapper.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.winds.widget.usage.TitleView;

/**
 * 语言切换: the app's languages with the current one ticked. A tap keeps that language, makes it
 * the app's and starts the main window again on the me tab, so that all of it shows that language.
 */
public class SelectedLanguageActivity extends WrapperMvpActivity<CommonPresenter> {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    private LanguageAdapter adapter;
    /**
     * The click listener uses this to map a row position to the tag it stores, so index i here
     * must match index i of the names.
     */
    private String[] languageTags;

    public static Intent getIntent(Context context, int type) {
        return new Intent(context, SelectedLanguageActivity.class).putExtra("type", type);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_selected_language;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setTitle(getString(R.string.s_language));
        String[] names = UIUtils.getStringArray(R.array.s_arr_language);
        languageTags = UIUtils.getStringArray(R.array.s_arr_language_tag);
        // Only the language part is compared. Two tags sharing a language, such as zh-CN and
        // zh-TW, would both be ticked, and selected would end on the later one.
        String current = Locale.getDefault().getLanguage();
        // selected stays 0 when no tag matches, so the first row is passed to setSelected even
        // though no item is ticked.
        int selected = 0;
        List<LanguageVo> list = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            boolean isCurrent = Locale.forLanguageTag(languageTags[i]).getLanguage().equals(current);
            if (isCurrent) {
                selected = i;
            }
            list.add(new LanguageVo(names[i], isCurrent));
        }
        adapter = new LanguageAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
        adapter.setNewInstance(list);
        adapter.setSelected(selected);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                // Every flag except the tapped one is cleared, so the items agree with the index
                // given to setSelected below.
                for (int i = 0; i < adapter.getData().size(); i++) {
                    adapter.getItem(i).isSelected = i == position;
                }
                adapter.setSelected(position);
                WrapperApplication.getMmkv().encode("language", languageTags[position]);
                CommonTools.applyLanguage(mActivity);
                // NEW_TASK with CLEAR_TASK removes every activity in the task, so no screen drawn
                // in the old language is left behind MainActivity.
                startActivity(MainActivity.getIntentV2(mActivity, 4).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                finish();
            }
        });
    }
}

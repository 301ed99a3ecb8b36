package com.melvotix.melvotix;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.easyder.wrapper.base.view.WrapperActivity;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.melvotix.melvotix.basic.event.ImEvent;
import com.melvotix.melvotix.module.found.FoundFragment;
import com.melvotix.melvotix.module.im.ui.ContactsFragment;
import com.melvotix.melvotix.module.home.HomeFragmentV2;
import com.melvotix.melvotix.module.me.MeFragment;
import com.melvotix.melvotix.module.news.MessageFragmentV3;
import com.tencent.qcloud.tim.uikit.base.ImGroupEvent;
import com.tencent.qcloud.tim.uikit.base.ImGroupEventImi;

import me.winds.widget.autolayout.AppThemeColor;
import me.winds.widget.usage.TitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The main window: five tabs, 0 home, 1 contacts, 2 found, 3 messages, 4 me. The messages tab shows
 * the unread count ImEvent 11 reports. It hosts the messages tab's scan and its camera permission
 * request (both started from this activity).
 */
public class MainActivity extends WrapperActivity {
    private static final int[] TAB_IDS = {R.id.tv_tab_home, R.id.tv_tab_contacts, R.id.tv_tab_found, R.id.tv_tab_msg, R.id.tv_tab_me};
    private final Fragment[] fragments = new Fragment[TAB_IDS.length];
    private int current = -1;

    public static Intent getIntent(Context context) {
        return new Intent(context, MainActivity.class);
    }

    public static Intent getIntentV2(Context context, int position) {
        return getIntent(context).putExtra("position", position);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected boolean isUseTitle() {
        return false;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            final int position = i;
            findViewById(TAB_IDS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(position);
                }
            });
        }
        selectTab(intent.getIntExtra("position", 0));
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
    }

    /**
     * The fragment of a tab whose area is in the build, else null.
     */
    private Fragment createTab(int position) {
        switch (position) {
            case 0:
                return HomeFragmentV2.newInstance();
            case 1:
                return ContactsFragment.newInstance();
            case 2:
                return FoundFragment.newInstance();
            case 3:
                return MessageFragmentV3.newInstance();
            case 4:
                return MeFragment.newInstance();
            default:
                return null;
        }
    }

    public void selectTab(int position) {
        if (position == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0 && fragments[current] != null) {
            transaction.hide(fragments[current]);
        }
        if (fragments[position] == null) {
            fragments[position] = createTab(position);
            if (fragments[position] != null) {
                transaction.add(R.id.fl_container, fragments[position], String.valueOf(position));
            }
        } else {
            transaction.show(fragments[position]);
        }
        transaction.commitAllowingStateLoss();
        current = position;
        for (int i = 0; i < TAB_IDS.length; i++) {
            TextView tab = findViewById(TAB_IDS[i]);
            tab.setSelected(i == position);
            tab.setTextColor(i == position ? Color.parseColor(AppThemeColor.getColor()) : Color.parseColor("#666666"));
        }
    }

    @Subscribe
    public void onImEvent(ImEvent imEvent) {
        if (imEvent.im_State == 11) {
            TextView unread = findViewById(R.id.tv_msg_unread);
            unread.setVisibility(imEvent.unreadCount > 0 ? View.VISIBLE : View.GONE);
            unread.setText(imEvent.unreadCount < 99 ? String.valueOf(imEvent.unreadCount) : "99+");
        }
    }

    /**
     * A scanned code is posted as ImGroupEvent SCAN_QR_SUCCESS with the code's text as groupID.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null && result.getContents() != null) {
            EventBus.getDefault().post(new ImGroupEvent(result.getContents(), null, ImGroupEventImi.SCAN_QR_SUCCESS));
        }
    }

    /**
     * The tabs ask for permissions through this activity, so the shown tab gets the answer.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (current >= 0 && fragments[current] != null) {
            fragments[current].onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}

package com.easyder.wrapper.base.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import com.easyder.wrapper.utils.CommonTools;
import me.winds.widget.usage.TitleView;

/**
 * The base of every screen. onCreate applies the kept language (CommonTools.applyLanguage), then
 * sets a root holding the TitleView (when isUseTitle()) above the getViewLayout() layout, binds
 * ButterKnife, registers with EventBus when the class has an \@Subscribe method, then calls
 * initView(savedInstanceState, titleView, getIntent()) and loadData(savedInstanceState,
 * getIntent()). onDestroy unregisters and unbinds.
 */
public abstract class WrapperActivity extends AppCompatActivity {
    protected WrapperActivity mActivity;
    /**
     * The title bar, null when isUseTitle() is false.
     */
    protected TitleView titleView;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        CommonTools.applyLanguage(this);
        super.onCreate(savedInstanceState);
        mActivity = this;
        setContentView(createRootView());
        unbinder = ButterKnife.bind(this);
        WrapperSupport.registerEventBus(this);
        initView(savedInstanceState, titleView, getIntent());
        loadData(savedInstanceState, getIntent());
    }

    @Override
    protected void onDestroy() {
        WrapperSupport.unregisterEventBus(this);
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
    }

    /**
     * The layout of the screen, shown below the title.
     */
    protected abstract int getViewLayout();

    /**
     * Whether the screen has the TitleView (true unless overridden).
     */
    protected boolean isUseTitle() {
        return true;
    }

    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
    }

    protected void loadData(Bundle savedInstanceState, Intent intent) {
    }

    /**
     * A short toast; empty text shows nothing.
     */
    public void showToast(CharSequence msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A short toast of the text beside the image; empty text shows nothing.
     */
    public void showToast(CharSequence msg, int imageRes) {
        if (!TextUtils.isEmpty(msg)) {
            Toast toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
            LinearLayout layout = new LinearLayout(this);
            layout.setGravity(Gravity.CENTER_VERTICAL);
            ImageView image = new ImageView(this);
            image.setImageResource(imageRes);
            layout.addView(image);
            TextView text = new TextView(this);
            text.setText(msg);
            layout.addView(text);
            toast.setView(layout);
            toast.show();
        }
    }

    /**
     * Puts the fragment into the container, replacing what is there.
     */
    public void loadRootFragment(int containerId, Fragment fragment, boolean addToBackStack, boolean allowAnimation) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        if (allowAnimation) {
            transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        }
        String tag = fragment.getClass().getName();
        transaction.replace(containerId, fragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Pops the fragment back stack, or finishes the activity when it is empty.
     */
    public void onBackPressedSupport() {
        FragmentManager manager = getSupportFragmentManager();
        if (manager.getBackStackEntryCount() > 0 && !manager.isStateSaved()) {
            manager.popBackStack();
        } else {
            finish();
        }
    }

    private View createRootView() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        if (isUseTitle()) {
            titleView = new TitleView(this);
            root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        View content = getLayoutInflater().inflate(getViewLayout(), root, false);
        root.addView(wrapContent(content), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return root;
    }

    /**
     * The view put below the title for the inflated layout.
     */
    View wrapContent(View content) {
        return content;
    }
}

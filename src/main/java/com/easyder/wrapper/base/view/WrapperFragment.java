package com.easyder.wrapper.base.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * The base of every fragment. onCreate registers with EventBus when the class has an @Subscribe
 * method (unregistered in onDestroy). The view is the getViewLayout() layout; onViewCreated binds
 * ButterKnife (unbound in onDestroyView), calls initView(savedInstanceState) and, unless
 * isLazyLoad(), loadData(savedInstanceState). The first time the fragment is visible to the user
 * (resumed, not hidden, user-visible hint set, parent visible) onLazyInitView runs, which calls
 * loadData when isLazyLoad(); onSupportVisible runs each time it becomes visible.
 */
public abstract class WrapperFragment extends Fragment {
    protected AppCompatActivity _mActivity;
    private Unbinder unbinder;
    private Bundle savedState;
    private boolean lazyInitDone;
    private boolean supportVisible;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (getActivity() instanceof AppCompatActivity) {
            _mActivity = (AppCompatActivity) getActivity();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WrapperSupport.registerEventBus(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return wrapContent(inflater.inflate(getViewLayout(), container, false));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        savedState = savedInstanceState;
        unbinder = ButterKnife.bind(this, view);
        initView(savedInstanceState);
        if (!isLazyLoad()) {
            loadData(savedInstanceState);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateSupportVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
        updateSupportVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateSupportVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateSupportVisible();
    }

    @Override
    public void onDestroyView() {
        supportVisible = false;
        lazyInitDone = false;
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        WrapperSupport.unregisterEventBus(this);
        super.onDestroy();
    }

    /**
     * The fragment's layout.
     */
    protected abstract int getViewLayout();

    protected void initView(Bundle savedInstanceState) {
    }

    protected void loadData(Bundle savedInstanceState) {
    }

    /**
     * Whether loadData waits for the first time the fragment is visible (false unless
     * overridden).
     */
    protected boolean isLazyLoad() {
        return false;
    }

    /**
     * Called once per view, the first time the fragment is visible; calls loadData when
     * isLazyLoad().
     */
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        if (isLazyLoad()) {
            loadData(savedInstanceState);
        }
    }

    /**
     * Called each time the fragment becomes visible to the user.
     */
    public void onSupportVisible() {
    }

    /**
     * A short toast; empty text shows nothing.
     */
    public void showToast(CharSequence msg) {
        if (!TextUtils.isEmpty(msg) && getContext() != null) {
            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    View wrapContent(View content) {
        return content;
    }

    private void updateSupportVisible() {
        boolean visible = isResumed() && !isHidden() && getUserVisibleHint() && getView() != null && isParentVisible();
        if (visible == supportVisible) {
            return;
        }
        supportVisible = visible;
        if (visible) {
            if (!lazyInitDone) {
                lazyInitDone = true;
                onLazyInitView(savedState);
            }
            onSupportVisible();
        }
        if (isAdded()) {
            for (Fragment child : getChildFragmentManager().getFragments()) {
                if (child instanceof WrapperFragment) {
                    ((WrapperFragment) child).updateSupportVisible();
                }
            }
        }
    }

    private boolean isParentVisible() {
        Fragment parent = getParentFragment();
        if (parent == null) {
            return true;
        }
        if (parent instanceof WrapperFragment) {
            return ((WrapperFragment) parent).supportVisible;
        }
        return parent.isVisible() && parent.getUserVisibleHint();
    }
}

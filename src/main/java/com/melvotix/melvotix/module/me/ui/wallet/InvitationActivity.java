/*
 * Shows the user's invitation page: a header with the invite code, counts, the inviting user and
 * copy, poster and share actions, above a paged list of invitees. loadData and onRefresh each post
 * two requests, one for base info and one for the first list page. showContentView routes the
 * replies by URL to setData and setInviterList. The list pages by cursor: next_id holds the id of
 * the last item of a full page, while page only tells a first page from a later one. Share data
 * built in setData is sent by selectedItem when a target is chosen in the share dialog.
 */
package com.melvotix.melvotix.module.me.ui.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvotix.melvotix.R;
import com.melvotix.melvotix.basic.CommonPresenter;
import com.melvotix.melvotix.module.me.adapter.InvitationAdapter;
import com.melvotix.melvotix.module.me.vo.InviteBaseInfo;
import com.melvotix.melvotix.module.me.vo.InviterListVo;
import com.melvotix.melvotix.module.webview.ShareDialog;
import com.melvotix.melvotix.module.webview.vo.ShareDataVo;
import com.melvotix.melvotix.module.webview.vo.ShareVo;
import com.melvotix.melvotix.util.CopyUtil;
import com.melvotix.melvotix.util.HeadRequestParams;
import com.melvotix.melvotix.util.RequestParams;
import com.melvotix.melvotix.widget.Share;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.easyder.wrapper.base.adapter.ViewHelper;
import com.easyder.wrapper.base.listener.OnViewHelper;
import com.easyder.wrapper.base.view.WrapperStatusActivity;
import com.easyder.wrapper.core.manager.ImageManager;
import com.easyder.wrapper.core.model.BaseVo;
import com.joooonho.SelectableRoundedImageView;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

import me.winds.widget.autolayout.BaseTextView;
import me.winds.widget.cluster.refresh.NestedRefreshLayout;
import me.winds.widget.usage.TitleView;

/**
 * 邀请
 */
public class InvitationActivity extends WrapperStatusActivity<CommonPresenter> implements
        ShareDialog.SelectedItemInterface,
        Share.ShareInterface,
        NestedRefreshLayout.OnRefreshListener,
        OnLoadMoreListener {
    @BindView(R.id.tv_invitation_code)
    TextView tvInvitationCode;
    @BindView(R.id.tv_invite_number)
    BaseTextView tvInviteNumber;
    @BindView(R.id.tv_number_invitees_remaining)
    BaseTextView tvNumberInviteesRemaining;

    public static Intent getIntent(Context context) {
        return new Intent(context, InvitationActivity.class);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_invitation;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        super.initView(savedInstanceState, titleView, intent);
        titleView.setTitle(getString(R.string.s_invitation));
        // The right-hand title text opens the rules screen through onViewClicked.
        titleView.setText(R.id.tv_title_right, getString(R.string.s_rules));

        mNestedRefreshLayout.setOnRefreshListener(this);
        adapter = new InvitationAdapter();
        // Load more is enabled only after the first page lands in setInviterList.
        adapter.getLoadMoreModule().setOnLoadMoreListener(this);
        adapter.removeAllHeaderView();
        // The header is built before any data loads, so setData can fill ivSuperior,
        // tvSuperiorName and llSuperior, which getHeaderView assigns.
        adapter.addHeaderView(getHeaderView());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        // Uses the initial page 1 and next_id "0", so the first reply takes the first-page branch
        // of setInviterList.
        getData();
        getInvitationList();
    }

    @Override
    public void showContentView(String url, BaseVo data) {
        // The superclass call comes first, and the branches then fill the page according to the
        // URL substring.
        super.showContentView(url, data);
        if (url.contains("api/invite/get_invite_base_info.html")) {
            setData((InviteBaseInfo) data);
        } else if (url.contains("api/invite/get_inviter_list.html")) {
            setInviterList((InviterListVo) data);
        }
    }

    @OnClick(R.id.tv_title_right)
    public void onViewClicked() {
        startActivity(GeneralAgreementActivity.getIntent(mActivity));
    }

    /** =============================== ShareDialog  =============================== **/

    @Override
    public void selectedItem(ShareVo shareVo) {
        // Ids 0 and 1 map to two SHARE_MEDIA targets, and any other id shares nothing. Both
        // targets use the shareDataVo last built by setData.
        shareId = shareVo.id;
        switch (shareId) {
            case 0://微信
                Share.share(mActivity, shareDataVo, SHARE_MEDIA.WEIXIN);
                break;
            case 1://朋友圈
                Share.share(mActivity, shareDataVo, SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            default:
                break;
        }

    }

    @Override
    public void shareCallback(int share_media) {

    }

    @Override
    public void onRefresh() {
        // Load more stays off until the first-page reply re-enables it in setInviterList.
        adapter.getLoadMoreModule().setEnableLoadMore(false);
        // Resetting both values makes the next list reply replace the data instead of appending to
        // it.
        page = 1;
        next_id = "0";
        getData();
        getInvitationList();
    }

    @Override
    public void onLoadMore() {
        // isNextPage comes from the last reply. When it is false, the module shows its end state
        // and no request is sent.
        if (isNextPage) {
            page++;
            getInvitationList();
        } else {
            adapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    /**
     * These three header views are assigned in getHeaderView rather than bound by id.
     */
    LinearLayout llSuperior;
    TextView tvSuperiorName;
    SelectableRoundedImageView ivSuperior;
    @BindView(R.id.mNestedRefreshLayout)
    NestedRefreshLayout mNestedRefreshLayout;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;


    /** =============================== 获取邀请信息及其数据  =============================== **/


    /**
     * 邀请记录
     */
    private InvitationAdapter adapter;
    private int page = 1;
    /**
     * Cursor sent with the list request; "0" asks for the first page.
     */
    private String next_id = "0";
    /**
     * True while the last page came back full.
     */
    private boolean isNextPage = true;
    private int shareId;
    private ShareDataVo shareDataVo;

    /**
     * 邀请头
     */
    private View getHeaderView() {
        return getHelperView(mRecyclerView, R.layout.view_invitation_head, new OnViewHelper() {
            @Override
            public void help(ViewHelper holder) {
                ivSuperior = holder.getView(R.id.iv_superior);
                tvSuperiorName = holder.getView(R.id.tv_superior_name);
                llSuperior = holder.getView(R.id.ll_superior);
                // One listener serves the three ids listed after it and switches on the clicked
                // id.
                holder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.ll_copy_invite_code:
                                // Copies the code currently shown, which setData set from the base
                                // info.
                                CopyUtil.copyString(tvInvitationCode.getText().toString());
                                break;
                            case R.id.ll_invite_poster:
                                startActivity(InvitationPosterActivityV2.getIntent(mActivity));
                                break;
                            case R.id.ll_share_with_friends:
                                showShareDialog();
                                break;
                            default:
                                break;
                        }
                    }
                }, R.id.ll_copy_invite_code, R.id.ll_invite_poster, R.id.ll_share_with_friends);
            }
        });
    }

    /**
     * 邀请空
     */
    private View getEmptyView() {
        // Added as a footer only when the first page is empty.
        return getHelperView(mRecyclerView, R.layout.view_invitation_error, new OnViewHelper() {
            @Override
            public void help(ViewHelper holder) {

            }
        });
    }

    /**
     * 获取邀请页面基本信息
     */
    private void getData() {
        // Sent with no body parameters; only the head parameters go with the request.
        presenter.postData("api/invite/get_invite_base_info.html",
                new HeadRequestParams().get(),
                null,//请求参数
                InviteBaseInfo.class);
    }

    /**
     * 邀请列表
     */
    private void getInvitationList() {
        presenter.postData("api/invite/get_inviter_list.html",
                new HeadRequestParams().get(),
                new RequestParams()
                        .put("next_id", next_id)
                        .get(),//请求参数
                InviterListVo.class);
    }

    /**
     * 显示基本数据
     */
    private void setData(InviteBaseInfo baseInfo) {
        // A new share object is built on every base info reply, so a refresh replaces the content
        // that gets shared.
        shareDataVo = new ShareDataVo();
        InviteBaseInfo.DataBean dataBean = baseInfo.data;
        tvInvitationCode.setText(dataBean.invitation_code);
        tvInviteNumber.setText(dataBean.invited_count);
        tvNumberInviteesRemaining.setText(dataBean.invite_max_count);

        //上级用户
        InviteBaseInfo.DataBean.ParentUserBean parentUserBean = baseInfo.data.parent_user;
        if (parentUserBean != null) {
            // The inviting user's row shows only when both the avatar and the nickname are
            // present; otherwise it is hidden.
            if (!TextUtils.isEmpty(parentUserBean.header_image) && !TextUtils.isEmpty(parentUserBean.nick_name)) {
                ImageManager.load(mActivity, ivSuperior, parentUserBean.header_image);
                tvSuperiorName.setText(parentUserBean.nick_name);
            } else {
                llSuperior.setVisibility(View.GONE);
            }
        } else {
            llSuperior.setVisibility(View.GONE);
        }

        shareDataVo.title = dataBean.share_title;
        shareDataVo.imgUrl = dataBean.share_image;
        shareDataVo.url = dataBean.share_url;
        shareDataVo.describe = dataBean.share_description;
        shareDataVo.drawable_imgUrl = R.mipmap.share_icon_link2;
    }

    /**
     * 显示邀请列表
     */
    private void setInviterList(InviterListVo inviterListVo) {
        // Footers are cleared first so the empty view is never stacked across refreshes.
        adapter.removeAllFooterView();
        // Page 1 ends the refresh animation, replaces the list and re-enables load more. Later
        // pages append to the list and close the load-more state.
        if (page == 1) {
            mNestedRefreshLayout.refreshFinish();
            if (inviterListVo.list.size() == 0) {
                adapter.addFooterView(getEmptyView());
            }
            adapter.setNewInstance((inviterListVo.list));
            adapter.getLoadMoreModule().setEnableLoadMore(true);
        } else {
            adapter.addData(inviterListVo.list);
            adapter.getLoadMoreModule().loadMoreComplete();
        }
        // A full page means more may follow. With page_size 10, ten items set next_id to the last
        // item's id and allow another load, while seven items stop paging.
        isNextPage = inviterListVo.page_size == inviterListVo.list.size();
        if (isNextPage) {
            // Only set after a full page, which leaves next_id unchanged when paging stops.
            next_id = inviterListVo.list.get(inviterListVo.list.size() - 1).id;
        }
    }

    private void showShareDialog() {
        List<String> iconLists = new ArrayList<>();
        iconLists.add("weixin");
        iconLists.add("weixin_pyq");
        // Registers this activity for shareCallback, which ignores the result.
        Share.setInterface(this);
        // The two icon names are handed to the dialog, which calls back selectedItem with the
        // chosen ShareVo.
        ShareDialog wheelViewDialog = ShareDialog.newInstance(this, iconLists, false);
        wheelViewDialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialogTheme);
        wheelViewDialog.show(getSupportFragmentManager(), "ShareDialog");
    }
}

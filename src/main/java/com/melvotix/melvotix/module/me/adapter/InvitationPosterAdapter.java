/*
 * Shows invitation poster cards in a RecyclerView. Each card combines the ad picture with a QR
 * code for a registration link built from the current user's id and the app label.
 * CardAdapterHelper sizes each card on create and on bind. viewList keeps, by position, the share
 * view bound at that moment, so callers can fetch it through getView, and binding also stores the
 * link on the item for getImageUrlUrl.
 */
package com.melvotix.melvotix.module.me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvotix.melvotix.R;
import com.melvotix.melvotix.WrapperApplication;
import com.melvotix.melvotix.module.me.vo.InviteAdListVo;
import com.melvotix.melvotix.util.BitmapUtils;
import com.melvotix.melvotix.widget.CardAdapterHelper;
import com.easyder.wrapper.core.manager.ImageManager;
import com.joooonho.SelectableRoundedImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class InvitationPosterAdapter extends RecyclerView.Adapter<InvitationPosterAdapter.ViewHolder> {
    /**
     * The initial empty list is replaced by the constructor argument, which is stored as given.
     */
    private List<InviteAdListVo.AdlistBean> mList = new ArrayList<>();
    private CardAdapterHelper mCardAdapterHelper = new CardAdapterHelper();
    private View view;
    private Context context;
    /**
     * Position-indexed slots, null where that position was never bound or its view has since moved
     * to another card.
     */
    public List<View> viewList = new ArrayList<>();
    private String url;

    public InvitationPosterAdapter(Context context, List<InviteAdListVo.AdlistBean> mList) {
        this.context = context;
        this.mList = mList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_iv_poster,
                        parent,
                        false);
        mCardAdapterHelper.onCreateViewHolder(parent, view);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        mCardAdapterHelper.onBindViewHolder(holder.itemView, position, getItemCount());
        InviteAdListVo.AdlistBean shareVo = mList.get(position);
        ImageManager.load(context, holder.ivShare, shareVo.picture);
        // Rebuilt on every bind from the member and config values current at that moment, so a
        // change in either shows the next time the card binds.
        String SHARE_URL=String.format("%1$s/mobile/user/register/user_id/%2$s/invite_source/ad/app_label/%3$s.html",
                "https://shop.example/",
                WrapperApplication.getMemberVo().user_id,
                WrapperApplication.getConfigsVoBean().app_label);
        // Stored on the item, so the item returned by getImageUrlUrl has its url set only after
        // this position has been bound.
        shareVo.url=SHARE_URL;
        // The QR bitmap is 200 by 200 pixels.
        holder.ivPosterQr.setImageBitmap(BitmapUtils.createQRImage(SHARE_URL, 200, 200));
        // Kept at the adapter position; a view bound again for another card leaves its old place.
        Collections.replaceAll(viewList, holder.llShareView, null);
        // Pads with nulls so that set(position) is in range: binding position 3 into an empty list
        // adds four slots.
        while (viewList.size() <= position) {
            viewList.add(null);
        }
        viewList.set(position, holder.llShareView);
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Returns the view showing that position's card, or null when none shows it now.
     */
    public View getView(int postion) {
        // Throws if the position lies beyond the slots created so far, that is, before any card at
        // or past it has been bound.
        return viewList.get(postion);
    }

    /**
     * Returns the whole item rather than just a URL; its url field is filled only once the card
     * has been bound.
     */
    public InviteAdListVo.AdlistBean getImageUrlUrl(int postion) {
        return mList.get(postion);
    }



    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_share_view)
        RelativeLayout llShareView;
        @BindView(R.id.iv_poster_qr)
        ImageView ivPosterQr;
        @BindView(R.id.iv_share)
        SelectableRoundedImageView ivShare;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through InvitationPosterAdapter$ViewHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }
    }


}

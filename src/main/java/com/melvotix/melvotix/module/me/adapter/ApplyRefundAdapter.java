/*
 * Backs a grid of picture slots in which an item with state true is a picture and an item with
 * state false is drawn as the add-picture button. addLast appends that button. addItem inserts new
 * pictures in front of it and drops it once the list reaches maxSize. removeItem brings the button
 * back when room frees up. The getters turn the list into id strings or path lists, and
 * setNewUserPaths writes paths back in the same order that getUrlPathNewList reads them.
 */
package com.melvotix.melvotix.module.me.adapter;

import android.widget.ImageView;

import com.melvotix.melvotix.R;
import com.melvotix.melvotix.basic.BaseRecyclerHolder;
import com.melvotix.melvotix.module.me.vo.TempPicVo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.easyder.wrapper.core.manager.ImageManager;

import java.util.ArrayList;
import java.util.List;

public class ApplyRefundAdapter extends BaseQuickAdapter<TempPicVo, BaseRecyclerHolder> {

    /**
     * Upper bound on the list size; when the list is full of pictures, no add button is kept.
     */
    int maxSize;

    public ApplyRefundAdapter(int maxSize) {
        super(R.layout.item_apply_refund);
        this.maxSize = maxSize;
    }

    public void addLast() {
        getData().add(new TempPicVo());
        notifyDataSetChanged();
    }

    /**
     * Example with maxSize 3: removing index 0 from [a, b, c] leaves [b, c], whose last item is a
     * picture, so an add button is appended to give [b, c, add].
     */
    public void removeItem(int positon) {
        getData().remove(positon);
        // 列表原本已满且最后一项是图片时，补回添加按钮
        if (getData().size() == maxSize -1 && getItem(maxSize - 2).state){
            addLast();
        }
        // addLast has already refreshed the list when it ran, so this refresh matters when no
        // button was appended.
        notifyDataSetChanged();
    }

    public void addItem(TempPicVo data) {
        // When the list is at maxSize and its last entry is the add slot, that slot is dropped
        // first and the item takes its place at the end. This keeps the list from growing past
        // maxSize.
        if (getData().size() == maxSize && !getData().get(maxSize - 1).state) {
            getData().remove(maxSize - 1);
            // After the removal the size is maxSize - 1, so the picture lands at the end: with
            // maxSize 3, [a, b, add] becomes [a, b, new].
            data.thisPosition = getData().size();
        } else {
            // Otherwise the last entry is taken to be the add button and the picture goes just
            // before it: with maxSize 3 and [pic, add], thisPosition is 1, giving [pic, new, add].
            // On an empty list this index is -1 and the insert throws, so addLast must run first.
            data.thisPosition = getData().size() - 1;
        }
        getData().add(data.thisPosition, data);
        notifyDataSetChanged();


    }

    /**
     * Joins the ids of picture entries with commas and trims the trailing comma: ids 5 and 7 give
     * "5,7", and a list with no pictures gives an empty string.
     */
    public String getConvert() {
        StringBuilder stringBuilder = new StringBuilder();
        for (TempPicVo tempPicVo : getData()) {
            if (tempPicVo.state) {
                stringBuilder.append(tempPicVo.id);
                stringBuilder.append(",");
            }
        }
        if (stringBuilder.length() > 0) {
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }
        return stringBuilder.toString();
    }

    /**
     * Unlike getConvert, this filters on a non-zero id rather than on state, and it returns each
     * id as a separate string.
     */
    public List<String> getConverts() {
        List<String> data=new ArrayList<>();
        for (TempPicVo imgBean:
        getData()) {
            if (imgBean.id !=0)
            data.add(String.valueOf(imgBean.id));
        }
        return data;
    }

    public String getUrlPath(int positon) {
        return getItem(positon).path;
    }

    /**
     * 图片拼接 只拿新上传的图片
     * @return
     */
    public String getUrlPathNew() {
        // Stays null until the first new entry is found, so the first path goes in without a
        // leading comma and an empty string comes back when no entry is new.
        StringBuffer sb = null;
        //只上传新的图片
        for (int i = 0; i < getData().size(); i++) {
            // Only isNew is checked, so an entry flagged new is included whatever its state.
            if (getData().get(i).isNew) {
                String sUrl = getData().get(i).path;
                if (sb == null) {
                    sb = new StringBuffer();
                    sb.append(sUrl);
                } else {
                    //图片中间拼接
                    sb.append(",");
                    sb.append(sUrl);
                }
            }
        }
        return sb == null ? "" : sb.toString();
    }
    public List<String> getUrlPathNewList() {
        List<String> newPaths=new ArrayList<>();
        //只上传新的图片
        for (int i = 0; i < getData().size(); i++) {
            // Both flags must be set; the single & evaluates both sides but gives the same result
            // as &&.
            if (getData().get(i).isNew & getData().get(i).state) {
                String sUrl = getData().get(i).path;
                    newPaths.add(sUrl);

            }

        }
        return newPaths;
    }

    /**
     * 图片拼接 只拿新上传的图片
     * @return
     */
    public String getUrlPathAll() {
        // Same selection and joining as getUrlPathNew: only isNew entries, comma separated, and an
        // empty string when none qualify.
        StringBuffer sb = null;
        //只上传新的图片
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).isNew) {
                String sUrl = getData().get(i).path;
                if (sb == null) {
                    sb = new StringBuffer();
                    sb.append(sUrl);
                } else {
                    //图片中间拼接
                    sb.append(",");
                    sb.append(sUrl);
                }
            }
        }
        return sb == null ? "" : sb.toString();
    }

    /**
     * Uses the same filter and order as getUrlPathNewList, so the j-th path given here replaces
     * the path of the j-th entry that list returned.
     */
    public void setNewUserPaths(List<String> newUserPaths){
        int j=0;
        for (int i = 0; i < getData().size(); i++) {
            TempPicVo tempPicVo = getData().get(i);
            // Stops once the paths run out; if more paths are given than there are eligible
            // entries, the extras are ignored when the loop ends.
            if (j>=newUserPaths.size()){
                return;
            }

            if(tempPicVo.isNew &tempPicVo.state) {
                tempPicVo.path = newUserPaths.get(j);
                j++;
            }
        }
    }


    @Override
    protected void convert(BaseRecyclerHolder helper, TempPicVo item) {
        // Pictures load their path and show the delete icon. The add button gets a transparent
        // image over the add-pictures background, and its delete icon is hidden.
        if (item.state) {
            ImageManager.load(getContext(), (ImageView) helper.getView(R.id.iv_image), item.path);
            helper.setBackgroundRes(R.id.iv_image,R.drawable.shape_round_border);
        } else {
            ((ImageView) helper.getView(R.id.iv_image)).setImageResource(R.color.transparent);
            helper.setBackgroundRes(R.id.iv_image,R.drawable.common_add_pictures);
        }

        helper.setVisible(R.id.iv_delete, item.state);

    }
}

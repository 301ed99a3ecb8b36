package com.melvotix.melvotix.widget;

import android.app.Activity;
import android.text.TextUtils;

import com.melvotix.melvotix.module.webview.vo.ShareDataVo;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Shares a web page (link, title, description and thumb) to a platform through Umeng, then tells
 * the screen that asked last (setInterface) which platform it went to.
 */
public class Share {
    private static ShareInterface shareInterface;

    public static void setInterface(ShareInterface shareInterface) {
        Share.shareInterface = shareInterface;
    }

    /**
     * The thumb is imgUrl, or the drawable_imgUrl resource when imgUrl is empty.
     */
    public static void share(Activity activity, ShareDataVo shareDataVo, SHARE_MEDIA shareMedia) {
        UMWeb web = new UMWeb(shareDataVo.url);
        web.setTitle(shareDataVo.title);
        web.setDescription(shareDataVo.describe);
        web.setThumb(TextUtils.isEmpty(shareDataVo.imgUrl)
                ? new UMImage(activity, shareDataVo.drawable_imgUrl)
                : new UMImage(activity, shareDataVo.imgUrl));
        new ShareAction(activity).setPlatform(shareMedia).withMedia(web).share();
        if (shareInterface != null) {
            shareInterface.shareCallback(shareMedia.ordinal());
        }
    }

    public interface ShareInterface {
        /**
         * share_media is the ordinal of the SHARE_MEDIA shared to.
         */
        void shareCallback(int share_media);
    }
}

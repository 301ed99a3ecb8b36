// Stand-in for Umeng Share's ShareAction (com.umeng.umsdk:share-core): not served by Maven Central.
// The real share() hands the web page to the platform's app (WeChat), which is not here: this one
// keeps each page shared, with its platform, instead.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

public class ShareAction {
    private static final List<String[]> SHARED = new ArrayList<>();
    private SHARE_MEDIA platform;
    private UMWeb web;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public void share() {
        synchronized (SHARED) {
            SHARED.add(new String[]{platform.name(), web.toUrl(), web.getTitle(), web.getDescription(),
                    web.getThumbImage().toUrl()});
        }
    }

    /** Every page shared, oldest first, each {platform, url, title, description, thumb}. */
    public static List<String[]> getShared() {
        synchronized (SHARED) {
            return new ArrayList<>(SHARED);
        }
    }
}

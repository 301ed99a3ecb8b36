// Stand-in for Umeng Share's SHARE_MEDIA (com.umeng.umsdk:share-core): not served by Maven Central.
// Only the platforms the app shares to. Umeng's ShareAction hands a web page to the platform's app
// (WeChat), which is not here: each platform keeps what was shared to it instead.
package com.umeng.socialize.bean;

import java.util.ArrayList;
import java.util.List;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE;

    private final List<String[]> shared = new ArrayList<>();

    /** What ShareAction.setPlatform(this).withMedia(UMWeb).share() sends: the link, title, description and thumb. */
    public synchronized void share(String url, String title, String description, String thumb) {
        shared.add(new String[]{url, title, description, thumb});
    }

    /** Every page shared to this platform, oldest first, each {url, title, description, thumb}. */
    public synchronized List<String[]> getShared() {
        return new ArrayList<>(shared);
    }
}

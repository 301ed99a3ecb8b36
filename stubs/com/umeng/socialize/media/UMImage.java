// Stand-in for Umeng Share's UMImage (com.umeng.umsdk:share-core): not served by Maven Central.
// An image to share, by its address or as a resource of the app; the real one loads the picture
// when sharing, this one keeps its address (android.resource://<package>/<id> for a resource).
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }

    public UMImage(Context context, int resId) {
        this.url = "android.resource://" + context.getPackageName() + "/" + resId;
    }

    public String toUrl() {
        return url;
    }
}

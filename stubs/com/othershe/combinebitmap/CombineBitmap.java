// Stand-in for CombineBitmap (com.othershe.combinebitmap): not served by Maven Central.
// Entry point: CombineBitmap.init(context) starts a Builder.
package com.othershe.combinebitmap;

import android.content.Context;

public class CombineBitmap {

    private CombineBitmap() {
    }

    public static Builder init(Context context) {
        return new Builder(context);
    }
}

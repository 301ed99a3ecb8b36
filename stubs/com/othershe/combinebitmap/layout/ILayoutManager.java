// Stand-in for CombineBitmap (com.othershe.combinebitmap): not served by Maven Central.
// Places the tiles of a combined bitmap.
package com.othershe.combinebitmap.layout;

import android.graphics.Rect;

public interface ILayoutManager {

    /** The rectangles of count tiles inside a size x size square, gap pixels apart. */
    Rect[] layout(int size, int gap, int count);
}

// Stand-in for CombineBitmap (com.othershe.combinebitmap): not served by Maven Central.
// Told which tile of a combined bitmap was tapped.
package com.othershe.combinebitmap.listener;

public interface OnSubItemClickListener {

    void onSubItemClick(int index);
}

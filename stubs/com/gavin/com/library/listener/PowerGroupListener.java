// Stand-in for PowerfulStickyDecoration (com.gavin.com.library): not served by Maven Central.
// Names the group of each adapter position (null: no group) and builds its header view.
package com.gavin.com.library.listener;

import android.view.View;

public interface PowerGroupListener {

    String getGroupName(int position);

    View getGroupView(int position);
}

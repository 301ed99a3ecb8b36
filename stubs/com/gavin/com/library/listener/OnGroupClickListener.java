// Stand-in for PowerfulStickyDecoration (com.gavin.com.library): not served by Maven Central.
// Told when a group header is tapped: the group's first adapter position and the id of the
// header's child view under the finger (the header's own id, View.NO_ID when it has none).
package com.gavin.com.library.listener;

public interface OnGroupClickListener {

    void onClick(int position, int id);
}

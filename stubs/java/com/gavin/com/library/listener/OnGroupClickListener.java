// Stand-in for StickyDecoration's OnGroupClickListener: told when a group header is tapped.
package com.gavin.com.library.listener;

public interface OnGroupClickListener {
    void onClick(int position, int id);
}

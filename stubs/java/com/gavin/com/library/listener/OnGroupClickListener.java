// Stand-in for StickyDecoration's OnGroupClickListener: the type the builder takes; the stand-in reports no header taps.
package com.gavin.com.library.listener;

public interface OnGroupClickListener {
    void onClick(int position, int id);
}

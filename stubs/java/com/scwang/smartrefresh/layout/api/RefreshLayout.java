// Stand-in for SmartRefreshLayout 1.0.x's RefreshLayout: the layout as its listeners see it ("Loadmore" spelling of 1.0.x).
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}

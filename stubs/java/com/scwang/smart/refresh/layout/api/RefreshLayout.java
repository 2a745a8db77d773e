// Stand-in for SmartRefreshLayout's RefreshLayout interface (io.github.scwang90:refresh-layout-kernel).
// The served builds are made on the pre-AndroidX support library and can't run beside AndroidX here.
package com.scwang.smart.refresh.layout.api;

public interface RefreshLayout {
    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();

    RefreshLayout setEnableLoadMore(boolean enabled);

    boolean autoRefresh();
}

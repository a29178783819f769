/*
 * Single no-argument callback, onLoadMore, with no return value.
 */
package com.quatevio.patients.common;

public interface LoadMoreCallbacks {
    void onLoadMore();
}

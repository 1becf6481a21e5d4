/*
 * The two questions the pull layout asks of its content before a pull.
 */
package com.syvazo.ui;

/**
 * The content of a PullToRefreshLayout: it tells whether a pull may start from where it is now.
 */
public interface Pullable {

    boolean canPullDown();

    boolean canPullUp();
}

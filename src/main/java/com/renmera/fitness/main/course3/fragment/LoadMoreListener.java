package com.renmera.fitness.main.course3.fragment;

/**
 * What a channel's list page asks of its channel: open the header again, load the next page.
 */
public interface LoadMoreListener {
    void expandAppBarLayout();

    void onLoadMore();
}

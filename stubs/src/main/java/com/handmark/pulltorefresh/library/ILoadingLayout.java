// Stand-in for the pull-to-refresh library (com.handmark.pulltorefresh, a modified fork that no registry serves):
// the labels a loading header/footer shows.
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {
    void setLastUpdatedLabel(CharSequence label);

    void setPullLabel(CharSequence pullLabel);

    void setRefreshingLabel(CharSequence refreshingLabel);

    void setReleaseLabel(CharSequence releaseLabel);
}

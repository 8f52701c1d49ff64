// Stand-in for the pull-to-refresh library (com.handmark.pulltorefresh, not served): the header/footer shown
// while pulling, an image and two lines of text that follow the pull state.
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.ILoadingLayout;

public class LoadingLayout extends LinearLayout implements ILoadingLayout {
    private final ImageView headerImage;
    private final TextView headerText;
    private final TextView subText;
    private CharSequence pullLabel;
    private CharSequence refreshingLabel;
    private CharSequence releaseLabel;

    public LoadingLayout(Context context, boolean start) {
        super(context);
        setGravity(Gravity.CENTER);
        setOrientation(HORIZONTAL);
        headerImage = new ImageView(context);
        headerImage.setBackgroundColor(Color.LTGRAY);
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        addView(headerImage, new LayoutParams(size, size));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        headerText = new TextView(context);
        headerText.setTextColor(Color.DKGRAY);
        subText = new TextView(context);
        subText.setTextColor(Color.GRAY);
        subText.setVisibility(View.GONE);
        texts.addView(headerText);
        texts.addView(subText);
        addView(texts);
        pullLabel = start ? "Pull to refresh" : "Pull to load more";
        releaseLabel = "Release to refresh";
        refreshingLabel = "Loading...";
        reset();
    }

    public ImageView getHeaderImage() {
        return headerImage;
    }

    public final int getContentSize() {
        return getHeight();
    }

    public void reset() {
        headerText.setText(pullLabel);
    }

    public void pullToRefresh() {
        headerText.setText(pullLabel);
    }

    public void releaseToRefresh() {
        headerText.setText(releaseLabel);
    }

    public void refreshing() {
        headerText.setText(refreshingLabel);
    }

    @Override
    public void setLastUpdatedLabel(CharSequence label) {
        subText.setText(label);
        subText.setVisibility(TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setPullLabel(CharSequence pullLabel) {
        this.pullLabel = pullLabel;
        reset();
    }

    @Override
    public void setRefreshingLabel(CharSequence refreshingLabel) {
        this.refreshingLabel = refreshingLabel;
    }

    @Override
    public void setReleaseLabel(CharSequence releaseLabel) {
        this.releaseLabel = releaseLabel;
    }
}

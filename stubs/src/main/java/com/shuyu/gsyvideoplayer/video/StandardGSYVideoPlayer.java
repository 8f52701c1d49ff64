// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer, a video player library no registry serves here).
// Only the members the app calls. No video is decoded or drawn: the players keep their source, state and
// settings and show their own layout; the manager plays nothing.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

/** The standard player with its controls: a top bar with the back button and the title over the player's layout. */
public abstract class StandardGSYVideoPlayer extends GSYBaseVideoPlayer {
    private TextView mTitleTextView;
    private ImageView mBackButton;

    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public StandardGSYVideoPlayer(Context context) {
        super(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        LinearLayout topBar = new LinearLayout(context);
        topBar.setOrientation(LinearLayout.HORIZONTAL);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);
        mBackButton = new ImageView(context);
        topBar.addView(mBackButton, new LinearLayout.LayoutParams(size, size));
        mTitleTextView = new TextView(context);
        mTitleTextView.setTextColor(0xFFFFFFFF);
        topBar.addView(mTitleTextView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(topBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    @Override
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        boolean set = super.setUp(url, cacheWithPlay, title);
        mTitleTextView.setText(title);
        return set;
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }
}

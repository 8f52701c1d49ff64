/*
 * Follow button with three display states that callers switch between: loading, not followed, and
 * followed. Each state method sets the progress bar's visibility, and the two settled states also
 * set the label, background and text color. The inner layout is disabled only while loading, which
 * blocks repeat taps until a settled state is applied.
 */
package com.renmera.sns.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.renmera.circle.R;

public class FollowButton extends LinearLayout {

    private ProgressBar follow_pb;
    private TextView follow_tv;
    private LinearLayout follow_ll;

    public FollowButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.circle_sns_follow_button_layout, this);
        follow_pb = (ProgressBar) findViewById(R.id.follow_ornot_pb);
        follow_tv = (TextView) findViewById(R.id.follow_ornot_text);
        follow_ll = (LinearLayout) findViewById(R.id.follow_ornot);
        // Enabled at construction; the label and background come from the layout until a state
        // method sets them.
        follow_ll.setEnabled(true);
    }


    /**
     * Shows the spinner and disables the button but leaves the label and background alone, so the
     * previous state's look stays under the spinner.
     */
    public void setFollowingState(){
        follow_pb.setVisibility(VISIBLE);
        follow_ll.setEnabled(false);
    }

    /**
     * Hides the spinner and sets the unfollowed label, orange background and white text, then
     * enables the button again.
     */
    public void setUnFollowState(){
        follow_pb.setVisibility(GONE);
        follow_tv.setText("关注");
        follow_ll.setBackgroundResource(R.drawable.circle_sns_corner_orange);
        follow_tv.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        follow_ll.setEnabled(true);
    }

    /**
     * Hides the spinner and sets the followed label, light grey background and darker text,
     * keeping the button enabled.
     */
    public void setHasFollowState(){
        follow_pb.setVisibility(GONE);
        follow_tv.setText("已关注");
        follow_ll.setBackgroundResource(R.drawable.circle_sns_corner_greyf2);
        follow_tv.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_black60));
        follow_ll.setEnabled(true);
    }
}

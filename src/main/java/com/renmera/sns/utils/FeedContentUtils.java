package com.renmera.sns.utils;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.common.business.router.UrlRouter;
import com.renmera.sns.bean.Feed;
import com.renmera.sns.bean.FeedArgumentBean;

/**
 * The text of a feed: its topic ("[topic]", in the circle's colour, a tap opens the topic's page)
 * before the content.
 */
public class FeedContentUtils {

    private static final int TOPIC_COLOR = Color.parseColor("#FF6040");

    public static void setFeedContent(final Activity activity, TextView textView, String content, final FeedArgumentBean ext) {
        if (textView == null) {
            return;
        }
        SpannableStringBuilder text = new SpannableStringBuilder();
        String topic = ext == null ? "" : ext.getShowTitle();
        if (!TextUtils.isEmpty(topic)) {
            text.append(topic);
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (activity != null && !TextUtils.isEmpty(ext.skilUrl)) {
                        new UrlRouter(activity).router(ext.skilUrl);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(TOPIC_COLOR);
                    ds.setUnderlineText(false);
                }
            }, 0, topic.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        if (!TextUtils.isEmpty(content)) {
            text.append(content);
        }
        textView.setText(text);
    }

    /**
     * A feed's text with its topic, as setFeedContent shows it.
     */
    public static void setFeedContent2(Activity activity, TextView textView, Feed feed) {
        if (feed == null) {
            return;
        }
        setFeedContent(activity, textView, feed.content, feed.ext);
    }
}

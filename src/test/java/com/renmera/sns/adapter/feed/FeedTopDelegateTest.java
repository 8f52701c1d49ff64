package com.renmera.sns.adapter.feed;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.renmera.circle.R;
import com.renmera.commonui.utils.ListItem;
import com.renmera.sns.bean.FeedPicListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** The picture banner of a feed detail, when its row is reused for a feed with pictures. */
@RunWith(RobolectricTestRunner.class)
public class FeedTopDelegateTest {

    @Test
    public void aRowFirstBoundWithoutPicturesShowsTheBannerOfTheNextFeed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FeedTopDelegate delegate = new FeedTopDelegate(activity);
        RecyclerView.ViewHolder holder = delegate.onCreateViewHolder(new FrameLayout(activity));
        FeedPicListBean none = new FeedPicListBean();
        delegate.onBindViewHolder(Collections.<ListItem>singletonList(none), 0, holder, Collections.emptyList());
        FeedPicListBean pictures = new FeedPicListBean();
        pictures.setFeedPicList("http://127.0.0.1:9/a.jpg,http://127.0.0.1:9/b.jpg");
        delegate.onBindViewHolder(Collections.<ListItem>singletonList(pictures), 0, holder, Collections.emptyList());

        ViewGroup.LayoutParams root = holder.itemView.findViewById(R.id.rl_banner_root).getLayoutParams();
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, root.width);
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, root.height);
    }
}

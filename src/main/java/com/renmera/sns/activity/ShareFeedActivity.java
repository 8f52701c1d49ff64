/*
 * Shows the screen that appears after a post is published. It holds a success title, a prompt
 * built from the praise count and prize text of the SuccessBean.DataBean passed as "shareData",
 * and a horizontal row of two share targets, WeChat and Moments. onCreate reads the extra first
 * and skips all view setup if it is missing, because parseBundle has already called finish.
 * Tapping a target copies the title, content, picture and skip URL into a ShareTemp and passes it
 * to ShareManager with umShareListener. That listener shows a loading dialog on start, hides it
 * with a toast on each outcome, and closes the screen only after a successful share.
 */
package com.renmera.sns.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.BaseActivity;
import com.common.business.bean.SuccessBean;
import com.common.business.utils.HtmlUtils.HtmlTextBuilder;
import com.renmera.business.adapter.BaseRecycleAdapter;
import com.renmera.circle.R;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.ToastUtils;
import com.renmera.share.bean.ShareTemp;
import com.renmera.share.core.ShareManager;
import com.renmera.sns.adapter.CircleShareAdapter;
import com.renmera.sns.bean.CircleShareBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;

/**
 * 发送成功后，分享的界面
 */
public class ShareFeedActivity extends BaseActivity {

    /**
     * Set only from the "shareData" extra. Every view step and every share reads from it, so it
     * must be non-null before initView runs.
     */
    private SuccessBean.DataBean shareDataBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.circle_activity_postfeed_success);
        parseBundle();
        // parseBundle has already called finish in this case. Returning here keeps initView from
        // reading the null bean.
        if (shareDataBean == null) {
            return;
        }
        initView();
    }

    private void parseBundle() {
        shareDataBean = (SuccessBean.DataBean) getIntent().getSerializableExtra("shareData");
        if (shareDataBean == null) {
            finish();
        }
    }

    private void initView() {
        TextView tv_success = findViewById(R.id.tv_success);
        // The pieces are joined in order: a light slash, the dark title text, then another light
        // slash.
        CharSequence successText = new HtmlTextBuilder()
                .setHtmlText("#D8D8D8", "/")
                .setHtmlText("#333333", "　发布成功　")
                .setHtmlText("#D8D8D8", "/")
                .build();
        tv_success.setText(successText);
        TextView tv_content = findViewById(R.id.tv_content);
        // The praise count and prize text go in the highlight colour, between fixed grey sentence
        // parts.
        CharSequence htmlText = new HtmlTextBuilder()
                .setHtmlText("#666666", "现在分享好友，点赞数超")
                .setHtmlText("#FF6040", shareDataBean.getPraiseNum())
                .setHtmlText("#666666", ",可得")
                .setHtmlText("#FF6040", shareDataBean.getPrizeText())
                .setHtmlText("#666666", "哦(每周一结算)")
                .build();
        tv_content.setText(htmlText);
        findViewById(R.id.view_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                ShareFeedActivity.this.finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        initRecycleView();
    }

    private void initRecycleView() {
        RecyclerView rv_share = findViewById(R.id.rv_share);
        // Horizontal and not reversed, so the targets run left to right in list order.
        rv_share.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        ArrayList<CircleShareBean> list = new ArrayList<>();
        list.add(new CircleShareBean(com.renmera.share.R.drawable.share_icon_weixin, "微信", SHARE_MEDIA.WEIXIN));
        list.add(new CircleShareBean(com.renmera.share.R.drawable.share_icon_weixin_circle, "朋友圈", SHARE_MEDIA.WEIXIN_CIRCLE));
        CircleShareAdapter adapter = new CircleShareAdapter(list);
        rv_share.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecycleAdapter.ItemClickListener() {
            @Override
            public void onClick(int position) {
                // The media value picks the share target. A target with no media does nothing.
                SHARE_MEDIA type = list.get(position).getMedia();
                if (type == null)
                    return;
                ShareTemp shareTemp = new ShareTemp();
                shareTemp.shareTitle = shareDataBean.getTitle();
                shareTemp.content = shareDataBean.getContent();
                shareTemp.imageUrl = shareDataBean.getPicUrl();
                shareTemp.shareUrl = shareDataBean.getSkipUrl();
                ShareManager.share(ShareFeedActivity.this, true, type, shareTemp, umShareListener);
            }
        });
    }

    /**
     * Created with the activity and passed to each share call. Every callback hides the loading
     * dialog that onStart showed.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            showLoadingDialog();
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            hideLoadingDialog();
            ToastUtils.makeText(ShareFeedActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
            // The isFinishing check keeps finish from being called on a screen that is already
            // closing.
            if (!isFinishing()) {
                LogUtils.i(TAG, "=================onComplete finish");
                finish();
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            hideLoadingDialog();
            ToastUtils.makeText(ShareFeedActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            hideLoadingDialog();
            ToastUtils.makeText(ShareFeedActivity.this, "取消分享", Toast.LENGTH_SHORT).show();
        }
    };
}

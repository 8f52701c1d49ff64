/* Stand-in for the Youzan shop SDK (com.youzan.sdk, served only from Youzan's own repository): the shop web container, not rebuilt; */
/* a plain WebView that keeps the app's event subscribers and the synced shop token. */
package com.youzan.sdk.web.plugin;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.youzan.sdk.YouzanToken;
import com.youzan.sdk.event.AbsShareEvent;
import com.youzan.sdk.event.Event;
import com.youzan.sdk.model.goods.GoodsShareModel;

import java.util.ArrayList;
import java.util.List;

public class YouzanBrowser extends WebView implements YouzanClient {
    private final List<Event> events = new ArrayList<>();
    private YouzanToken token;

    public YouzanBrowser(Context context) {
        super(context);
    }

    public YouzanBrowser(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void subscribe(Event event) {
        if (event != null) {
            events.add(event);
        }
    }

    /** Keeps the shop login; the shop's own session sync is not rebuilt. */
    @Override
    public void sync(YouzanToken token) {
        this.token = token;
    }

    public YouzanToken getToken() {
        return token;
    }

    /** Goes back in the page history; false when there is none. */
    public boolean pageGoBack() {
        if (canGoBack()) {
            goBack();
            return true;
        }
        return false;
    }

    /** Hands the current page to the share subscribers. */
    public void sharePage() {
        GoodsShareModel model = new GoodsShareModel(getTitle(), "", getUrl(), "");
        for (Event event : events) {
            if (event instanceof AbsShareEvent) {
                ((AbsShareEvent) event).call(this, model);
            }
        }
    }

    /** The picked file for the page's chooser; the page's upload is not rebuilt. */
    public boolean receiveFile(int requestCode, Intent data) {
        return false;
    }
}

package com.renmera.storedetail.bean;

import com.renmera.commonui.utils.ListItem;
import com.renmera.net.model.CommonResponse;

import java.io.Serializable;
import java.util.List;

/** The first feeds of the store's club (GroupService getGroupFeedList), shown as a strip of pictures. */
public class StoreDetailStoreSocialFeedListBean extends CommonResponse implements Serializable, ListItem {

    private List<SocialFeedItem> data;

    public List<SocialFeedItem> getData() {
        return data;
    }

    public void setData(List<SocialFeedItem> data) {
        this.data = data;
    }

    public static class SocialFeedItem implements Serializable {
        private String pic;

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }
    }
}

package com.renmera.fitness.main.home3.bean.response.homefragment;

import com.renmera.net.model.CommonResponse;

import java.io.Serializable;
import java.util.List;

/**
 * A picture box of the home page (the new-user guide and the superior products): its style
 * ("1" a horizontal list, "2" three pictures, "3" four) and its pictures, each with its place in the box.
 */
public class HomefragmentUserGuideResponseBean extends CommonResponse implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String type;
        private List<ListBean> list;

        public String getType() {
            return type;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean implements Serializable {

            /** "1".."4": the picture's place in the three- or four-picture box */
            private String boxTemplatePlace;
            private String pictureUrl;
            private String linkUrl;

            public String getBoxTemplatePlace() {
                return boxTemplatePlace;
            }

            public String getPictureUrl() {
                return pictureUrl;
            }

            public String getLinkUrl() {
                return linkUrl;
            }
        }
    }
}

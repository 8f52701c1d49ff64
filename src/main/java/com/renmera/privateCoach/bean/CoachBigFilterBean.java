package com.renmera.privateCoach.bean;

import com.renmera.net.model.CommonBean;
import java.io.Serializable;
import java.util.List;

/** Sections of the coach filter page. */
public class CoachBigFilterBean extends CommonBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /** One filter section; showType 2 shows pictures (imgForm.isLong 0 square, else long), else text; isRadio 1 single choice, 0 multiple; foldRow rows shown while folded. */
    public static class DataBean implements Serializable {
        private String title;
        private String filterKey;
        private int showType;
        private int isRadio;
        private int foldRow;
        private ImgForm imgForm;
        private List<OptionsBean> options;
        /** local: the picked option's description */
        private String tip;
        /** local: folded to foldRow rows */
        private boolean fold;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getFilterKey() {
            return filterKey;
        }

        public void setFilterKey(String filterKey) {
            this.filterKey = filterKey;
        }

        public int getShowType() {
            return showType;
        }

        public void setShowType(int showType) {
            this.showType = showType;
        }

        public int getIsRadio() {
            return isRadio;
        }

        public void setIsRadio(int isRadio) {
            this.isRadio = isRadio;
        }

        public int getFoldRow() {
            return foldRow;
        }

        public void setFoldRow(int foldRow) {
            this.foldRow = foldRow;
        }

        public ImgForm getImgForm() {
            return imgForm;
        }

        public void setImgForm(ImgForm imgForm) {
            this.imgForm = imgForm;
        }

        public List<OptionsBean> getOptions() {
            return options;
        }

        public void setOptions(List<OptionsBean> options) {
            this.options = options;
        }

        public String getTip() {
            return tip;
        }

        public void setTip(String tip) {
            this.tip = tip;
        }

        public boolean isFold() {
            return fold;
        }

        public void setFold(boolean fold) {
            this.fold = fold;
        }

        public static class ImgForm implements Serializable {
            private int isLong;

            public int getIsLong() {
                return isLong;
            }

            public void setIsLong(int isLong) {
                this.isLong = isLong;
            }
        }

        public static class OptionsBean implements Serializable {
            private String id;
            private String name;
            private String desc;
            private String pic;
            /** local: picked */
            private boolean selected;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }
    }
}

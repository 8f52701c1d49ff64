/*
 * Carries a body-composition report response: the outer class, also a ListItem, adds a
 * CompositionReport payload and an untyped page value to CommonResponse. CompositionReport has
 * private fields, getters and no setters or constructors, so its values can only be filled by
 * reflection, such as the Gson mapping whose @SerializedName the file uses. Its String getters
 * turn null into "" and its List getters into a new empty ArrayList. The lists hold BcaItem,
 * FayItem, PartFatUnit, PartMusUnit and AttentionUnit entries, each mapping the JSON key "code"
 * onto a field named codeX.
 */
package com.renmera.exerciseplan.bean;

import com.google.gson.annotations.SerializedName;
import com.renmera.commonui.utils.ListItem;
import com.renmera.net.model.CommonResponse;

import java.util.ArrayList;
import java.util.List;

public class QueryBodyComposition extends CommonResponse implements ListItem {
    /**
     * Null until setData is called; getData does not guard it, so callers must check for null.
     */
    private CompositionReport data;
    private Object            page;

    public CompositionReport getData() {
        return data;
    }

    public void setData(CompositionReport data) {
        this.data = data;
    }

    public Object getPage() {
        return page;
    }

    public void setPage(Object page) {
        this.page = page;
    }

    /**
     * Read-only report: callers can only read values, and each String getter yields "" when the
     * field is missing.
     */
    public static class CompositionReport {

        private String userId;
        private String physique;
        private String physiqueDesc;
        /**
         * physiqueIndex and healthRank are ints, so a missing value reads as 0, the same as a real
         * zero.
         */
        private int physiqueIndex;
        /**
         * Score and age are kept as Strings, so numeric parsing and formatting are left to the
         * caller.
         */
        private String healthScore;
        private String physicalAge;
        private int healthRank;
        /**
         * The only reference field here returned unguarded; getHealthRankList may return null, and
         * its runtime type is not fixed by this class.
         */
        private Object healthRankList;
        private String muc;
        private String fc;
        private String prompt;
        private String date;
        private List<String> physiqueList;
        private List<BcaItem> bcaList;
        private List<PartFatUnit> partFatUnitList;
        private List<PartMusUnit> partMusUnitList;
        private List<AttentionUnit> attentionUnitList;
        private List<FayItem> fayList;

        public String getUserId() {
            return null == userId ? "" : userId;
        }

        public String getPhysique() {
            return null == physique ? "" : physique;
        }

        public String getPhysiqueDesc() {
            return null == physiqueDesc ? "" : physiqueDesc;
        }

        public int getPhysiqueIndex() {
            return physiqueIndex;
        }

        public String getHealthScore() {
            return null == healthScore ? "" : healthScore;
        }

        public String getPhysicalAge() {
            return null == physicalAge ? "" : physicalAge;
        }

        public int getHealthRank() {
            return healthRank;
        }

        public Object getHealthRankList() {
            return healthRankList;
        }

        public String getMuc() {
            return null == muc ? "" : muc;
        }

        public String getFc() {
            return null == fc ? "" : fc;
        }

        public String getPrompt() {
            return null == prompt ? "" : prompt;
        }

        public String getDate() {
            return null == date ? "" : date;
        }

        public List<String> getPhysiqueList() {
            // The fallback list is new on each call and not stored, so adding to it while the
            // field is null leaves the report unchanged.
            return null == physiqueList ? new ArrayList<>() : physiqueList;
        }

        public List<AttentionUnit> getAttentionUnitList() {
            return null == attentionUnitList ? new ArrayList<>() : attentionUnitList;
        }

        public List<BcaItem> getBcaList() {
            return null == bcaList ? new ArrayList<>() : bcaList;
        }

        public List<FayItem> getFayList() {
            return null == fayList ? new ArrayList<>() : fayList;
        }

        public List<PartFatUnit> getPartFatUnitList() {
            return null == partFatUnitList ? new ArrayList<>() : partFatUnitList;
        }

        public List<PartMusUnit> getPartMusUnitList() {
            return null == partMusUnitList ? new ArrayList<>() : partMusUnitList;
        }

        public static class FayItem {

            /**
             * Binds the JSON key "code" to codeX; the field can be renamed safely, but changing
             * the annotation value changes which key is read.
             */
            @SerializedName("code")
            private String codeX;
            private String value;

            private String unit;

            private String change;
            private String title;
            private int    status;
            private int    changeStatus;
            private String codeImage;
            /**
             * Set only through the constructor; this class gives it no getter.
             */
            private String score;


            /**
             * Parameter order is codeImage, title, score; all other fields stay null or 0, so
             * their getters return "" or 0. Declaring this constructor removes the implicit
             * no-argument constructor.
             */
            public FayItem(String codeImage, String title, String score) {
                this.title = title;
                this.codeImage = codeImage;
                this.score = score;
            }

            public String getCodeX() {
                return null == codeX ? "" : codeX;
            }

            public void setCodeX(String codeX) {
                this.codeX = codeX;
            }

            public String getValue() {
                return null == value ? "" : value;
            }

            public void setValue(String value) {
                this.value = value;
            }

            public String getChange() {
                return null == change ? "" : change;
            }

            public void setChange(String change) {
                this.change = change;
            }

            public String getTitle() {
                return null == title ? "" : title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getChangeStatus() {
                return changeStatus;
            }

            public void setChangeStatus(int changeStatus) {
                this.changeStatus = changeStatus;
            }

            public String getCodeImage() {
                return null == codeImage ? "" : codeImage;
            }

            public void setCodeImage(String codeImage) {
                this.codeImage =codeImage;
            }

            public String getUnit() {
                // Same null-to-"" rule as the other getters, written with the test inverted.
                return null != unit ? unit : "";
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }
        }

        /**
         * Read-only unit carrying a code, percent, value, unit, title and int level; all String
         * getters fall back to "".
         */
        public static class PartFatUnit {

            @SerializedName("code")
            private String codeX;
            private String percent;
            private String unit;
            private String title;
            private int    level;
            private String val;

            public String getCodeX() {
                return null == codeX ? "" : codeX;
            }

            public String getPercent() {
                return null == percent ? "" : percent;
            }

            public String getVal() {
                return null == val ? "" : val;
            }

            public String getTitle() {
                return null == title ? "" : title;
            }

            public String getUnit() {
                return null == unit ? "" : unit;
            }

            public int getLevel() {
                return level;
            }
        }

        public static class PartMusUnit {

            @SerializedName("code")
            private String codeX;
            private String val;
            private String title;
            private String unit;
            private int    level;

            public String getCodeX() {
                return null == codeX ? "" : codeX;
            }

            public String getVal() {
                // A missing muscle value reads as the placeholder "- -", not "", so an isEmpty
                // check will not detect it.
                return null == val ? "- -" : val;
            }

            public String getTitle() {
                return null == title ? "" : title;
            }

            public String getUnit() {
                return null == unit ? "" : unit;
            }

            public int getLevel() {
                return level;
            }
        }

        /**
         * Unlike the regional units, this class has setters, so its entries can also be built or
         * changed in code.
         */
        public static class AttentionUnit {

            @SerializedName("code")
            private String codeX;
            private String value;

            private String adjustValue;
            private String title;
            private int    status;

            private String codeImage;
            private String unit;

            public String getCodeX() {
                return null == codeX ? "" : codeX;
            }

            public void setCodeX(String codeX) {
                this.codeX = codeX;
            }

            public String getValue() {
                return null == value ? "" : value;
            }

            public void setValue(String value) {
                this.value = value;
            }

            public String getAdjustValue() {
                return null == adjustValue ? "" : adjustValue;
            }

            public void setAdjustValue(String adjustValue) {
                this.adjustValue = adjustValue;
            }

            public String getTitle() {
                return null == title ? "" : title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            /**
             * getImageCode and setImageCode read and write the codeImage field; under default
             * field naming the JSON key is still "codeImage".
             */
            public String getImageCode() {
                return null == codeImage ? "" : codeImage;
            }

            public void setImageCode(String codeImage) {
                this.codeImage = codeImage;
            }

            public String getUnit() {
                return null == unit ? "" : unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

        }

        /**
         * Same shape as FayItem, with a score that also has a getter and setter.
         */
        public static class BcaItem {

            private String value;
            private String unit;

            @SerializedName("code")
            private String codeX;

            private int                  status;
            private String               change;
            private int                  changeStatus;
            private String               title;
            private String               codeImage;
            /**
             * Package-private, so code in the same package can read it directly and bypass the
             * null guard in getScore.
             */
            String score;

            /**
             * Parameter order is codeImage, title, score, which differs from the assignment order
             * below; swapping arguments would put the image code in the title.
             */
            public BcaItem(String codeImage, String title, String score) {
                this.title = title;
                this.codeImage = codeImage;
                this.score = score;
            }


            public String getCodeX() {
                return null == codeX ? "" : codeX;
            }

            public void setCodeX(String codeX) {
                this.codeX = codeX;
            }

            public String getValue() {
                return null == value ? "" : value;
            }

            public void setValue(String value) {
                this.value = value;
            }

            public String getChange() {
                return null == change ? "" : change;
            }

            public void setChange(String change) {
                this.change = change;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getChangeStatus() {
                return changeStatus;
            }

            public void setChangeStatus(int changeStatus) {
                this.changeStatus = changeStatus;
            }

            public String getUnit() {
                return null == unit ? "" : unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public String getTitle() {
                return null == title ? "" : title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getCodeImage() {
                return null == codeImage ? "" : codeImage;
            }

            public void setCodeImage(String codeImage) {
                this.codeImage = codeImage;
            }

            public String getScore() {
                // A missing score reads as "", so an absent score and an empty one cannot be told
                // apart.
                return null == score ? "" : score;
            }

            public void setScore(String score) {
                this.score = score;
            }
        }

    }
}

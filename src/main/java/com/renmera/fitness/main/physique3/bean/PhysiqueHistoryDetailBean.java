/*
 * Holds one physique history record for passing between Android components. The outer bean wraps a
 * single DataBean. DataBean carries score, age, title and rate values, lists of per-part fat and
 * per-part muscle entries, and a list of body-index entries, each with its own list of text and
 * colour fragments. Every level implements Parcelable by hand: writeToParcel writes the fields in
 * a fixed sequence, and a protected Parcel constructor, reached through that class's CREATOR,
 * reads them back in the same sequence. Reading the outer bean therefore cascades through
 * DataBean's CREATOR into each nested CREATOR. Getters and setters return and store the same
 * object and list references without copying.
 */
package com.renmera.fitness.main.physique3.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.renmera.commonui.utils.ListItem;
import com.renmera.net.model.CommonBean;

import java.util.ArrayList;
import java.util.List;

public class PhysiqueHistoryDetailBean extends CommonBean implements Parcelable, ListItem {

    /**
     * This is the single payload and may be null; writeParcelable then writes a null marker, and
     * the Parcel constructor restores null.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }


    /**
     * Returns 0 because nothing written is a file descriptor; the nested classes below do the same
     * for the same reason.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable writes DataBean's class name ahead of its fields, which is why the
        // reading side must pass a class loader that can load DataBean.
        dest.writeParcelable(this.data, flags);
    }

    public PhysiqueHistoryDetailBean() {
    }

    protected PhysiqueHistoryDetailBean(Parcel in) {
        // Resolves the class name written by writeParcelable and then builds the object through
        // DataBean.CREATOR.
        this.data = in.readParcelable(DataBean.class.getClassLoader());
    }

    /**
     * Android finds this public static CREATOR field by name when a PhysiqueHistoryDetailBean is
     * read from a parcel, so its name and type must stay as they are.
     */
    public static final Parcelable.Creator<PhysiqueHistoryDetailBean> CREATOR = new Parcelable.Creator<PhysiqueHistoryDetailBean>() {
        @Override
        public PhysiqueHistoryDetailBean createFromParcel(Parcel source) {
            return new PhysiqueHistoryDetailBean(source);
        }

        @Override
        public PhysiqueHistoryDetailBean[] newArray(int size) {
            // Only allocates the array; every slot stays null for the caller to fill.
            return new PhysiqueHistoryDetailBean[size];
        }
    };

    /**
     * Carries all values of one record. Its writeToParcel and its Parcel constructor must list the
     * fields in the same order and with the same types. A Parcel stores no field names, so one
     * mismatch shifts every later read onto the wrong field.
     */
    public static class DataBean implements Parcelable {

        private float healthScore;
        private float physicalAge;
        private String physiqueTitle;
        private String physiqueDesc;
        private float stapleFoodRate;
        private float vegetablesRate;
        private float proteinRate;
        private float groupId;
        private String groupCode;
        private float bodyFatRateLevel;
        private float mch;
        private float wch;
        private List<PartFatBean> partFatList;
        private List<PartMusBean> partMusList;
        private List<BodyIndexDescListBean> bodyIndexDescList;
        private List<String> physiqueTitleList;

        public float getHealthScore() {
            return healthScore;
        }

        public void setHealthScore(float healthScore) {
            this.healthScore = healthScore;
        }

        public float getPhysicalAge() {
            return physicalAge;
        }

        public void setPhysicalAge(float physicalAge) {
            this.physicalAge = physicalAge;
        }

        public String getPhysiqueTitle() {
            return physiqueTitle;
        }

        public void setPhysiqueTitle(String physiqueTitle) {
            this.physiqueTitle = physiqueTitle;
        }

        public String getPhysiqueDesc() {
            return physiqueDesc;
        }

        public void setPhysiqueDesc(String physiqueDesc) {
            this.physiqueDesc = physiqueDesc;
        }

        public float getStapleFoodRate() {
            return stapleFoodRate;
        }

        public void setStapleFoodRate(float stapleFoodRate) {
            this.stapleFoodRate = stapleFoodRate;
        }

        public float getVegetablesRate() {
            return vegetablesRate;
        }

        public void setVegetablesRate(float vegetablesRate) {
            this.vegetablesRate = vegetablesRate;
        }

        public float getProteinRate() {
            return proteinRate;
        }

        public void setProteinRate(float proteinRate) {
            this.proteinRate = proteinRate;
        }

        /**
         * Returns the stored list itself, not a copy. It is null until set, or after reading from
         * a parcel that held a null list.
         */
        public List<PartFatBean> getPartFatList() {
            return partFatList;
        }

        public void setPartFatList(List<PartFatBean> partFatList) {
            this.partFatList = partFatList;
        }

        public List<PartMusBean> getPartMusList() {
            return partMusList;
        }

        public void setPartMusList(List<PartMusBean> partMusList) {
            this.partMusList = partMusList;
        }

        public float getGroupId() {
            return groupId;
        }

        public void setGroupId(float groupId) {
            this.groupId = groupId;
        }

        public String getGroupCode() {
            return groupCode;
        }

        public void setGroupCode(String groupCode) {
            this.groupCode = groupCode;
        }

        public float getBodyFatRateLevel() {
            return bodyFatRateLevel;
        }

        public void setBodyFatRateLevel(float bodyFatRateLevel) {
            this.bodyFatRateLevel = bodyFatRateLevel;
        }

        public float getMch() {
            return mch;
        }

        public void setMch(float mch) {
            this.mch = mch;
        }

        public float getWch() {
            return wch;
        }

        public void setWch(float wch) {
            this.wch = wch;
        }

        public List<BodyIndexDescListBean> getBodyIndexDescList() {
            return bodyIndexDescList;
        }

        public void setBodyIndexDescList(List<BodyIndexDescListBean> bodyIndexDescList) {
            this.bodyIndexDescList = bodyIndexDescList;
        }

        public List<String> getPhysiqueTitleList() {
            return physiqueTitleList;
        }

        public void setPhysiqueTitleList(List<String> physiqueTitleList) {
            this.physiqueTitleList = physiqueTitleList;
        }

        /**
         * One per-part fat entry. percent and val are written one after the other as doubles, so
         * swapping them on only one side would silently exchange them: percent 12.5 and val 8.0
         * would read back as percent 8.0 and val 12.5.
         */
        public static class PartFatBean implements Parcelable {

            private String code;
            private double percent;
            private double val;
            private String title;
            private String unit;
            private int level;

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public double getPercent() {
                return percent;
            }

            public void setPercent(double percent) {
                this.percent = percent;
            }

            public double getVal() {
                return val;
            }

            public void setVal(double val) {
                this.val = val;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public int getLevel() {
                return level;
            }

            public void setLevel(int level) {
                this.level = level;
            }


            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // These six writes must stay in step with the six reads in the Parcel constructor
                // below.
                dest.writeString(this.code);
                dest.writeDouble(this.percent);
                dest.writeDouble(this.val);
                dest.writeString(this.title);
                dest.writeString(this.unit);
                dest.writeInt(this.level);
            }

            public PartFatBean() {
            }

            protected PartFatBean(Parcel in) {
                this.code = in.readString();
                this.percent = in.readDouble();
                this.val = in.readDouble();
                this.title = in.readString();
                this.unit = in.readString();
                this.level = in.readInt();
            }

            /**
             * DataBean's Parcel constructor passes this field straight to createTypedArrayList, so
             * renaming it breaks that read.
             */
            public static final Parcelable.Creator<PartFatBean> CREATOR = new Parcelable.Creator<PartFatBean>() {
                @Override
                public PartFatBean createFromParcel(Parcel source) {
                    return new PartFatBean(source);
                }

                @Override
                public PartFatBean[] newArray(int size) {
                    return new PartFatBean[size];
                }
            };
        }

        /**
         * Same layout as PartFatBean without percent: code, val, title, unit, level. The two
         * classes are not interchangeable in a parcel because their field sequences differ.
         */
        public static class PartMusBean implements Parcelable {

            private String code;
            private double val;
            private String title;
            private String unit;
            private int level;

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public double getVal() {
                return val;
            }

            public void setVal(double val) {
                this.val = val;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public int getLevel() {
                return level;
            }

            public void setLevel(int level) {
                this.level = level;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.code);
                dest.writeDouble(this.val);
                dest.writeString(this.title);
                dest.writeString(this.unit);
                dest.writeInt(this.level);
            }

            public PartMusBean() {
            }

            protected PartMusBean(Parcel in) {
                this.code = in.readString();
                this.val = in.readDouble();
                this.title = in.readString();
                this.unit = in.readString();
                this.level = in.readInt();
            }

            /**
             * Passed explicitly to createTypedArrayList in DataBean's Parcel constructor.
             */
            public static final Parcelable.Creator<PartMusBean> CREATOR = new Parcelable.Creator<PartMusBean>() {
                @Override
                public PartMusBean createFromParcel(Parcel source) {
                    return new PartMusBean(source);
                }

                @Override
                public PartMusBean[] newArray(int size) {
                    return new PartMusBean[size];
                }
            };
        }

        /**
         * One body-index entry: a value, four bounds (begin, standardBegin, standardEnd, end),
         * three boolean flags, a unit and a list of descriptive fragments.
         */
        public static class BodyIndexDescListBean implements Parcelable {
            // not written to the parcel
            private int valLevel;
            private String code;
            private double val;
            private String title;
            private double begin;
            private double standardBegin;
            private double standardEnd;
            private double end;
            private int whichIsGood;
            private String unit;
            private boolean standard;
            private boolean height;
            private double lowNeedAdd;
            private boolean low;
            private List<DescListBean> descList;

            /**
             * After a parcel round trip this returns 0, the int default, because the Parcel
             * constructor never assigns valLevel.
             */
            public int getValLevel() {
                return valLevel;
            }

            public void setValLevel(int valLevel) {
                this.valLevel = valLevel;
            }


            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public double getVal() {
                return val;
            }

            public void setVal(double val) {
                this.val = val;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public double getBegin() {
                return begin;
            }

            public void setBegin(double begin) {
                this.begin = begin;
            }

            public double getStandardBegin() {
                return standardBegin;
            }

            public void setStandardBegin(double standardBegin) {
                this.standardBegin = standardBegin;
            }

            public double getStandardEnd() {
                return standardEnd;
            }

            public void setStandardEnd(double standardEnd) {
                this.standardEnd = standardEnd;
            }

            public double getEnd() {
                return end;
            }

            public void setEnd(double end) {
                this.end = end;
            }

            public int getWhichIsGood() {
                return whichIsGood;
            }

            public void setWhichIsGood(int whichIsGood) {
                this.whichIsGood = whichIsGood;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public boolean isStandard() {
                return standard;
            }

            public void setStandard(boolean standard) {
                this.standard = standard;
            }

            public boolean isHeight() {
                return height;
            }

            public void setHeight(boolean height) {
                this.height = height;
            }

            public double getLowNeedAdd() {
                return lowNeedAdd;
            }

            public void setLowNeedAdd(double lowNeedAdd) {
                this.lowNeedAdd = lowNeedAdd;
            }

            public boolean isLow() {
                return low;
            }

            public void setLow(boolean low) {
                this.low = low;
            }

            public List<DescListBean> getDescList() {
                return descList;
            }

            public void setDescList(List<DescListBean> descList) {
                this.descList = descList;
            }


            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.code);
                dest.writeDouble(this.val);
                dest.writeString(this.title);
                dest.writeDouble(this.begin);
                dest.writeDouble(this.standardBegin);
                dest.writeDouble(this.standardEnd);
                dest.writeDouble(this.end);
                dest.writeInt(this.whichIsGood);
                dest.writeString(this.unit);
                // Each boolean goes out as one byte, 1 for true and 0 for false. The constructor
                // treats any non-zero byte as true.
                dest.writeByte(this.standard ? (byte) 1 : (byte) 0);
                dest.writeByte(this.height ? (byte) 1 : (byte) 0);
                dest.writeDouble(this.lowNeedAdd);
                dest.writeByte(this.low ? (byte) 1 : (byte) 0);
                // writeList writes each element through writeValue, which tags Parcelable elements
                // with their class name. Unlike the typed lists in DataBean, this means the reader
                // must supply a class loader.
                dest.writeList(this.descList);
            }

            public BodyIndexDescListBean() {
            }

            protected BodyIndexDescListBean(Parcel in) {
                this.code = in.readString();
                this.val = in.readDouble();
                this.title = in.readString();
                this.begin = in.readDouble();
                this.standardBegin = in.readDouble();
                this.standardEnd = in.readDouble();
                this.end = in.readDouble();
                this.whichIsGood = in.readInt();
                this.unit = in.readString();
                this.standard = in.readByte() != 0;
                this.height = in.readByte() != 0;
                this.lowNeedAdd = in.readDouble();
                this.low = in.readByte() != 0;
                // readList only appends into an existing list, so the list is created first. The
                // restored descList is therefore a non-null ArrayList filled in place.
                this.descList = new ArrayList<DescListBean>();
                // DescListBean's class loader lets the class names written by writeList resolve to
                // DescListBean.CREATOR.
                in.readList(this.descList, DescListBean.class.getClassLoader());
            }

            /**
             * Passed explicitly to createTypedArrayList when DataBean reads bodyIndexDescList.
             */
            public static final Parcelable.Creator<BodyIndexDescListBean> CREATOR = new Parcelable.Creator<BodyIndexDescListBean>() {
                @Override
                public BodyIndexDescListBean createFromParcel(Parcel source) {
                    return new BodyIndexDescListBean(source);
                }

                @Override
                public BodyIndexDescListBean[] newArray(int size) {
                    return new BodyIndexDescListBean[size];
                }
            };

            /**
             * A text fragment paired with a colour kept as a string, not as a parsed colour int.
             */
            public static class DescListBean implements Parcelable {

                private String text;
                private String color;

                public String getText() {
                    return text;
                }

                public void setText(String text) {
                    this.text = text;
                }

                public String getColor() {
                    return color;
                }

                public void setColor(String color) {
                    this.color = color;
                }


                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    // Writes text, then color; the two reads in the Parcel constructor mirror this
                    // order.
                    dest.writeString(this.text);
                    dest.writeString(this.color);
                }

                public DescListBean() {
                }

                protected DescListBean(Parcel in) {
                    this.text = in.readString();
                    this.color = in.readString();
                }

                /**
                 * Found by reflection when readList meets a DescListBean class name in the parcel.
                 */
                public static final Parcelable.Creator<DescListBean> CREATOR = new Parcelable.Creator<DescListBean>() {
                    @Override
                    public DescListBean createFromParcel(Parcel source) {
                        return new DescListBean(source);
                    }

                    @Override
                    public DescListBean[] newArray(int size) {
                        return new DescListBean[size];
                    }
                };
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The sequence is seven scalar or string fields, the two part lists, five more scalar
            // or string fields, the body-index list, then the title strings. This differs from the
            // declaration order: the part lists come before groupId here. The constructor below
            // reads in exactly this sequence.
            dest.writeFloat(this.healthScore);
            dest.writeFloat(this.physicalAge);
            dest.writeString(this.physiqueTitle);
            dest.writeString(this.physiqueDesc);
            dest.writeFloat(this.stapleFoodRate);
            dest.writeFloat(this.vegetablesRate);
            dest.writeFloat(this.proteinRate);
            // writeTypedList writes an element count (-1 for a null list) followed by each
            // element's fields without class names, so the reader must name the element CREATOR
            // itself.
            dest.writeTypedList(this.partFatList);
            dest.writeTypedList(this.partMusList);
            dest.writeFloat(this.groupId);
            dest.writeString(this.groupCode);
            dest.writeFloat(this.bodyFatRateLevel);
            dest.writeFloat(this.mch);
            dest.writeFloat(this.wch);
            dest.writeTypedList(this.bodyIndexDescList);
            // Pairs with createStringArrayList in the constructor, which builds a new ArrayList of
            // the strings.
            dest.writeStringList(this.physiqueTitleList);
        }

        public DataBean() {
        }

        protected DataBean(Parcel in) {
            this.healthScore = in.readFloat();
            this.physicalAge = in.readFloat();
            this.physiqueTitle = in.readString();
            this.physiqueDesc = in.readString();
            this.stapleFoodRate = in.readFloat();
            this.vegetablesRate = in.readFloat();
            this.proteinRate = in.readFloat();
            // createTypedArrayList builds a fresh ArrayList through the given CREATOR, or returns
            // null when a null list was written, so these list fields can come back null.
            this.partFatList = in.createTypedArrayList(PartFatBean.CREATOR);
            this.partMusList = in.createTypedArrayList(PartMusBean.CREATOR);
            this.groupId = in.readFloat();
            this.groupCode = in.readString();
            this.bodyFatRateLevel = in.readFloat();
            this.mch = in.readFloat();
            this.wch = in.readFloat();
            // Each entry goes through BodyIndexDescListBean.CREATOR, which in turn reads that
            // entry's descList.
            this.bodyIndexDescList = in.createTypedArrayList(BodyIndexDescListBean.CREATOR);
            this.physiqueTitleList = in.createStringArrayList();
        }

        /**
         * Found by name through reflection when the outer bean calls readParcelable.
         */
        public static final Parcelable.Creator<DataBean> CREATOR = new Parcelable.Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
    }
}

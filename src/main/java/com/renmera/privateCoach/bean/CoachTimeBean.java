package com.renmera.privateCoach.bean;

import com.renmera.net.model.CommonBean;
import java.io.Serializable;
import java.util.List;

/** A coach's free times by day. */
public class CoachTimeBean extends CommonBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private List<ListBeanX> list;

        public List<ListBeanX> getList() {
            return list;
        }

        public void setList(List<ListBeanX> list) {
            this.list = list;
        }

        /** A day: its date and week day, the working hours and the slots. */
        public static class ListBeanX implements Serializable {
            private String date;
            private String week;
            private String desc;
            private long start;
            private long end;
            /** minutes between slots */
            private int space;
            private List<ListBean> list;
            private List<ItemBean> items;

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public String getWeek() {
                return week;
            }

            public void setWeek(String week) {
                this.week = week;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public long getStart() {
                return start;
            }

            public void setStart(long start) {
                this.start = start;
            }

            public long getEnd() {
                return end;
            }

            public void setEnd(long end) {
                this.end = end;
            }

            public int getSpace() {
                return space;
            }

            public void setSpace(int space) {
                this.space = space;
            }

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            public List<ItemBean> getItems() {
                return items;
            }

            public void setItems(List<ItemBean> items) {
                this.items = items;
            }

            /** A busy span. */
            public static class ListBean implements Serializable {
                private long start;
                private long end;

                public long getStart() {
                    return start;
                }

                public void setStart(long start) {
                    this.start = start;
                }

                public long getEnd() {
                    return end;
                }

                public void setEnd(long end) {
                    this.end = end;
                }
            }

            /** A slot that may be booked. */
            public static class ItemBean implements Serializable {
                private int id;
                private long longTime;
                private String strTime;
                private boolean canAppoint;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public long getLongTime() {
                    return longTime;
                }

                public void setLongTime(long longTime) {
                    this.longTime = longTime;
                }

                public String getStrTime() {
                    return strTime;
                }

                public void setStrTime(String strTime) {
                    this.strTime = strTime;
                }

                public boolean isCanAppoint() {
                    return canAppoint;
                }

                public void setCanAppoint(boolean canAppoint) {
                    this.canAppoint = canAppoint;
                }
            }
        }
    }
}

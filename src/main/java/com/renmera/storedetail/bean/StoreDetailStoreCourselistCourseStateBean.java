/*
 * Carries schedule states for a store's course list and moves them between Android components
 * inside a Parcel. The outer bean writes its single StateDataBean with writeParcelable and reads
 * it back with readParcelable; StateDataBean in turn writes its ScheduleStateItem list with
 * writeList and rebuilds it into a new ArrayList. ScheduleStateItem is Serializable rather than
 * Parcelable, so each entry travels through Parcel's generic value writing as serialized data.
 */
package com.renmera.storedetail.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.renmera.commonui.utils.ListItem;
import com.renmera.net.model.CommonBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StoreDetailStoreCourselistCourseStateBean extends CommonBean implements Parcelable, ListItem {

    private StateDataBean data;

    public StateDataBean getData() {
        return data;
    }

    public void setData(StateDataBean data) {
        this.data = data;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only data is written, so the Parcel constructor below must read exactly this one value
        // back; a new field has to be added to both in the same order.
        dest.writeParcelable(this.data, flags);
    }

    public StoreDetailStoreCourselistCourseStateBean() {
    }

    protected StoreDetailStoreCourselistCourseStateBean(Parcel in) {
        // StateDataBean's class loader lets readParcelable find its CREATOR; a null data written
        // out comes back as null.
        this.data = in.readParcelable(StateDataBean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors or other special objects.
        return 0;
    }

    /**
     * The Parcelable framework looks up this public static CREATOR field by name to rebuild
     * instances.
     */
    public static final Parcelable.Creator<StoreDetailStoreCourselistCourseStateBean> CREATOR = new Parcelable.Creator<StoreDetailStoreCourselistCourseStateBean>() {
        @Override
        public StoreDetailStoreCourselistCourseStateBean createFromParcel(Parcel source) {
            return new StoreDetailStoreCourselistCourseStateBean(source);
        }

        @Override
        public StoreDetailStoreCourselistCourseStateBean[] newArray(int size) {
            return new StoreDetailStoreCourselistCourseStateBean[size];
        }
    };

    public static class StateDataBean implements Parcelable {
        private List<ScheduleStateItem> list;

        public List<ScheduleStateItem> getList() {
            return list;
        }

        public void setList(List<ScheduleStateItem> list) {
            this.list = list;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeList writes the size, then each element through writeValue, so
            // ScheduleStateItem entries go as Serializable data.
            dest.writeList(this.list);
        }

        public StateDataBean() {
        }

        protected StateDataBean(Parcel in) {
            // readList appends into the list it is given, so the list is created first; after
            // unparceling it is a new ArrayList, not the sender's instance.
            this.list = new ArrayList<ScheduleStateItem>();
            in.readList(this.list, ScheduleStateItem.class.getClassLoader());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Parcelable.Creator<StateDataBean> CREATOR = new Parcelable.Creator<StateDataBean>() {
            @Override
            public StateDataBean createFromParcel(Parcel source) {
                return new StateDataBean(source);
            }

            @Override
            public StateDataBean[] newArray(int size) {
                return new StateDataBean[size];
            }
        };

        /**
         * One schedule's state: int id, int status code, status text and int style code, where
         * unset ints read as 0. Serializable so it can go into StateDataBean's parcel list.
         */
        public static class ScheduleStateItem implements Serializable {
            private int schedule_id;
            private int status;
            private String status_name;
            private int styleCode;

            public int getSchedule_id() {
                return schedule_id;
            }

            public void setSchedule_id(int schedule_id) {
                this.schedule_id = schedule_id;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getStatus_name() {
                return status_name;
            }

            public void setStatus_name(String status_name) {
                this.status_name = status_name;
            }

            public int getStyleCode() {
                return styleCode;
            }

            public void setStyleCode(int styleCode) {
                this.styleCode = styleCode;
            }
        }

    }
}

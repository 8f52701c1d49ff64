/*
 * Holds a store equipment response: an int act and a list of EquipmentItem entries, each with an
 * untyped storeId, an equipment name and an int count. All members are plain accessors with no
 * checks or copies.
 */
package com.renmera.storedetail.bean;

import com.renmera.commonui.utils.ListItem;
import com.renmera.net.model.CommonResponse;

import java.util.List;

public class StoreDetailStoreEquipmentBean extends CommonResponse implements ListItem {

    private int act;
    private List<EquipmentItem> data;

    public int getAct() {
        return act;
    }

    public void setAct(int act) {
        this.act = act;
    }

    public List<EquipmentItem> getData() {
        return data;
    }

    public void setData(List<EquipmentItem> data) {
        this.data = data;
    }

    public static class EquipmentItem {

        private Object storeId;

        public Object getStoreId() {
            return storeId;
        }

        public void setStoreId(Object storeId) {
            this.storeId = storeId;
        }

        private String equipmentName;
        /**
         * num is an int, so an item whose count was never set reads as 0.
         */
        private int num;

        public String getEquipmentName() {
            return equipmentName;
        }

        public void setEquipmentName(String equipmentName) {
            this.equipmentName = equipmentName;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }
    }
}

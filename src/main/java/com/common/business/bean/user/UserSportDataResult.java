package com.common.business.bean.user;

import java.io.Serializable;
import java.util.List;

/**
 * The user's sport profile: the menus of the sport data form ("range" menus pick a number between
 * min and max in unit, "checkbox" menus pick options of their lists) with the user's values.
 */
public class UserSportDataResult implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private List<SportMenu> menu;

        public List<SportMenu> getMenu() {
            return menu;
        }

        public void setMenu(List<SportMenu> menu) {
            this.menu = menu;
        }
    }

    /** One question of the form and the user's answer. */
    public static class SportMenu implements Serializable {
        private String key;
        private String name;
        private String title;
        private String type;
        private String unit;
        private int min;
        private int max;
        private String user_value_int;
        private List<SportList> list;
        private List<SportList> user_value_array;
        private int is_custom;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public int getMin() {
            return min;
        }

        public void setMin(int min) {
            this.min = min;
        }

        public int getMax() {
            return max;
        }

        public void setMax(int max) {
            this.max = max;
        }

        public String getUser_value_int() {
            return user_value_int;
        }

        public void setUser_value_int(String user_value_int) {
            this.user_value_int = user_value_int;
        }

        public List<SportList> getList() {
            return list;
        }

        public void setList(List<SportList> list) {
            this.list = list;
        }

        public List<SportList> getUser_value_array() {
            return user_value_array;
        }

        public void setUser_value_array(List<SportList> user_value_array) {
            this.user_value_array = user_value_array;
        }

        public int getIs_custom() {
            return is_custom;
        }

        public void setIs_custom(int is_custom) {
            this.is_custom = is_custom;
        }

    }

    /** A group of options (value) of a menu, and the options the user picked (user_value_array). */
    public static class SportList implements Serializable {
        private String id;
        private String key;
        private String name;
        private String tag;
        private String[] value;
        private String[] user_value_array;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String[] getValue() {
            return value;
        }

        public void setValue(String[] value) {
            this.value = value;
        }

        public String[] getUser_value_array() {
            return user_value_array;
        }

        public void setUser_value_array(String[] user_value_array) {
            this.user_value_array = user_value_array;
        }

    }
}

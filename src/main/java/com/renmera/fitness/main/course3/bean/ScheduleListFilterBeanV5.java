package com.renmera.fitness.main.course3.bean;

import com.renmera.net.model.CommonResponse;
import java.io.Serializable;
import java.util.List;

/** 团课频道的筛选项（顶部筛选菜单、左侧分类菜单）与课表日期 */
public class ScheduleListFilterBeanV5 extends CommonResponse {
    private DataBean data;
    public static class DataBean implements Serializable {
        private List<SearchTopMenu> searchTopMenuList;
        private List<SearchLeftMenu> searchLeftMenuList;
        private String scheduleDateTime;
        /** 顶部筛选菜单：menuType 1 教练，2 默认排序，3 筛选，4 价格 */
        public static class SearchTopMenu implements Serializable {
            private int menuType;
            private String menuName;
            private List<SelectOption> selectOptions;
            public static class SelectOption implements Serializable {
                private String title;
                private String filterKey;
                /** 1 单选，其他多选 */
                private int radio;
                private boolean selectedAll;
                private List<OptionBean> list;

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

                public int getRadio() {
                    return radio;
                }

                public void setRadio(int radio) {
                    this.radio = radio;
                }

                public boolean isSelectedAll() {
                    return selectedAll;
                }

                public void setSelectedAll(boolean selectedAll) {
                    this.selectedAll = selectedAll;
                }

                public List<OptionBean> getList() {
                    return list;
                }

                public void setList(List<OptionBean> list) {
                    this.list = list;
                }
            }

            public int getMenuType() {
                return menuType;
            }

            public void setMenuType(int menuType) {
                this.menuType = menuType;
            }

            public String getMenuName() {
                return menuName;
            }

            public void setMenuName(String menuName) {
                this.menuName = menuName;
            }

            public List<SelectOption> getSelectOptions() {
                return selectOptions;
            }

            public void setSelectOptions(List<SelectOption> selectOptions) {
                this.selectOptions = selectOptions;
            }
        }

        public static class OptionBean implements Serializable {
            private String id;
            private String name;
            private String pic;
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

        public static class SearchLeftMenu implements Serializable {
            private String id;
            private String name;
            private String pic;
            private boolean menuSelected;
            private List<OptionBean> selectOptions;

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

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public boolean isMenuSelected() {
                return menuSelected;
            }

            public void setMenuSelected(boolean menuSelected) {
                this.menuSelected = menuSelected;
            }

            public List<OptionBean> getSelectOptions() {
                return selectOptions;
            }

            public void setSelectOptions(List<OptionBean> selectOptions) {
                this.selectOptions = selectOptions;
            }
        }

        public List<SearchTopMenu> getSearchTopMenuList() {
            return searchTopMenuList;
        }

        public void setSearchTopMenuList(List<SearchTopMenu> searchTopMenuList) {
            this.searchTopMenuList = searchTopMenuList;
        }

        public List<SearchLeftMenu> getSearchLeftMenuList() {
            return searchLeftMenuList;
        }

        public void setSearchLeftMenuList(List<SearchLeftMenu> searchLeftMenuList) {
            this.searchLeftMenuList = searchLeftMenuList;
        }

        public String getScheduleDateTime() {
            return scheduleDateTime;
        }

        public void setScheduleDateTime(String scheduleDateTime) {
            this.scheduleDateTime = scheduleDateTime;
        }
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }
}


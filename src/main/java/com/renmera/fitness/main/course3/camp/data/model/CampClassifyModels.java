package com.renmera.fitness.main.course3.camp.data.model;

import java.util.List;

/**
 * The camp channel's filter answer: the sort options of the filter bar and the classes of the left menu.
 */
public class CampClassifyModels {
    private CampClassifyData data;

    public CampClassifyData getData() {
        return data;
    }

    public static class CampClassifyData {
        private List<CampSortOption> sort;
        private List<CampClassifyItem> leftOptions;

        public List<CampSortOption> getSort() {
            return sort;
        }

        public List<CampClassifyItem> getLeftOptions() {
            return leftOptions;
        }
    }

    /**
     * A class of the left menu: its id, name and optional icon; one class at a time is selected.
     */
    public static class CampClassifyItem {
        private boolean menuSelected;
        private String id;
        private String name;
        private String pic;

        public CampClassifyItem(boolean menuSelected, String id, String name, String pic) {
            this.menuSelected = menuSelected;
            this.id = id;
            this.name = name;
            this.pic = pic;
        }

        public boolean isMenuSelected() {
            return menuSelected;
        }

        public void setMenuSelected(boolean menuSelected) {
            this.menuSelected = menuSelected;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPic() {
            return pic;
        }
    }

    /**
     * A sort of the filter bar; id 0 is the recommended order.
     */
    public static class CampSortOption {
        private Integer id;
        private String name;
        private boolean selected;

        public Integer getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}

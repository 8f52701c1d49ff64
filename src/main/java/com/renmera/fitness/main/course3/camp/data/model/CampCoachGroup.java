package com.renmera.fitness.main.course3.camp.data.model;

import java.util.List;

/**
 * The coaches the user follows, offered by the camp channel's coach filter; all of them may be picked at once.
 */
public class CampCoachGroup {
    private List<CampCoachItem> data;
    private boolean selectedAll;

    public List<CampCoachItem> getData() {
        return data;
    }

    public boolean isSelectedAll() {
        return selectedAll;
    }

    public void setSelectedAll(boolean selectedAll) {
        this.selectedAll = selectedAll;
    }

    public static class CampCoachItem {
        private String coachId;
        private String coachName;
        private String avatarUrl;
        private boolean selected;

        public String getCoachId() {
            return coachId;
        }

        public String getCoachName() {
            return coachName;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}

package com.common.business.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Bus events of the picture picker. The gallery screens post the pictures the user kept selected
 * and those they unselected (as ImageEvents.SelectEvent or PhotoSelectEvent.SelectResult); the
 * picker reads them as SelectionEvent: they are the one event.
 */
public class ImageEvent {

    public static class SelectionEvent {
        private List<String> selectImage = new ArrayList<>();
        private List<String> removeImage = new ArrayList<>();

        public List<String> getSelectImage() {
            return selectImage;
        }

        public void setSelectImage(List<String> selectImage) {
            this.selectImage = selectImage == null ? new ArrayList<String>() : selectImage;
        }

        public List<String> getRemoveImage() {
            return removeImage;
        }

        public void setRemoveImage(List<String> removeImage) {
            this.removeImage = removeImage == null ? new ArrayList<String>() : removeImage;
        }
    }
}

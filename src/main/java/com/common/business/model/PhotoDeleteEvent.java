package com.common.business.model;

/**
 * Bus event: a photo was deleted from a gallery at the given position. Screens post it as Deleted or
 * Index and read it as DeletePosition or PositionEvent; all four are the one event.
 */
public class PhotoDeleteEvent {

    public static class DeletePosition {
        private final int pos;

        public DeletePosition(int pos) {
            this.pos = pos;
        }

        public int getPos() {
            return pos;
        }
    }

    public static class PositionEvent extends DeletePosition {
        public PositionEvent(int pos) {
            super(pos);
        }
    }

    public static class Deleted extends PositionEvent {
        public Deleted(int pos) {
            super(pos);
        }
    }

    public static class Index extends PositionEvent {
        public Index(int pos) {
            super(pos);
        }
    }
}

package com.dranonix.widget;

public final class R {
    private R() {}

    public static final class attr {
        public static final int alphaEnable = 2130968628;
        public static final int lineColor = 2130969227;
        public static final int lineMaxHeight = 2130969230;
        public static final int lineMidHeight = 2130969231;
        public static final int lineMinHeight = 2130969232;
        public static final int lineSpaceWidth = 2130969233;
        public static final int lineWidth = 2130969235;
        public static final int maxValue = 2130969286;
        public static final int minValue = 2130969315;
        public static final int perValue = 2130969369;
        public static final int selectorValue = 2130969561;
        public static final int textColor = 2130969755;
        public static final int textMarginTop = 2130969766;
        public static final int textSize = 2130969774;

        private attr() {}
    }

    public static final class string {
        public static final int app_name = 2131820926;

        private string() {}
    }

    public static final class styleable {
        public static final int RulerView_alphaEnable = 0;
        public static final int RulerView_lineColor = 1;
        public static final int RulerView_lineMaxHeight = 2;
        public static final int RulerView_lineMidHeight = 3;
        public static final int RulerView_lineMinHeight = 4;
        public static final int RulerView_lineSpaceWidth = 5;
        public static final int RulerView_lineWidth = 6;
        public static final int RulerView_maxValue = 7;
        public static final int RulerView_minValue = 8;
        public static final int RulerView_perValue = 9;
        public static final int RulerView_selectorValue = 10;
        public static final int RulerView_textColor = 11;
        public static final int RulerView_textMarginTop = 12;
        public static final int RulerView_textSize = 13;
        public static final int[] RulerView;

        static {
            RulerView = new int[]{2130968628, 2130969227, 2130969230, 2130969231, 2130969232, 2130969233, 2130969235, 2130969286, 2130969315, 2130969369, 2130969561, 2130969755, 2130969766, 2130969774};
        }

        private styleable() {}
    }
}

/*
 * Maps a numeric satisfaction score to one of four levels. Each constant overrides methods that
 * give its checked drawable and its description text, and cast picks the level using the upper
 * bounds 4, 6 and 8.
 */
package com.renmera.privateCoach.utils;

import com.renmera.privateCoach.R;

public class AppraiseUtils {
    public enum SatisfactionLevel {
        UNSATISFIED(4) {
            @Override
            public int getImageResId() {
                return R.drawable.appraise_unsatisfied_checked;
            }

            @Override
            public String getDesc() {
                return "不满意";
            }
        },
        BASICALLY_SATISFIED(6) {
            @Override
            public int getImageResId() {
                return R.drawable.appraise_basically_satisfied_checked;
            }

            @Override
            public String getDesc() {
                return "基本满意\n";
            }
        },
        SATISFIED(8) {
            @Override
            public int getImageResId() {
                return R.drawable.appraise_satisfied_checked;
            }

            @Override
            public String getDesc() {
                return "满意";
            }
        },
        BEYOND_EXPECTATION(10) {
            @Override
            public int getImageResId() {
                return R.drawable.appraise_beyond_expectation_checked;
            }

            @Override
            public String getDesc() {
                return "超出预期";
            }
        };
        /**
         * Each constant's limit equals the top score it covers in cast (4, 6, 8, 10); cast
         * compares against literals rather than reading this field.
         */
        int limit;

        SatisfactionLevel(int limit) {
            this.limit = limit;
        }

        public abstract int getImageResId();

        public abstract String getDesc();
    }

    /**
     * Scores at or below a bound fall into that level. 4 gives UNSATISFIED, 5 or 6 gives
     * BASICALLY_SATISFIED, and 9 or any higher value gives BEYOND_EXPECTATION. Zero or negative
     * scores give UNSATISFIED.
     */
    public static SatisfactionLevel cast(int satisfaction) {
        if (satisfaction <= 4) {
            return SatisfactionLevel.UNSATISFIED;
        }
        if (satisfaction <= 6) {
            return SatisfactionLevel.BASICALLY_SATISFIED;
        }
        if (satisfaction <= 8) {
            return SatisfactionLevel.SATISFIED;
        }
        return SatisfactionLevel.BEYOND_EXPECTATION;
    }


}

/*
 * Three-letter region codes: five held under fat names, five under muscle names.
 */
package com.renmera.exerciseplan.constant;

public interface BodyPartCodes {
    String LEFT_TOP_FAT = "FUL";
    String RIGHT_TOP_FAT = "FUR";

    String LEFT_BOTTOM_FAT = "FDL";
    String RIGHT_BOTTOM_FAT = "FDR";

    String TRUNK_FAT = "FMD";

    String LEFT_TOP_MUSCLE = "LUL";
    String RIGHT_TOP_MUSCLE = "LUR";

    String LEFT_BOTTOM_MUSCLE = "LDL";
    String RIGHT_BOTTOM_MUSCLE = "LDR";

    String TRUNK_MUSCLE = "LMD";
}

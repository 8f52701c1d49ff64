/*
 * Turns a pipe-separated list of numeric body-part ids into their Chinese names, joined by "/" and
 * prefixed with ":"; ids 1 to 10 map to fixed names, and the map is rebuilt on each non-empty
 * call.
 */
package com.renmera.exerciseplan.feature.sporttab.util;

import android.text.TextUtils;

import com.renmera.sdk.common.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * <pre>
 *     summary: 训练部位格式化
 * </pre>
 */
public class BodyPartsFormatter {


    /**
     * 根据 传入的部位id 返回部位名称
     *
     * @param bodyParts
     * @return
     */
    public static String getNameWithBodyParts(String bodyParts) {
        if (TextUtils.isEmpty(bodyParts)) {
            return "";
        }
        Map<Integer, String> spStyleMapList = new HashMap<>();
        spStyleMapList.put( 1, "全身" );
        spStyleMapList.put( 2, "肩部" );
        spStyleMapList.put( 3, "背部" );
        spStyleMapList.put( 4, "大腿" );
        spStyleMapList.put( 5, "小腿" );
        spStyleMapList.put( 6, "腰腹" );
        spStyleMapList.put( 7, "臂部" );
        spStyleMapList.put( 8, "手臂" );
        spStyleMapList.put( 9, "胸部" );
        spStyleMapList.put( 10, "无主题" );

        // Each piece must be decimal text, since it goes through Integer.parseInt. A string made
        // only of pipes, such as "||", splits into an empty array and takes the else branch.
        String[] bodyArrays = bodyParts.split("\\|");

        if (bodyArrays.length > 0) {
            StringBuilder sb = new StringBuilder();
            for (String bodyPartId : bodyArrays) {
                sb.append(spStyleMapList.get(Integer.parseInt(bodyPartId)));
                sb.append("/");
            }
            LogUtils.d("SportStyleUtil", "result为" + sb.substring(0, sb.length() - 1));
            String result = sb.substring(0, sb.length() - 1);

            // Example: "2|9" builds "肩部/胸部/", the trailing slash is cut, and ":肩部/胸部" is returned.
            // Only a result of exactly "无主题" (input "10") comes back empty, so "1|10" still gives
            // ":全身/无主题".
            if ("无主题".equals(result)) {
                return "";
            }

            return ":" + result;
        } else {
            LogUtils.d("SportStyleUtil", "result为空");
            return "";
        }

    }
}

/*
 * Estimates how many card type tags fit across one row. Each name is measured at a 12dp text size
 * plus 24dp of padding, against the display width minus 40dp.
 */
package com.renmera.fitness.main.self.cardhelper;

import android.graphics.Paint;

import com.renmera.fitness.model.bean.CardTypeResult;
import com.renmera.sdk.common.utils.DensityUtils;

import java.util.List;

public class CardItemCounter {
    static String TAG = "CardHelper";

    /** Counts how many card type tags fit into one row of the screen width. */
    public static int getItemCount(CardTypeResult cardTypeResult){
        // Null or empty input gives 0 tags.
        if(cardTypeResult == null || cardTypeResult.getData() == null || cardTypeResult.getData().size() == 0){
            return 0;
        }

        List<CardTypeResult.CardType> cardTypes = cardTypeResult.getData();
        int maxWidth = DensityUtils.getDisplayWidth() - DensityUtils.dip2px(40);
        int currentWidth = 0;
        Paint textPaint = new Paint();
        float textSize = DensityUtils.dip2px(12);
        textPaint.setTextSize(textSize);
        int itemCount = 0;
        for(CardTypeResult.CardType cardType: cardTypes){
            // The compound assignment truncates each sum to an int. At a density of 3 on a 1080px
            // display the limit is 960px; names of 100px add 172 each, so the sixth name reaches
            // 1032 and the method returns 5.
            currentWidth += textPaint.measureText(cardType.getCardName()) + DensityUtils.dip2px(24);
            if(currentWidth > maxWidth){
                return itemCount;
            }else{
                itemCount ++;
            }
        }

        return itemCount;
    }
}

/*
 * Shows a level badge: each setLevel call swaps in the given layout, which must contain a tv_level
 * TextView, and writes the level text into it.
 */
package com.renmera.fitness.main.userlevel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.renmera.fitness.R;
import com.renmera.fitness.utils.UiHelper;

public class LevelIconView extends RelativeLayout {
    private TextView tv_level;

    public LevelIconView(Context context) {
        super(context);
    }

    public LevelIconView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LevelIconView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLevel(int level, int defIcon) {
        // Clearing first stops repeated calls from stacking several badge layouts inside this
        // view.
        this.removeAllViews();
        inflate(getContext(), defIcon, this);
        tv_level = findViewById(R.id.tv_level);
        UiHelper.setLevelNumFont(tv_level);
        // For example, level 5 is shown as "Lv.5".
        tv_level.setText("Lv."+level);
    }
}

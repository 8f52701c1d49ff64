package com.renmera.commonui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.HashMap;
import java.util.Map;

/**
 * A text view in the DIN bold face (figures of prices, counts and times).
 */
public class DinBoldTextView extends AppCompatTextView {

    private static final Map<String, Typeface> FACES = new HashMap<>();

    public DinBoldTextView(Context context) {
        this(context, null);
    }

    public DinBoldTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public DinBoldTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(face(context, fontAsset()));
    }

    protected String fontAsset() {
        return "fonts/DIN-Bold.otf";
    }

    /**
     * The face of the asset, loaded once; where the app was packaged without its fonts the text
     * keeps a bold system face.
     */
    static synchronized Typeface face(Context context, String asset) {
        Typeface face = FACES.get(asset);
        if (face == null) {
            try {
                face = Typeface.createFromAsset(context.getAssets(), asset);
            } catch (RuntimeException e) {
                face = Typeface.DEFAULT_BOLD;
            }
            FACES.put(asset, face);
        }
        return face;
    }
}

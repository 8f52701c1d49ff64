/*
 * Shows a five-step horizontal scale: a progress bar with five labels. After the layout is
 * inflated, initView stores the five label TextViews in listTxt in a fixed order. That order is
 * the index for setHealthyState, which highlights one label and moves the bar, and for
 * setTitleTxt, which fills all five texts. Both setters depend on initView having run, and each
 * constructor runs it after inflating.
 */
package com.renmera.fitness.main.physique3.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renmera.fitness.R;
import com.renmera.fitness.view.progressbar.MagicForHealthyStyleProgressBar;

import java.util.LinkedList;
import java.util.List;

public class PhysiqueHorizontalHealthyStyleView extends LinearLayout {
    Context          mContext;
    String           typeName       = "";
    private TextView qlgnsTxt, fmjrTxt, ljnhTxt, wmtsTxt, phywTxt;
    /**
     * Index 0 to 4 follows the order of the add calls in initView, and both public setters index
     * into this list.
     */
    private List<TextView> listTxt = new LinkedList<>();
    MagicForHealthyStyleProgressBar pb_physique;

    public PhysiqueHorizontalHealthyStyleView(Context context) {
        super(context);
        mContext = context;
        inflate(getContext(), R.layout.common_physique_horizontal_for_healthystyle, this);
        initView();
    }

    public PhysiqueHorizontalHealthyStyleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PhysiqueHorizontalView3);
        mContext = context;
        // Reads the attribute at index 0 of the PhysiqueHorizontalView3 styleable, which
        // PhysiqueHorizontalView3 also reads. getString returns null when the attribute is not
        // set.
        typeName = typedArray.getString(0);
        inflate(getContext(), R.layout.common_physique_horizontal_for_healthystyle, this);
        // The TypedArray is recycled after its only read and must not be touched again.
        typedArray.recycle();
        initView();
    }

    public void initView() {
        pb_physique = (MagicForHealthyStyleProgressBar) findViewById(R.id.pb_physique);
        qlgnsTxt = (TextView) findViewById(R.id.item_physique_healthy_qlgns_tvt);
        fmjrTxt = (TextView) findViewById(R.id.item_physique_healthy_fmjr_tvt);
        ljnhTxt = (TextView) findViewById(R.id.item_physique_healthy_ljnh_tvt);
        wmtsTxt = (TextView) findViewById(R.id.item_physique_healthy_wmts_tvt);
        phywTxt = (TextView) findViewById(R.id.item_physique_healthy_phyw_tvt);
        // These add calls fix the position-to-label mapping, so reordering them changes which
        // label each position highlights.
        listTxt.add(qlgnsTxt);
        listTxt.add(fmjrTxt);
        listTxt.add(ljnhTxt);
        listTxt.add(wmtsTxt);
        listTxt.add(phywTxt);
    }


    /**
     * position 为在 0 -4 之间的else 不展示
     *
     * @param position
     */
    public void setHealthyState(int position) {
        // Positions outside 0 to 4 return early, so neither the labels nor the bar change.
        if (position < 0 || position > 4) {
            return;
        }
        // Only this label is made white and bold. Nothing here clears a label highlighted by an
        // earlier call.
        TextView txt = listTxt.get(position);
        txt.setTextColor(mContext.getResources().getColor(R.color.white));
        txt.getPaint().setFakeBoldText(true);
        pb_physique.setPercent(1, position);

    }

    public void setTitleTxt(List<String> title) {
        // Titles are applied only when there are exactly five, one per label. A list of four, for
        // example, is ignored entirely.
        if (title == null || title.size() != 5) {
            return;
        }
        for (int i = 0; i < title.size(); i++) {
            listTxt.get(i).setText(title.get(i));
        }
    }


}

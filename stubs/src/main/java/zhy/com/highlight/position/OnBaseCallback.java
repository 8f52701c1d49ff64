/* Stand-in for the HighLight guide-overlay library (zhy.com.highlight): base of the tip placements. */
package zhy.com.highlight.position;

import android.graphics.RectF;

import zhy.com.highlight.HighLight;

public abstract class OnBaseCallback implements HighLight.OnPosCallback {
    /** Gap between the highlighted view and its tip, in px. */
    protected float offset;

    public OnBaseCallback() {
    }

    public OnBaseCallback(float offset) {
        this.offset = offset;
    }

    @Override
    public void getPos(float rightMargin, float bottomMargin, RectF rectF, HighLight.MarginInfo marginInfo) {
        getPosition(rightMargin, bottomMargin, rectF, marginInfo);
    }

    public abstract void getPosition(float rightMargin, float bottomMargin, RectF rectF, HighLight.MarginInfo marginInfo);
}

/* Stand-in for the HighLight guide-overlay library (zhy.com.highlight): the guide's callbacks. */
package zhy.com.highlight.interfaces;

import android.view.View;

import zhy.com.highlight.view.HightLightView;

public interface HighLightInterface {

    HighLightInterface show();

    HighLightInterface remove();

    HighLightInterface next();

    interface OnShowCallback {
        void onShow(HightLightView hightLightView);
    }

    interface OnRemoveCallback {
        void onRemove();
    }

    interface OnNextCallback {
        void onNext(HightLightView hightLightView, View targetView, View tipView);
    }
}

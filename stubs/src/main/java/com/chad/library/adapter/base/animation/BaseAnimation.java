// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library, JitPack only): an item's
// appearance animation.
package com.chad.library.adapter.base.animation;

import android.animation.Animator;
import android.view.View;

public interface BaseAnimation {
    /** The animators that bring the item view in. */
    Animator[] getAnimators(View view);
}

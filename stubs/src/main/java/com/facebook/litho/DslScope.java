// Stand-in for the Kotlin API of Litho (artifact litho-core-kotlin, of which no version is served):
// only what com/facebook/litho/widget/VerticalScrollKt.kt uses.
package com.facebook.litho;

import androidx.annotation.Nullable;

/** The receiver of Litho's Kotlin component functions: gives them the ComponentContext. */
public class DslScope {
    private final ComponentContext context;

    public DslScope(ComponentContext context) {
        this.context = context;
    }

    public ComponentContext getContext() {
        return context;
    }

    /** Applies a style to the component being built; a null style leaves it as it is. */
    public void applyStyle(@Nullable Style style) {
    }
}

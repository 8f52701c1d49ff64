// Stand-in for the Kotlin API of Litho (litho-core-kotlin, not served): a size in density-independent pixels.
package com.facebook.litho;

public final class Dp {
    private final float value;

    public Dp(float value) {
        this.value = value;
    }

    public float getValue() {
        return value;
    }
}

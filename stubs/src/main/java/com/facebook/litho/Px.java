// Stand-in for the Kotlin API of Litho (litho-core-kotlin, not served): a size in pixels.
package com.facebook.litho;

public final class Px {
    private final int value;

    public Px(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}

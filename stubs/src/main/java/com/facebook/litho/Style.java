// Stand-in for the Kotlin API of Litho (litho-core-kotlin, not served): an opaque style value.
package com.facebook.litho;

public class Style {
}

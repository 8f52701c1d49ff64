package com.renmera.commonui.loadsir;

/**
 * The state page helpers of {@link LoadSirHelper}, under the name some screens use.
 */
public class LoadViewHelper extends LoadSirHelper {
}

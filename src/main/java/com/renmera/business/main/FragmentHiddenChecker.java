/*
 * Declares one query that reports whether the page at a given index is hidden.
 */
package com.renmera.business.main;

/**
 * 隐藏Fragment检查器
 */
public interface FragmentHiddenChecker {

    boolean isFragmentHidden(int position);
}

/*
 * Stand-in for the ExpandableTextView library (com.ctetin.expandabletextviewlibrary, not served):
 * the state a tap on the expand / collapse link asks for.
 */
package com.ctetin.expandabletextviewlibrary.app;

public enum StatusType {
    STATUS_EXPAND,
    STATUS_CONTRACT
}

// Stand-in for the flexbox (com.guet.flexbox) library's enum, which no registry serves: the members the app calls.
package com.guet.flexbox.enums;

public enum TextStyle {
    NORMAL,
    BOLD
}

/*
 * Text, button label and jump URL for the page header, plus an openSuccess flag.
 */
package com.renmera.fitness.main.opencode.bean;

public class HeaderData {
    public boolean openSuccess;
    public String subTitle;
    public String title;
    public String btnText;
    public String btnJumpUrl;
}

/*
 * Plain holder of header texts, a button target URL and two flags that both default to false.
 */
package com.renmera.fitness.main.run3.viewmodel;

public class RunningLandingHeaderData {

    public boolean openSuccess =false;

    public boolean showHolderImg =false;

    public String title;
    public String subTitle;
    public String btnText;
    public String btnJumpUrl;
}

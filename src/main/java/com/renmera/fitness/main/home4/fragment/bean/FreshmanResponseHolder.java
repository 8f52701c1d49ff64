/*
 * Wraps a freshman activity DataBean so it can be placed in a list of ListItem entries; the field
 * stays null until the setter runs.
 */
package com.renmera.fitness.main.home4.fragment.bean;

import com.renmera.commonui.utils.ListItem;

public class FreshmanResponseHolder implements ListItem {
    HomefragmentActivityResponse.DataBean freshmanResponse;

    public HomefragmentActivityResponse.DataBean getFreshmanResponse() {
        return freshmanResponse;
    }

    public void setFreshmanResponse(HomefragmentActivityResponse.DataBean freshmanResponse) {
        this.freshmanResponse = freshmanResponse;
    }
}

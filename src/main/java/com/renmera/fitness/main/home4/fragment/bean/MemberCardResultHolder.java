/*
 * Wraps a HomefragmentMainMineShopResponse as a ListItem for a list of mixed entries; despite the
 * field name, the value it holds is the mine-shop response type.
 */
package com.renmera.fitness.main.home4.fragment.bean;

import com.renmera.commonui.utils.ListItem;

public class MemberCardResultHolder implements ListItem {
    HomefragmentMainMineShopResponse memberCardResult;

    public HomefragmentMainMineShopResponse getMemberCardResult() {
        return memberCardResult;
    }

    public void setMemberCardResult(HomefragmentMainMineShopResponse memberCardResult) {
        this.memberCardResult = memberCardResult;
    }

    public MemberCardResultHolder(HomefragmentMainMineShopResponse memberCardResult) {
        this.memberCardResult = memberCardResult;
    }
}

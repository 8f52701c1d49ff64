package com.renmera.personal.feature.self.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.FrameLayout;

import com.renmera.commonui.utils.ListItem;
import com.renmera.personal.feature.self.bean.AccountBean;
import com.renmera.personal.feature.self.bean.SelfSportAccountBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The account card of the personal centre, bound again on each refresh of the page. */
@RunWith(RobolectricTestRunner.class)
public class MyTabSportAccountDelegateTest {

    private static List<ListItem> account(SelfSportAccountBean.DataBean data) {
        SelfSportAccountBean bean = new SelfSportAccountBean();
        bean.setData(data);
        AccountBean item = new AccountBean();
        item.setAccountBean(bean);
        return Collections.<ListItem>singletonList(item);
    }

    @Test
    public void aRefreshWithoutRightsDoesNotKeepTheLastBalance() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MyTabSportAccountDelegate delegate = new MyTabSportAccountDelegate(activity);
        MyTabSportAccountDelegate.SportAccountViewHolder holder =
                (MyTabSportAccountDelegate.SportAccountViewHolder) delegate.onCreateViewHolder(new FrameLayout(activity));

        SelfSportAccountBean.DataBean full = new SelfSportAccountBean.DataBean();
        SelfSportAccountBean.DataBean.RightDataBean rights = new SelfSportAccountBean.DataBean.RightDataBean();
        rights.setRightsShowList(new ArrayList<>());
        full.setRightData(rights);
        SelfSportAccountBean.DataBean.MoneyDataBean money = new SelfSportAccountBean.DataBean.MoneyDataBean();
        SelfSportAccountBean.DataBean.MoneyDataBean.UserBalanceBean balance = new SelfSportAccountBean.DataBean.MoneyDataBean.UserBalanceBean();
        balance.setAvailableBalance(1250);
        money.setUserBalance(balance);
        full.setMoneyData(money);
        delegate.onBindViewHolder(account(full), 0, holder, new ArrayList<>());
        assertEquals("12.5", holder.mMycountSportCountLeftmoneyMoneyDaysTxt.getText().toString());

        // the next answer has no rights part (and with it nothing else is read)
        delegate.onBindViewHolder(account(new SelfSportAccountBean.DataBean()), 0, holder, new ArrayList<>());
        assertEquals("0.00", holder.mMycountSportCountLeftmoneyMoneyDaysTxt.getText().toString());
    }
}

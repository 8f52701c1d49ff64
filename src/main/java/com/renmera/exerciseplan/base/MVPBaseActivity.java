package com.renmera.exerciseplan.base;

import android.os.Bundle;

import com.common.business.base.AbsActivity;

import okhttp3.Call;

/**
 * A page activity with a presenter, as MVPBaseFragment is for fragments: the presenter from
 * createPresenter is attached to this activity (its view) before the page is built and detached
 * on destroy. The calls the presenter hands back through pendCall are kept pending with the
 * activity, so they are cancelled with it.
 */
public abstract class MVPBaseActivity<V, P extends MvpPresenter<V>> extends AbsActivity implements CallPending {

    protected P mPresenter;

    protected abstract P createPresenter();

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        mPresenter = createPresenter();
        mPresenter.attachView((V) this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void pendCall(Call call) {
        pend(call);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }
}

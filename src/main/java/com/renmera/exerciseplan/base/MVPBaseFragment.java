package com.renmera.exerciseplan.base;

import android.os.Bundle;

import com.common.business.base.AbsFragment;

import okhttp3.Call;

/**
 * A page fragment with a presenter: the presenter from createPresenter is attached to this
 * fragment (its view) on create and detached on destroy. The calls the presenter hands back
 * through pendCall are kept pending with the fragment, so they are cancelled with it.
 */
public abstract class MVPBaseFragment<V, P extends MvpPresenter<V>> extends AbsFragment implements CallPending {

    protected P mPresenter;

    protected abstract P createPresenter();

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
        mPresenter.attachView((V) this);
    }

    @Override
    public void pendCall(Call call) {
        pend(call);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }
}

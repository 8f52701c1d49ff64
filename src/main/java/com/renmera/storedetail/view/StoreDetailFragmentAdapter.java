/*
 * Supplies a fixed number of fragment pages whose fragments come from a FragmentProvider and whose
 * titles come from a replaceable list.
 */
package com.renmera.storedetail.view;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class StoreDetailFragmentAdapter extends FragmentPagerAdapter {

    private List<String> mTitles;
    /**
     * Fixed at construction and not changed by setData, so the titles must have at least pageCount
     * entries or getPageTitle throws.
     */
    private int pageCount;

    private FragmentProvider mListener;

    public void setListener(FragmentProvider listener){
        this.mListener = listener;
    }

    public interface FragmentProvider{
        Fragment getFragment(int position);
    }

    /**
     * Replaces the titles and tells the pager to refresh.
     */
    public void setData(List<String> titles){
        this.mTitles=titles;
        notifyDataSetChanged();
    }

    public StoreDetailFragmentAdapter(FragmentManager fm,int pageCount,List<String> data) {
        super(fm);
        this.mTitles=data;
        this.pageCount=pageCount;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns null when no provider has been set, so setListener must be called before the
        // pager asks for pages.
        if (mListener!=null){

          return   mListener.getFragment(position);
        }else {
            return null;
        }

    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get( position );
    }

}

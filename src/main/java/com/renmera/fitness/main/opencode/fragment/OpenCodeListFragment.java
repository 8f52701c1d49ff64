/*
 * Shows a vertical list of stores for opening the door and passes each tapped row's position to a
 * listener the caller sets. The store list is given through getInstance, stored in a field, and
 * handed to OpenCodeListAdapter when the view is created.
 */
package com.renmera.fitness.main.opencode.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.BaseFragment;
import com.renmera.business.adapter.BaseRecycleAdapter;
import com.renmera.fitness.R;
import com.renmera.fitness.main.opencode.adapter.OpenCodeListAdapter;
import com.renmera.fitness.main.opencode.bean.OpenCodeStorelistResponseData;
import com.renmera.sns.utils.RecycleViewHelper;

import java.util.ArrayList;

public class OpenCodeListFragment extends BaseFragment {
    private ArrayList<OpenCodeStorelistResponseData.StoreInfo> list;
    private OpenCodeListAdapter adapter;
    private RecyclerView recycleview;
    ItemClickListener itemClickListener;

    public static OpenCodeListFragment getInstance(ArrayList<OpenCodeStorelistResponseData.StoreInfo> list) {
        OpenCodeListFragment f = new OpenCodeListFragment();
        // The list is kept by reference, and the adapter receives the same list object.
        f.list = list;
        return f;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_code_list, container, false);
        initView(rootView);
        // initData must run before initListener, because initListener attaches to the adapter that
        // initData creates.
        initData();
        initListener();

        return rootView;
    }

    private void initListener() {
        adapter.setOnItemClickListener(new BaseRecycleAdapter.ItemClickListener() {
            @Override
            public void onClick(int position) {
                // Clicks are dropped if no listener has been set yet; the adapter position is
                // passed on unchanged.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
    }

    private void initData() {
        RecycleViewHelper.initVerticalRecyle(recycleview, getActivity());
        adapter = new OpenCodeListAdapter(list);
        recycleview.setAdapter(adapter);
    }

    private void initView(View rootView) {
        recycleview = (RecyclerView) rootView.findViewById(R.id.recycleview);
    }

    /**
     * 设置回调监听
     */
    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }
}

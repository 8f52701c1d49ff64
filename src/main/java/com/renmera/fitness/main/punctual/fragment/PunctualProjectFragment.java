/*
 * Shows a list of check-in items passed in through the fragment arguments and lets the user record
 * one of them. afterCreate looks up the RecyclerView first and then builds the adapter, so
 * initView must run before initFragment. Tapping a row opens an input popup through
 * PunctualViewUtils, and confirming it sends the item id and the two entered numbers to
 * PunctualApi.addProject. A successful response shows a toast and closes the host activity. Server
 * or network failures swap in the base class's error views, and reloading from them only shows the
 * same argument list again.
 */
package com.renmera.fitness.main.punctual.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.AbsFragment;
import com.common.business.utils.ToastUtils;
import com.renmera.fitness.R;
import com.renmera.exerciseplan.common.BaseRecyclerFooterAdapter;
import com.renmera.fitness.main.punctual.adpater.PunctualProjectAdapter;
import com.renmera.fitness.main.punctual.bean.PunctualProjectResult;
import com.renmera.fitness.main.punctual.progress.PunctualViewUtils;
import com.renmera.fitness.main.punctual.view.PunctualInputPopup;
import com.renmera.fitness.model.api.PunctualApi;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.net.model.CommonBean;

import java.io.Serializable;
import java.util.List;

import okhttp3.Request;

public class PunctualProjectFragment extends AbsFragment {

    RecyclerView rvProject;
    PunctualProjectAdapter punctualProjectAdapter;
    List<PunctualProjectResult.PunctualProjectItems> itemsList;


    /**
     * The list travels in the arguments bundle under the key "items", so at runtime it must really
     * be Serializable; otherwise the cast throws ClassCastException.
     */
    public static PunctualProjectFragment newInstance(List<PunctualProjectResult.PunctualProjectItems> items) {
        PunctualProjectFragment punctualProjectFragment = new PunctualProjectFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("items",(Serializable) items);
        punctualProjectFragment.setArguments(bundle);
        return punctualProjectFragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_punctual_project;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initView();
        initFragment();
    }

    private void initView(){
        rvProject = (RecyclerView) $(mRootView,R.id.rv_project);
    }


    public void initFragment(){

        // Without arguments, itemsList stays null and is handed to the adapter as it is.
        if(getArguments()!=null){
            itemsList =(List<PunctualProjectResult.PunctualProjectItems>) getArguments().getSerializable("items");
        }
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        punctualProjectAdapter = new PunctualProjectAdapter(getActivity());
        rvProject.setLayoutManager(manager);
        rvProject.setAdapter(punctualProjectAdapter);
        punctualProjectAdapter.isShowFooter(false);
        punctualProjectAdapter.setOnItemClickListener(new BaseRecyclerFooterAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object item) {

                // The adapter hands back the clicked row as an Object, and this cast assumes every
                // row is a PunctualProjectItems.
                PunctualProjectResult.PunctualProjectItems projectItems = (PunctualProjectResult.PunctualProjectItems) item;
                PunctualViewUtils.showInputPopupWindow(getActivity(), rvProject, projectItems.getItemName(), projectItems.getUnitTxt(), projectItems.getUnitUnm(), new PunctualInputPopup.OnAddProjectListener() {
                    @Override
                    public void addProject(int type, int Unum, int MinUnum) {
                        // The id and both counts are turned into strings by concatenation, for
                        // example id 12 becomes "12".
                        saveProject(projectItems.getId()+"" , Unum+"",MinUnum+"");
                    }
                });
            }
        });
        setData();

    }

    public void saveProject(String itemId,String unm,String minUnm){

        // Each outcome leads to a different page state: success closes the screen, while errors
        // and failures replace the content with an error view.
        pend(PunctualApi.addProject(itemId, unm, minUnm, new ApiCallback<CommonBean>() {
            @Override
            public void onSuccess(CommonBean commonBean) {
                showResult();
            }

            @Override
            public void onError(ApiResponse errorResponse) {
                super.onError(errorResponse);
                showPageErrorView();
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, Request response) {
                super.onFailure(apiRequest, apiCallback, response);
                showNetErrorView();
            }
        }));
    }

    private void showResult(){
        ToastUtils.TipSuccess(getActivity(),"打卡成功");
        // Closing the activity right after the toast ends the flow, so getActivity() must still be
        // attached when the response arrives.
        getActivity().finish();
    }



    public void setData(){

        // The content view is shown before the adapter is filled, so that a retry from an error
        // view brings the list back.
        showContentView();
        punctualProjectAdapter.setData(itemsList);

    }

    /**
     * A retry only redisplays the argument list; it does not repeat an addProject call that
     * failed.
     */
    @Override
    protected void reloadData() {
        super.reloadData();
        setData();
    }
}

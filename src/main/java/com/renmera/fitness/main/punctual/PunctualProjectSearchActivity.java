/*
 * Lets the user search sport projects by keyword and add one of the results. It keeps a history of
 * recent keywords in searchDB under the type "sport_project", with the newest first. While the
 * search field has focus, the history panel is shown; otherwise the result list is shown.
 * afterCreate binds the views and loads the animations, then initView loads the history and sets
 * the listeners. A search runs search, then searchShop, then setData, sharing searchText and
 * storeLists. Tapping a result opens an input popup; confirming it posts the project through
 * saveProject and returns to PunctualSportCardActivity.
 */
package com.renmera.fitness.main.punctual;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.common.business.base.AbsActivity;
import com.common.business.utils.ToastUtils;
import com.renmera.business.bean.SearchText;
import com.renmera.business.db.SearchTextManager;
import com.renmera.business.view.EmptyLinearLayout;
import com.renmera.commonui.view.TopLayout;
import com.renmera.fitness.R;
import com.renmera.exerciseplan.common.BaseRecyclerFooterAdapter;
import com.renmera.fitness.main.punctual.adpater.PunctualProjectAdapter;
import com.renmera.fitness.main.punctual.bean.PunctualProjectResult;
import com.renmera.fitness.main.punctual.bean.PunctualSearchResult;
import com.renmera.fitness.main.punctual.progress.PunctualViewUtils;
import com.renmera.fitness.main.punctual.view.PunctualInputPopup;
import com.renmera.fitness.model.api.PunctualApi;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.net.model.CommonBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class PunctualProjectSearchActivity extends AbsActivity {


    EditText                              et_project_search;
    TopLayout                             topLayout;
    ImageView                             ivDeleteHistory;
    LinearLayout                          llNoSearch;
    LinearLayout                          llSearchCache;
    LinearLayout                          llSearchHistory;
    RecyclerView                          rvProject;
    EmptyLinearLayout                     llEmpty;
    ImageView                             ivShadow;
    /**
     * History entries with the newest at index 0, kept in step with the rows in searchDB so that
     * setSearchCache can trim both together; initView replaces this list with the database query.
     */
    List<SearchText>                      searchTextList = new ArrayList<>();
    /**
     * Results of the current search; search clears it and onSuccess appends to it, and its size
     * decides whether a failed request shows an error page or keeps the content view.
     */
    List<PunctualProjectResult.PunctualProjectItems> storeLists = new ArrayList<>();
    PunctualProjectAdapter punctualProjectAdapter;
    //数据缓存
    SearchTextManager     searchDB;
    /**
     * search always resets this to 1, and setData shows the empty view only while it is 1.
     */
    int                   pageIndex = 1;
    /**
     * The last submitted keyword; searchShop and the adapter's highlight key use it rather than
     * the live text of the field.
     */
    String searchText = "";
    //进场动画
    private Animation animIn;
    //出场动画
    private Animation animOut;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_search_punctual_project;
    }

    @Override
    protected void setStatusColor(int color) {
        // Ignores the requested color and always passes white.
        super.setStatusColor(R.color.white);
    }

    @Override
    protected void reloadData() {
        super.reloadData();
        // Retrying reruns the whole search with the field's current text, so the empty-text check
        // and the history update apply again.
        search();
    }


    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        topLayout = $(R.id.top_layout);
        ivDeleteHistory = $(R.id.iv_delete_history);
        llNoSearch = $(R.id.ll_no_search);
        llSearchCache = $(R.id.ll_search_cache);
        llSearchHistory = $(R.id.ll_search_history);
        rvProject = $(R.id.rv_project);
        llEmpty = $(R.id.ll_empty);
        ivShadow = $(R.id.iv_shadow);

        searchDB = SearchTextManager.getInstance(getApplicationContext());
        animIn = AnimationUtils.loadAnimation(this, R.anim.push_bottom_in);
        animOut = AnimationUtils.loadAnimation(this, R.anim.push_bottom_out);
        // The animations must be loaded before initView, because initView may call showOrHide,
        // which starts them.
        initView();
    }

    /**
     * 初始化
     */
    public void initView() {
        showContentView();
        //查询搜索记录
        searchTextList = searchDB.getAllSearchByType("sport_project");
        // Builds one chip per history entry and trims the list if it has reached ten.
        setSearchCache();
        // The focus listener is registered below, so the requestFocus call does not run
        // showOrHide; this shows the history panel up front, but only when there is saved history.
        if (searchTextList != null && searchTextList.size() > 0)
            showOrHide(true);
        et_project_search = topLayout.getSearchEditText();
        et_project_search.setHint("搜索运动项目");
        //获取焦点
        et_project_search.requestFocus();
        et_project_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only the keyboard's search action is consumed; returning false for other actions
                // leaves their default handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        //隐藏软键盘
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    search();
                    return true;
                }
                return false;
            }

        });

        et_project_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Tracker.onFocusChange(v, hasFocus);
                // Gaining focus shows the history and hides the list; search clears focus, which
                // lands here with false and reveals the result list.
                if (hasFocus) {
                    showOrHide(true);
                } else {
                    showOrHide(false);
                }
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        punctualProjectAdapter = new PunctualProjectAdapter(this);
        punctualProjectAdapter.isShowFooter(false);
        rvProject.setLayoutManager(layoutManager);
        rvProject.setAdapter(punctualProjectAdapter);

        punctualProjectAdapter.setOnItemClickListener(new BaseRecyclerFooterAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object bean) {
                final PunctualProjectResult.PunctualProjectItems projectItems = (PunctualProjectResult.PunctualProjectItems) bean;
                // The popup is prefilled from the tapped item. On confirmation, groupPosition and
                // projectPosition become saveProject's num and unit strings. For example, id 12,
                // group 3 and project 1 give saveProject("12", "3", "1").
                PunctualViewUtils.showInputPopupWindow(PunctualProjectSearchActivity.this,rvProject, projectItems.getItemName(), projectItems.getUnitTxt(),projectItems.getUnitUnm(), new PunctualInputPopup.OnAddProjectListener() {
                    @Override
                    public void addProject(int type, int groupPosition, int projectPosition) {
                        saveProject(projectItems.getId()+"",groupPosition+"",projectPosition+"");
                    }
                });
            }
        });
        ivDeleteHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                //清空所有搜索记录
                searchDB.deleteAllSearch("sport_project");
                llSearchCache.removeAllViews();
                searchTextList.clear();
                llNoSearch.setVisibility(View.VISIBLE);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }


    /**
     * 搜索
     */
    public void search() {
        pageIndex = 1;
        storeLists.clear();
        // Clearing focus fires the focus listener, which hides the history and shows the list
        // before the request is sent.
        et_project_search.clearFocus();
        searchText = et_project_search.getText().toString();
        //判断输入框内容是否为空
        if (searchText.equals("")) {
            showToast("请输入关键字");
            return;
        }
        //判断所输内容是否存在于数据库，否则添加数据
        boolean isNew = true;
        // The match is exact and case-sensitive. A repeated keyword is neither inserted again nor
        // moved to the front.
        for (int i = 0, length = searchTextList.size(); i < length; i++) {
            SearchText searchText1 = searchTextList.get(i);
            String s = searchText1.getText();
            if (s.equals(searchText)) {
                isNew = false;
                break;
            }
        }

        if (isNew) {
            //插入一条新的数据
            SearchText searchText1 = new SearchText();
            searchText1.setText(searchText);
            searchText1.setType("sport_project");
            searchDB.insertSearch(searchText1);
            // Inserting at index 0 puts the new chip first; setSearchCache then trims the list if
            // it has reached ten.
            searchTextList.add(0, searchText1);
            setSearchCache();
        }

        searchShop();
    }


    /**
     * 搜索运动项目
     */
    public void searchShop() {
        // The response is handled in the callbacks below, where searchShop writes into storeLists
        // and calls setData.
        pend(PunctualApi.searchPunctual(searchText, new ApiCallback<PunctualSearchResult>() {
            @Override
            public void onSuccess(PunctualSearchResult punctualSearchResult) {
                List<PunctualProjectResult.PunctualProjectItems> list = punctualSearchResult.getData();
                // Null data leaves both the list and the view untouched, so no empty view is shown
                // for it.
                if (list != null) {
                    storeLists.addAll(list);
                    setData();
                }
            }

            @Override
            public void onError(ApiResponse error) {
                super.onError(error);
                // search clears storeLists first, so a failed new search shows the full error page
                // instead of old results.
                if (storeLists.size() == 0) {
                    showPageErrorView();
                } else {
                    showContentView();
                }

            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request errorException) {
                if (storeLists.size() == 0) {
                    showNetErrorView();
                } else {
                    showContentView();
                }
            }
        }));
    }


    private void setData() {
        showContentView();
        showEmpty(false);
        if (storeLists.size() > 0) {
            // The search key is set before the data, so the items are bound with the current
            // keyword.
            punctualProjectAdapter.setSearchKey(searchText);
            punctualProjectAdapter.setData(storeLists);
        } else if (pageIndex == 1) {
            punctualProjectAdapter.setData(storeLists);
            showEmpty(true);
        }
    }


    public void setSearchCache() {
        llSearchCache.removeAllViews();
        if (searchTextList != null) {
            int count = searchTextList.size();
            // At ten or more entries, exactly one is removed, both from the database via
            // deleteLastSearch and from the end of the list. For example, 9 entries plus a new
            // keyword make 10, which is trimmed back to 9 chips. A longer list shrinks by only one
            // per call.
            if (count == 10 || count > 10) {
                searchDB.deleteLastSearch("sport_project");
                searchTextList.remove(count - 1);
            }

            for (int i = 0; i < searchTextList.size(); i++) {
                // Each chip is inflated with no parent and then added to llSearchCache.
                LinearLayout ll = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.circle_item_text, null);
                //添加到父View
                SearchText textBean = searchTextList.get(i);
                final TextView textView = (TextView) ll.findViewById(R.id.tv_search_text);
                textView.setText(textBean.getText());
                llSearchCache.addView(ll);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        Tracker.onClick(arg0);
                        //隐藏软键盘
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(arg0.getWindowToken(), 0);
                        // The chip's keyword is already in the history, so the following search
                        // does not insert it again.
                        et_project_search.setText(textView.getText());
                        search();
                        SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
                    }
                });
            }
        }
    }


    /**
     * show=true hides the empty view and the list and shows the history, with the no-history hint
     * only when the list is empty. show=false hides the history and shows the list on white.
     */
    public void showOrHide(boolean show) {
        if (show) {
            showEmpty(false);
            //显示动画
            llSearchHistory.startAnimation(animIn);
            //取消隐藏
            llSearchHistory.setVisibility(View.VISIBLE);
            if (searchTextList.size() > 0) {
                llNoSearch.setVisibility(View.GONE);
            } else {
                llNoSearch.setVisibility(View.VISIBLE);
            }
            rvProject.setVisibility(View.GONE);
        } else {
            //隐藏动画
            llSearchHistory.startAnimation(animOut);
            //设置隐藏
            llSearchHistory.setVisibility(View.GONE);

            rvProject.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
            rvProject.setVisibility(View.VISIBLE);

        }
    }

    public void saveProject(String classItemId, String num, String unit) {
        // num and unit carry the popup's group and project positions as strings.
        pend(PunctualApi.addProject(classItemId, num, unit, new ApiCallback<CommonBean>() {
            @Override
            public void onSuccess(CommonBean commonResult) {
                showResult();
            }

            @Override
            public void onError(ApiResponse error) {
                super.onError(error);
                // Unlike searchShop, any failure here replaces the page with an error view,
                // whatever results are already loaded.
                showPageErrorView();
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request errorException) {
                super.onFailure(request, callback, errorException);
                showNetErrorView();

            }
        }));
    }


    private void showResult(){
        ToastUtils.TipSuccess(this,"打卡成功");
        // After the success toast, control returns to the card screen.
        backTo(this);
    }


    /**
     * A null context does nothing. CLEAR_TOP with SINGLE_TOP finishes the activities above an
     * existing PunctualSportCardActivity in the task, including this one, and delivers the intent
     * to that instance instead of creating a new one.
     */
    public static void backTo(Context context){
        if(context!=null){
            Intent intent = new Intent(context, PunctualSportCardActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(intent);
        }
    }


    /**
     * Toggles only llEmpty; callers such as setData and showOrHide decide when the empty state
     * applies.
     */
    public void showEmpty(boolean empty) {
        if (empty) {
            llEmpty.setVisibility(View.VISIBLE);
        } else {
            llEmpty.setVisibility(View.GONE);
        }
    }
}

/*
 * Shows one paged list of users for one of six list kinds, chosen by the "type" extra. The
 * "identifier" extra names the group, topic, user, doc or rally that the list belongs to.
 * getIntentData copies the extras into fields and picks the title, and defaultPageCallbackList
 * picks an empty-state page for the fan and follow kinds. The base list calls loadData with a page
 * number, which hands off to getMemberList; that method builds either a generic RPC call or a
 * rally request and passes the returned data to onDataSuccessReceived. Every one of these steps
 * branches on the shared type field, so it must be set before loading starts.
 */
package com.renmera.sns.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.common.business.adapter.CommonListAdapter;
import com.common.business.api.RpcApiInfo;
import com.common.business.bean.UserInfoBean;
import com.common.business.manager.UserInfoManager;
import com.renmera.circle.R;
import com.renmera.commonui.loadsir.callback.Callback;
import com.renmera.commonui.loadsir.callback.EmptyCallback;
import com.renmera.log.annotation.Logable;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.net.factory.ApiFactory;
import com.renmera.sns.adapter.MemberListAdapter;
import com.renmera.sns.api.SnsApi;
import com.renmera.sns.base.BaseListActivity;
import com.renmera.sns.bean.MemberListBean;
import com.renmera.sns.bean.RallyMemberRequestBean;
import com.renmera.sns.utils.SnsRouter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

@Logable(id = "ClubMemberList")
@Route(path = "/club/memberList")
public class MemberListNewActivity extends BaseListActivity {

    /**
     * Kind code "1" to "6" from the extras; any other value leaves the title empty and makes
     * getMemberList send no request at all.
     */
    private String type = "";
    /**
     * Sent as pageSize in every request and also reported to the base list through setPageSize, so
     * both sides agree on the page length.
     */
    private int pageSize = 20;
    private String title = "";
    private String identifier = "";//俱乐部id userId(粉丝、关注列表)


    @Override
    protected void getIntentData() {
        // Injection runs first, but the fields below are still filled by hand from the bundle.
        ARouter.getInstance().inject(this);
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("type")) {
                type = bundle.getString("type");//1 俱乐部成员列表  2圈子成员列表   3粉丝列表  4关注列表  5圈子点赞列表  6活动已报名列表
            }
            if (bundle.containsKey("identifier")) {
                identifier = bundle.getString("identifier");
            }
            // Kinds 1 and 2 share the same title; an unknown kind only shows a toast and keeps the
            // empty default title.
            switch (type) {
                case "1":
                    title = "成员列表";
                    break;
                case "2":
                    title = "成员列表";
                    break;
                case "3":
                    title = "粉丝列表";
                    break;
                case "4":
                    title = "关注列表";
                    break;
                case "5":
                    title = "点赞列表";
                    break;
                case "6":
                    title = "已报名";
                    break;
                default:
                    showToast("来源未知");
                    break;
            }
            setTitle();
        }
    }

    @Override
    protected List<Callback> defaultPageCallbackList() {
        List<Callback> callbackList = new ArrayList<>();
        // Reads "type" from the extras again instead of relying on getIntentData, so the result is
        // right whichever of the two methods the base class calls first.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("type")) {
                type = bundle.getString("type");//1 俱乐部成员列表  2圈子成员列表   3粉丝列表  4关注列表  5圈子点赞列表  6活动已报名列表
            }
            // Only fans (3) and follows (4) get a custom empty page with their own image and hint;
            // every other kind returns an empty list.
            switch (type) {
                case "3":
                    EmptyCallback.Builder builder = new EmptyCallback.Builder()
                            .setImgRes(R.mipmap.circle_empty_fans)
                            .setTitle("多发动态可以获得更高人气哦～");
                    callbackList.add(builder.build());
                    break;
                case "4":
                    builder = new EmptyCallback.Builder()
                            .setImgRes(R.mipmap.circle_empty_follow)
                            .setTitle("快去发现有趣的人吧～");
                    callbackList.add(builder.build());

            }
        }
        return callbackList;
    }

    @Override
    protected int setPageSize() {
        return pageSize;
    }

    @Override
    public void loadData(int page) {
        // Turns load-more back on whenever paging restarts at page 1, so a refreshed list can page
        // again.
        if (page == 1) {
            getListView().setLoadMore(true);

        }


        getMemberList(page);

    }

    @Override
    public String setTitle() {
        return title;
    }

    @Override
    protected void itemClick(int position) {
        // Subtracts one from position, so row position 1 maps to the first data item; the cast
        // expects every item to be a MemberListBean.DataBean.
        SnsRouter.gotoPersonalHomePage(MemberListNewActivity.this, ((MemberListBean.DataBean) getDatas().get(position - 1)).getUserId());
    }

    @Override
    public CommonListAdapter getMyAdapter() {

        return new MemberListAdapter(this, R.layout.circle_sns_item_member_list);
    }


    private void getMemberList(int page) {
        // Stays null for kind 6, which sends its own typed request below, and for unknown kinds,
        // which then send nothing.
        RpcApiInfo rpcApiInfo = null;
        Map<String, Object> params = new HashMap<>();
        // Common flat keys for the map-based kinds; user_id is always sent blank and page numbers
        // come straight from loadData.
        params.put("user_id", "");
        params.put("currentPage", page);
        params.put("pageSize", pageSize);

        switch (type) {
            case "1":
                //群组成员
                rpcApiInfo = new RpcApiInfo("com.lanvivia.next.service.GroupService", "getGroupMemberList");
                params.put("groupId", identifier);
                break;
            case "2":
                //话题成员
                rpcApiInfo = new RpcApiInfo("com.lanvivia.next.service.TopicService", "getTopicMemberList");
                params.put("topicId", identifier);
                break;
            case "3":
                //用户粉丝列表
                rpcApiInfo = new RpcApiInfo("com.lanvivia.next.service.UserHomePageService", "getUserMemberList");
                // With no identifier, the list falls back to the signed-in user; if no user info
                // is stored, hisUserId is left out of the request.
                if (!TextUtils.isEmpty(identifier)) {
                    params.put("hisUserId", identifier);
                } else {
                    UserInfoBean user = UserInfoManager.getInstance().getUserInfo();
                    if (user != null) {
                        params.put("hisUserId", user.getUser_id());
                    }
                }

                // Fans and follows call the same method and differ only in this value: 1 here, 2
                // for kind 4.
                params.put("type", 1);
                break;
            case "4":
                //用户关注列表
                rpcApiInfo = new RpcApiInfo("com.lanvivia.next.service.UserHomePageService", "getUserMemberList");
                if (!TextUtils.isEmpty(identifier)) {
                    params.put("hisUserId", identifier);
                } else {
                    UserInfoBean user = UserInfoManager.getInstance().getUserInfo();
                    if (user != null) {
                        params.put("hisUserId", user.getUser_id());
                    }
                }
                params.put("type", 2);
                break;
            case "5":
                //点赞列表
                rpcApiInfo = new RpcApiInfo("com.lanvivia.wanda.api.jsonrpc.DocJsonrpc", "queryDocPraiseUserList", "v2");
                // Kind 5 also nests the doc id and paging, e.g. page 2 adds page = {pageSize: 20,
                // currentPage: 2} on top of the flat keys above.
                Map<String, Object> requestData = new HashMap<>();
                requestData.put("docId", identifier);
                params.put("requestData", requestData);
                Map<String, Object> page1 = new HashMap<>();
                page1.put("pageSize", pageSize);
                page1.put("currentPage", page);
                params.put("page", page1);
                break;
            case "6":
                //已报名列表，单独请求
                break;
            default:
                showToast("来源未知");
                break;
        }
        // Rally sign-ups use a typed request bean through SnsApi, and the params map built above
        // is not used on this path.
        if ("6".equals(type)) {
            RallyMemberRequestBean rallyMemberRequestBean = new RallyMemberRequestBean();

            rallyMemberRequestBean.setUserId("");

            RallyMemberRequestBean.RequestData requestData = new RallyMemberRequestBean.RequestData();

            requestData.setRallyId(identifier);

            rallyMemberRequestBean.setRequestData(requestData);

            RallyMemberRequestBean.Page page1 = new RallyMemberRequestBean.Page();

            page1.setCurrentPage(page);
            page1.setPageSize(pageSize);

            rallyMemberRequestBean.setPage(page1);

            // Both request paths handle results the same way: success hands the data list to the
            // base class, a transport failure shows the network error page and an error response
            // shows the page error view.
            SnsApi.getRallyMemberList(rallyMemberRequestBean, new ApiCallback<MemberListBean>() {
                @Override
                public void onSuccess(MemberListBean memberListBean) {
                    onDataSuccessReceived(memberListBean.getData());
                }

                @Override
                public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, Request rawResult) {
                    super.onFailure(apiRequest, apiCallback, rawResult);
                    showNetErrorView();
                }

                @Override
                public void onError(ApiResponse apiResponse) {
                    super.onError(apiResponse);
                    showPageErrorView();
                }
            });
        } else {
            if (rpcApiInfo != null) {
                ApiFactory.getInstance().post(rpcApiInfo, params, new ApiCallback<MemberListBean>() {
                    @Override
                    public void onSuccess(MemberListBean memberListBean) {
                        onDataSuccessReceived(memberListBean.getData());
                    }

                    @Override
                    public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, Request rawResult) {
                        super.onFailure(apiRequest, apiCallback, rawResult);
                        showNetErrorView();
                    }

                    @Override
                    public void onError(ApiResponse apiResponse) {
                        super.onError(apiResponse);
                        showPageErrorView();
                    }
                });
            }
        }
    }
}

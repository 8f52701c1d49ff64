/*
 * Edits one user profile field, chosen by the Type in the launching intent, and returns the new
 * value to the caller. onCreate reads the type, the field's current value (data) and a preselected
 * id. It then shows either a free-text nickname or signature editor, or a list of choices loaded
 * from the server. Changed text is saved through editUserInfo when the function button is pressed,
 * while a tap on a list item returns that item at once. Each path that hands back a value goes
 * through callBackData, and unsaved text makes the back key and back icon ask before leaving.
 */
package com.renmera.fitness.main.self;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.common.business.base.BaseActivity;
import com.common.business.bean.UserInfoBean;
import com.common.business.bean.user.UserCommonConfig;
import com.common.business.bean.user.UserConfigResult;
import com.common.business.dialog.CommonDialog;
import com.common.business.dialog.listener.DialogConfirmListener;
import com.common.business.manager.UserInfoManager;
import com.renmera.fitness.R;
import com.renmera.fitness.main.self.adapter.UserConfigAdapter;
import com.renmera.fitness.model.api.UserApi;
import com.renmera.net.ApiCallback;
import com.renmera.net.model.CommonResponse;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.List;

/**
 * Description: 修改用户资料页
 */

public class UserInfoEditActivity extends BaseActivity {
    /**
     * Id of the option to mark as chosen when the list appears, handed to the adapter in
     * setListData; forced to empty rather than null in onCreate.
     */
    String defaultId = "";
    /**
     * The option tapped in the list; it stays null until an item is tapped, and callBackData sends
     * it as select_data.
     */
    UserCommonConfig selectUserConfig;
    TextView tvFunction;
    TextView tvLength;
    TextView tvTitle;
    EditText etNickname;
    EditText etSign;
    RelativeLayout rlSign;
    ListView lvSelect;
    Type type;
    UserConfigAdapter userInfoAdapter;
    List<UserCommonConfig> configList;
    /**
     * Value of the field when the page opened. It fills the editor and is the baseline that
     * checkUpdate and the save button compare against, so an unchanged value is never posted.
     */
    String data = "";
    View vLine;
    /**
     * Request body of the latest save, rebuilt on each save so that only the one edited key is
     * sent.
     */
    HashMap<String, String> params;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_user_info);

        initView();

        // All three extras are optional; missing ones keep the field defaults, and with no type no
        // editor or list is shown.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("type")) {
                type = (Type) bundle.getSerializable("type");
            }
            if (bundle.containsKey("default_id")) {
                defaultId = bundle.getString("default_id");
            }
            if (bundle.containsKey("data")) {
                data = bundle.getString("data");
            }
        }

        // Bundle.getString returns null when a key holds a null value, so both strings are reset
        // to empty to keep the equals checks in checkUpdate and the save button from failing.
        if (defaultId == null) {
            defaultId = "";
        }
        if (data == null) {
            data = "";
        }
        // Each case sets the title and shows only the controls for that field. The five list
        // fields request their options by enum constant name, which is what Type.toString returns
        // here.
        if (type != null) {
            switch (type) {
                case user_name:
                    etNickname.setVisibility(View.VISIBLE);
                    etNickname.setText(data);
                    etNickname.setMaxEms(32);
                    vLine.setVisibility(View.VISIBLE);
                    tvFunction.setVisibility(View.VISIBLE);
                    tvTitle.setText("昵称");
                    break;
                case sex:
                    tvTitle.setText("性别");
                    lvSelect.setVisibility(View.VISIBLE);
                    getUserConfig(Type.sex.toString());
                    break;
                case profession:
                    tvTitle.setText("行业");
                    lvSelect.setVisibility(View.VISIBLE);
                    getUserConfig(Type.profession.toString());
                    break;
                case income:
                    tvTitle.setText("收入水平");
                    lvSelect.setVisibility(View.VISIBLE);
                    getUserConfig(Type.income.toString());
                    break;
                case married:
                    tvTitle.setText("婚姻状况");
                    lvSelect.setVisibility(View.VISIBLE);
                    getUserConfig(Type.married.toString());
                    break;
                case education:
                    tvTitle.setText("学历");
                    lvSelect.setVisibility(View.VISIBLE);
                    getUserConfig(Type.education.toString());
                    break;
                case sign:
                    tvTitle.setText("签名");
                    etSign.setText(data);
                    tvFunction.setVisibility(View.VISIBLE);
                    rlSign.setVisibility(View.VISIBLE);
                    break;
            }
        }

        // Only the signature box drives the length counter; the nickname field has no watcher.
        etSign.addTextChangedListener(mTextWatcher);

    }

    /**
     * Keeps the n/100 counter under the signature box in step with its text. onTextChanged stores
     * the new text in temp, and afterTextChanged, which runs after it for the same edit, reads it.
     * At exactly 100 characters the counter turns color_main, so 100 shows 100/100 in color_main
     * and 99 shows 99/100 in color_black60.
     */
    TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            temp = s;
        }

        @Override
        public void afterTextChanged(Editable s) {
            String tempStr = temp.length() + "/100";
            int len = temp.length();
            if (len == 100) {
                tvLength.setTextColor(ContextCompat.getColor(UserInfoEditActivity.this, R.color.color_main));
            } else {
                tvLength.setTextColor(ContextCompat.getColor(UserInfoEditActivity.this, R.color.color_black60));
            }
            tvLength.setText(tempStr);
        }
    };
    /**
     * Latest signature text, written by onTextChanged and read by afterTextChanged.
     */
    private CharSequence temp;

    private void initView() {
        tvFunction = (TextView) findViewById(R.id.tv_function);
        tvLength = (TextView) findViewById(R.id.tv_length);
        tvTitle = (TextView) findViewById(com.renmera.log.R.id.tv_title);
        etNickname = (EditText) findViewById(R.id.et_nickname);
        etSign = (EditText) findViewById(R.id.et_sign);
        rlSign = (RelativeLayout) findViewById(R.id.rl_sign);
        lvSelect = (ListView) findViewById(R.id.lv_select);
        vLine = findViewById(R.id.v_line);

        // The back icon follows the same rule as the back key: unsaved text shows the confirm
        // dialog, otherwise the page closes without setting a result.
        findViewById(com.renmera.log.R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                com.bytedance.applog.tracker.Tracker.onClick(view);
                if (checkUpdate()) {
                    showDialog();
                } else {
                    finish();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // Save button. For text fields an unchanged value just closes the page, while a changed
        // one is posted and the page closes only on a successful response. For list fields it
        // returns the current pick, which may be null, and closes.
        findViewById(R.id.tv_function).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                com.bytedance.applog.tracker.Tracker.onClick(view);
                if (type == Type.sign) {
                    String signStr = etSign.getText().toString();
                    if (!signStr.equals(data)) {
                        params = new HashMap<>();
                        params.put("signature", signStr);
                        editUserInfo(params);
                    } else {
                        finish();
                    }
                } else if (type == Type.user_name) {
                    String nickName = etNickname.getText().toString();
                    if (!nickName.equals(data)) {
                        params = new HashMap<>();
                        params.put("user_name", nickName);
                        editUserInfo(params);
                    } else {
                        finish();
                    }
                } else {
                    callBackData();
                    finish();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * Requests the option lists from the server. The parameter shadows the type field, and
     * setListData still switches on the field to pick the list.
     */
    public void getUserConfig(String type) {

        pend(UserApi.getUserConfig(type, new ApiCallback<UserConfigResult>() {
            @Override
            public void onSuccess(UserConfigResult data) {
                setListData(data.getData().getConfig_list());
            }
        }));
    }

    /**
     * Picks the option list that matches this page's type from the config response and shows it
     * with defaultId preselected. If config_list is null, configList keeps its previous value,
     * which is null on the first load.
     */
    public void setListData(UserConfigResult.UserConfigList config_list) {
        if (config_list != null) {
            switch (type) {
                case sex:
                    configList = config_list.getSex();
                    break;
                case profession:
                    configList = config_list.getProfession();
                    break;
                case income:
                    configList = config_list.getIncome();
                    break;
                case married:
                    configList = config_list.getMarried();
                    break;
                case education:
                    configList = config_list.getEducation();
                    break;
            }
        }
        userInfoAdapter = new UserConfigAdapter(this, configList);
        userInfoAdapter.setDefaultId(defaultId);
        lvSelect.setAdapter(userInfoAdapter);
        // Tapping an option marks it, stores it as selectUserConfig and returns it at once, so
        // list fields need no save step.
        lvSelect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                com.bytedance.applog.tracker.Tracker.onItemClick(adapterView, view, i, l);
                userInfoAdapter.setSelect(i);
                selectUserConfig = configList.get(i);
                callBackData();
                finish();
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
            }
        });

    }


    /**
     * Posts only the changed key. In the success callback it shows the server message, then sets
     * the result and closes the page; this callback is the only place here where a save closes the
     * page.
     */
    public void editUserInfo(HashMap<String, String> params) {

        pend(UserApi.editUserInfo(params, new ApiCallback<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse data) {
                showToast(data.getMsg());
                callBackData();
                finish();
            }
        }));
    }

    /**
     * Recomputed on each call, so it reflects whether the current text differs from the opening
     * value.
     */
    public boolean checkUpdate() {
        // Only the nickname and signature can hold unsaved changes; list fields return as soon as
        // an item is tapped, so for them this is always false.
        boolean isUpdate = false;
        if (type == Type.sign) {
            if (!etSign.getText().toString().equals(data)) {
                isUpdate = true;
            }
        }
        if (type == Type.user_name) {
            if (!etNickname.getText().toString().equals(data)) {
                isUpdate = true;
            }
        }
        return isUpdate;
    }

    /**
     * Confirm dismisses the dialog and closes the page without setting a result, dropping the
     * typed text.
     */
    public void showDialog() {
        CommonDialog commonDialog = new CommonDialog(this, 0);
        commonDialog.show();
        commonDialog.setTitle("信息未保存");
        commonDialog.setContent("您输入的信息尚未保存，确定要离开吗？");
        commonDialog.setCancelText("取消");
        commonDialog.setConfirmText("确定");
        commonDialog.setConfirmListener(new DialogConfirmListener() {
            @Override
            public void onDialogConfirmClick(View view, CommonDialog dialog) {
                dialog.dismiss();
                finish();
            }
        });

    }

    /**
     * 返回键回调
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With unsaved changes the dialog is shown and super is not called, so the default back
        // handling does not close the page.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (checkUpdate()) {
                showDialog();
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 物理返回键回调
     */
    @Override
    public void onBackPressed() {
        // Nickname and list fields hand their value back on a back press, while the signature is
        // left out and returns no result. A list field reaching here returns select_data as null,
        // because tapping an item already closes the page.
        if (type == Type.user_name
                || type == Type.profession
                || type == Type.sex
                || type == Type.education
                || type == Type.married
                || type == Type.income) {
            callBackData();
        }
        super.onBackPressed();
    }

    public void callBackData() {
        Intent intent = new Intent();
        // For the nickname the value is also written into the user detail held by UserInfoManager,
        // so code reading that detail sees the new name.
        if (type == Type.user_name) {
            intent.putExtra("user_name", etNickname.getText().toString());
            //将修改后的昵称存入本地
            UserInfoBean.UserInfoDetail userInfoDetail = UserInfoManager.getInstance().getUserDetail();
            userInfoDetail.setUser_name(etNickname.getText().toString());
            UserInfoManager.getInstance().setUserDetail(userInfoDetail);

            setResult(RESULT_OK, intent);
        }
        if (type == Type.sign) {
            intent.putExtra("sign", etSign.getText().toString());
            setResult(RESULT_OK, intent);
        }
        // List fields return the picked option object under select_data, which is null if nothing
        // was tapped.
        if (type == Type.profession
                || type == Type.sex
                || type == Type.education
                || type == Type.married
                || type == Type.income) {
            intent.putExtra("select_data", selectUserConfig);
            setResult(RESULT_OK, intent);
        }
    }

    /**
     * Passed as a Serializable extra under type; the five middle constants also serve as the
     * config names sent to the server.
     */
    public enum Type {
        user_name,
        sex,
        profession,
        income,
        married,
        education,
        sign
    }

}

/*
 * Lets the user pick a unit type, a unit and a department for a project received from the previous
 * screen, then binds the user to that department. The three CustomSpinnerLayout pickers form a
 * chain. Each one fetches its list through UserLoginLogic only when it is opened with an empty
 * list, using the id of the parent choice. onResponse fills the matching list by request code and
 * opens its popup. Picking a parent clears every list and selection below it, and the next-step
 * button sends the bind request once all three choices exist.
 */
package com.alvivik.anticollision.ui.register;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alvivik.anticollision.R;
import com.alvivik.anticollision.base.BaseActivity;
import com.alvivik.anticollision.config.Constants;
import com.alvivik.anticollision.net.framework.BaseResult;
import com.alvivik.anticollision.store.BaseInfoSP;
import com.alvivik.anticollision.store.UserHelper;
import com.alvivik.anticollision.ui.customview.event.BindProjectEvent;
import com.alvivik.anticollision.ui.customview.spinner.CustomSpinnerAdapter;
import com.alvivik.anticollision.ui.customview.spinner.CustomSpinnerLayout;
import com.alvivik.anticollision.ui.customview.spinner.SpinnerBean;
import com.alvivik.anticollision.ui.home.HomeFragmentActivity;
import com.alvivik.anticollision.ui.home.home.bean.ProjectInfo;
import com.alvivik.anticollision.ui.login.UserLoginLogic;
import com.alvivik.anticollision.ui.login.bean.UserInfo;
import com.alvivik.anticollision.ui.register.bean.JobInfo;
import com.alvivik.anticollision.ui.register.bean.UnitTypeInfo;
import com.alvivik.anticollision.util.AppUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CompleteProjectActivity extends BaseActivity {


    @BindView(R.id.tv_project_name)
    TextView tvProjectName;
    @BindView(R.id.spinner_unit_type)
    CustomSpinnerLayout spinnerUnitType;
    @BindView(R.id.spinner_unit)
    CustomSpinnerLayout spinnerUnit;
    @BindView(R.id.spinner_department)
    CustomSpinnerLayout spinnerDepartment;
    @BindView(R.id.btn_next_step)
    Button btnNextStep;

    /**
     * 获取到的项目信息
     */
    private ProjectInfo projectInfo = null;

    /**
     * Sends the list and bind requests, and replies arrive in onResponse tagged with the request
     * code passed as the last argument. It is assigned at the end of init, and the listeners that
     * use it run only on user taps after init has returned.
     */
    private UserLoginLogic userLoginLogic;
    /**
     * 单位类型 列表
     */
    private List<SpinnerBean> unitTypeList = new ArrayList<>();
    /**
     * Built over the unitTypeList instance, so that list is only cleared and refilled in place,
     * never reassigned.
     */
    private CustomSpinnerAdapter<SpinnerBean> unitTypeAdapter = null;
    /**
     * 选中 单位类型
     */
    private UnitTypeInfo selectUnitType = null;

    /**
     * 单位 列表
     */
    private List<SpinnerBean> unitList = new ArrayList<>();
    /**
     * Built over unitList, which is likewise only cleared and refilled in place.
     */
    private CustomSpinnerAdapter<SpinnerBean> unitAdapter = null;
    /**
     * 选中 单位
     */
    private JobInfo selectUnit = null;

    /**
     * 部门 列表
     */
    private List<SpinnerBean> departmentInfoList = new ArrayList<>();
    /**
     * Built over departmentInfoList, which is likewise only cleared and refilled in place.
     */
    private CustomSpinnerAdapter<SpinnerBean> departmentAdapter = null;
    /**
     * 选中 部门/岗位
     */
    private JobInfo selectDepartmentInfo = null;


    @Override
    public int getLayoutID() {
        return R.layout.activity_complete_project;
    }

    /**
     * Wires the three pickers first, then reads the project extra, which only sets projectInfo and
     * the name text.
     */
    @Override
    public void init() {
        unitTypeAdapter = new CustomSpinnerAdapter<>(mContext, unitTypeList);
        spinnerUnitType.setAdapter(unitTypeAdapter);
        spinnerUnitType.setOnPopupViewItemClickListener(new CustomSpinnerLayout.OnPopupViewItemClickListener() {
            @Override
            public void onShowPopupView(View parentView) {
                // Without a project there is no id to query, so the picker stays closed.
                if (projectInfo == null) {
                    AppUtil.toast(mContext, "未获取到项目数据，请退出重试");
                    return;
                }
                // A list that is already loaded is shown without another request. Otherwise the
                // reply to the request below opens the popup.
                if (unitTypeList.size() > 0) {
                    spinnerUnitType.showPopupView();
                    return;
                }
                //查询单位类型
                showProgress();
                // The project id is sent as a string (id 12 becomes "12"), and the reply comes
                // back under get_unit_type_list.
                userLoginLogic.getUnitTypeList(String.valueOf(projectInfo.getId()), R.id.get_unit_type_list);
            }

            @Override
            public void onItemClick(View itemView, int position) {
                // A new type invalidates the units and departments under it. Both lists and
                // selections are cleared, so the next open of each picker refetches for the new
                // type. The selected item is cast to UnitTypeInfo, so the loaded list must hold
                // only that type.
                selectUnitType = (UnitTypeInfo) spinnerUnitType.getSelectItem();
                unitList.clear();
                spinnerUnit.notifyDataSetChanged();
                selectUnit = null;

                departmentInfoList.clear();
                spinnerDepartment.notifyDataSetChanged();
                selectDepartmentInfo = null;
            }
        });

        unitAdapter = new CustomSpinnerAdapter<>(mContext, unitList);
        spinnerUnit.setAdapter(unitAdapter);
        spinnerUnit.setOnPopupViewItemClickListener(new CustomSpinnerLayout.OnPopupViewItemClickListener() {
            @Override
            public void onShowPopupView(View parentView) {
                // Units depend on the chosen type, so the picker stays closed until one is picked.
                if (selectUnitType == null) {
                    AppUtil.toast(mContext, "请先选择单位类型");
                    return;
                }
                if (unitList.size() > 0) {
                    spinnerUnit.showPopupView();
                    return;
                }
                //查询单位
                showProgress();
                // Units and departments both come from getJobList, and the parent id and request
                // code decide which list the reply fills. For example, type id 3 is sent as "3"
                // with get_unit_list.
                userLoginLogic.getJobList(selectUnitType.getId() + "", R.id.get_unit_list);
            }

            @Override
            public void onItemClick(View itemView, int position) {
                // A new unit invalidates only the department level, and the unit type choice is
                // kept.
                selectUnit = (JobInfo) spinnerUnit.getSelectItem();

                departmentInfoList.clear();
                spinnerDepartment.notifyDataSetChanged();
                selectDepartmentInfo = null;
            }
        });


        departmentAdapter = new CustomSpinnerAdapter<>(mContext, departmentInfoList);
        spinnerDepartment.setAdapter(departmentAdapter);
        spinnerDepartment.setOnPopupViewItemClickListener(new CustomSpinnerLayout.OnPopupViewItemClickListener() {
            @Override
            public void onShowPopupView(View parentView) {
                if (selectUnit == null) {
                    AppUtil.toast(mContext, "请选择单位");
                    return;
                }
                if (departmentInfoList.size() > 0) {
                    spinnerDepartment.showPopupView();
                    return;
                }
                //查询部门岗位
                showProgress();
                // Departments are fetched by the chosen unit's id and return under
                // get_department_list.
                userLoginLogic.getJobList(selectUnit.getId() + "", R.id.get_department_list);
            }

            @Override
            public void onItemClick(View itemView, int position) {
                // This is the last level, so nothing below it needs clearing.
                selectDepartmentInfo = (JobInfo) spinnerDepartment.getSelectItem();
            }
        });

        userLoginLogic = registLogic(new UserLoginLogic(this, this));

        // An extra that is missing or is not a ProjectInfo leaves projectInfo null and the name
        // text unchanged.
        Serializable serializableObj = getIntent().getSerializableExtra(Constants.BIND_PROJECT_INFO);
        if (serializableObj instanceof ProjectInfo) {
            projectInfo = (ProjectInfo) serializableObj;
            tvProjectName.setText(projectInfo.getName());
        }

    }

    /**
     * Dispatches on msg.what, the request code given to each UserLoginLogic call. Replies whose
     * obj is not a BaseResult are ignored. A failed result, where success is not the string "true"
     * (including null), only shows the server message.
     */
    @Override
    public void onResponse(Message msg) {
        super.onResponse(msg);
        switch (msg.what) {
            case R.id.bind_user_relation: {
                if (msg.obj instanceof BaseResult) {
                    BaseResult result = (BaseResult) msg.obj;
                    if ("true".equals(result.getSuccess())) {
                        //绑定成功
                        //更新用户信息
                        UserInfo userInfo = UserHelper.getSPUserInfo();
                        // The locally stored user is marked as bound, so later reads of the saved
                        // info reflect the new relation.
                        userInfo.setHasRelation(Constants.HAS_RELATION_BIND);
                        BaseInfoSP.getInstance().saveInfo(mContext, Constants.CONFIG_USER_INFO, userInfo);
                        //绑定成功
                        AppUtil.toast(mContext, "绑定成功");
                        // Posted before this screen finishes, so subscribers such as
                        // InputProjectActivity.onFinishSelf can close too. The home screen is then
                        // opened and this one finished.
                        EventBus.getDefault().post(new BindProjectEvent());
                        Intent intent = new Intent(mContext, HomeFragmentActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        AppUtil.toast(mContext, result.getMessage());
                    }
                }
            }
            break;
            case R.id.get_department_list: {
                if (msg.obj instanceof BaseResult) {
                    BaseResult result = (BaseResult) msg.obj;
                    if ("true".equals(result.getSuccess())) {
                        //查询岗位列表 成功
                        departmentInfoList.clear();
                        // The list is cleared just above, so a repeated reply does not append
                        // duplicates. The unchecked cast expects obj to hold JobInfo items.
                        List<JobInfo> departmentList = (List<JobInfo>) result.getObj();
                        departmentInfoList.addAll(departmentList);
                        spinnerDepartment.notifyDataSetChanged();
                        // The popup is opened here because onShowPopupView returned right after
                        // sending the request.
                        spinnerDepartment.showPopupView();
                    } else {
                        AppUtil.toast(mContext, result.getMessage());
                    }
                }
            }
            break;
            case R.id.get_unit_list: {
                if (msg.obj instanceof BaseResult) {
                    BaseResult result = (BaseResult) msg.obj;
                    if ("true".equals(result.getSuccess())) {
                        //查询单位列表 成功
                        unitList.clear();
                        // Same refill as the department case: clear, add, refresh, then open the
                        // popup the user asked for.
                        List<JobInfo> unitTypeInfos = (List<JobInfo>) result.getObj();
                        unitList.addAll(unitTypeInfos);
                        spinnerUnit.notifyDataSetChanged();
                        spinnerUnit.showPopupView();
                    } else {
                        AppUtil.toast(mContext, result.getMessage());
                    }
                }
            }
            break;
            case R.id.get_unit_type_list: {
                if (msg.obj instanceof BaseResult) {
                    BaseResult result = (BaseResult) msg.obj;
                    if ("true".equals(result.getSuccess())) {
                        //查询成功
                        unitTypeList.clear();
                        // Items are UnitTypeInfo, which the unit type onItemClick cast relies on.
                        List<UnitTypeInfo> unitTypeInfos = (List<UnitTypeInfo>) result.getObj();
                        unitTypeList.addAll(unitTypeInfos);
                        spinnerUnitType.notifyDataSetChanged();
                        spinnerUnitType.showPopupView();
                    } else {
                        AppUtil.toast(mContext, result.getMessage());
                    }
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * Checks the three levels top-down and stops at the first missing one, so only one toast
     * appears. For example, with a type but no unit the user sees the unit message. Only the
     * department id is sent, the other three arguments are empty strings, and the reply arrives as
     * bind_user_relation.
     */
    @OnClick(R.id.btn_next_step)
    public void onClick() {
        if (selectUnitType == null) {
            AppUtil.toast(mContext,"单位类型不能为空");
            return;
        }
        if (selectUnit == null) {
            AppUtil.toast(mContext,"单位不能为空");
            return;
        }
        if (selectDepartmentInfo == null) {
            AppUtil.toast(mContext,"部门不能为空");
            return;
        }
        showProgress();
        userLoginLogic.bindUserRelation(selectDepartmentInfo.getId() + "", "", "", "", R.id.bind_user_relation);
    }

    @Override
    protected void initToolbar() {
        // Shows the toolbar with a back button and the add-project title, with no custom back
        // handling added.
        new TitleBuilder(mContext).setShowBackEnable()
                .setTitle(getString(R.string.title_add_project))
                .setShowToolbar(true).build();
    }

    @Override
    protected void afterReloginAction(int action) {

    }
}

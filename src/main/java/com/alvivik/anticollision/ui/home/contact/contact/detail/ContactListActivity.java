/*
 * Shows the members of one department as a sticky index list and opens the phone dialer for a
 * tapped contact. init builds the logic helper and the adapter, then routes child-view clicks
 * through a CALL_PHONE permission request. It then reads the GroupItemBean extra from the
 * launching intent and requests that department's users. Replies come back through onResponse
 * under R.id.get_contact_list, which switches between the list and the empty view and adds the
 * contacts to the adapter. afterReloginAction sends the same request again.
 */
package com.alvivik.anticollision.ui.home.contact.contact.detail;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.view.View;

import butterknife.BindView;

import com.jph.takephoto.model.TResult;
import com.alvivik.anticollision.R;
import com.alvivik.anticollision.base.permission.BasePermissionActivity;
import com.alvivik.anticollision.config.Constants;
import com.alvivik.anticollision.net.framework.BaseResult;
import com.alvivik.anticollision.ui.customview.indexlist.IndexStickyView;
import com.alvivik.anticollision.ui.home.contact.contact.ContactGroupIndexAdapter;
import com.alvivik.anticollision.ui.home.contact.contact.ContactGroupLogic;
import com.alvivik.anticollision.ui.home.contact.contact.GroupItemBean;
import com.alvivik.anticollision.util.AppUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ContactListActivity extends BasePermissionActivity {

    @BindView(R.id.contact_group_sticky_view)
    IndexStickyView contactStickyView;
    @BindView(R.id.view_empty)
    View viewEmpty;
    private ContactGroupIndexAdapter contactGroupIndexAdapter;

    /**
     * The adapter is built around this list. onResponse declares a local list of the same name and
     * adds rows through contactGroupIndexAdapter.add.
     */
    private List<ContactBean> contactBeanList = new ArrayList<>();
    /**
     * Sent with every request and never changed in this class, so every load asks for page 1.
     */
    private int curPage = 1;
    private ContactGroupLogic contactGroupLogic;
    /**
     * Set only when the launching intent carries a GroupItemBean under CUR_DEPT_ALL_USER_JUMP. Its
     * id selects whose users are loaded.
     */
    private GroupItemBean groupItemBean;

    @Override
    public void init() {
        contactGroupLogic = new ContactGroupLogic(this, this);
        contactGroupIndexAdapter = new ContactGroupIndexAdapter(mContext, contactBeanList);
        contactStickyView.setAdapter(contactGroupIndexAdapter);
        contactGroupIndexAdapter.setOnItemChildViewClickListener(new ContactGroupIndexAdapter.OnItemChildViewClickListener() {
            @Override
            public void onChildViewClick(View view, final ContactBean itemData) {
                // A null item is ignored. Otherwise the dialer opens only after CALL_PHONE is
                // granted, and a denial shows a toast instead.
                if (itemData != null) {
                    requestPermission(new GrantPermissionListener() {
                        @Override
                        public String[] initPermissionList() {
                            return new String[]{Manifest.permission.CALL_PHONE};
                        }

                        @Override
                        public void denyPermission() {
                            AppUtil.toast(mContext, "权限被阻止");
                        }

                        @Override
                        public void grantPermission() {
                            diallPhone(itemData.getPhone());
                        }
                    });

                }

            }
        });
        Intent intent = getIntent();
        Serializable serializableExtra = intent.getSerializableExtra(Constants.CUR_DEPT_ALL_USER_JUMP);
        // instanceof is also false for a missing extra, so without a GroupItemBean no request is
        // sent and the views stay as laid out.
        if (serializableExtra instanceof GroupItemBean) {
            groupItemBean = (GroupItemBean) serializableExtra;
            loadAllUser();
        }
    }

    /**
     * Builds a tel: URI from the raw phone string and starts ACTION_DIAL. This opens the dialer
     * with the number filled in and leaves placing the call to the user.
     */
    public void diallPhone(String phone) {

        Intent intent = new Intent(Intent.ACTION_DIAL); //系统常量， 拨号页面
        intent.setData(Uri.parse("tel:" + phone));    //uri = tel:123456(电话号码)
        startActivity(intent);

    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_contact_list;
    }

    @Override
    protected void initToolbar() {
        new TitleBuilder(mContext)
                .setShowBackEnable()
                .setTitle(R.string.contact_list)
                .setShowToolbar(true)
                .build();
    }


    /**
     * After a re-login, the same department request is sent again with the current page.
     */
    @Override
    protected void afterReloginAction(int requestCode) {
        loadAllUser();
    }

    private void loadAllUser() {
        // The group id is sent as a string. The request code tags the request so that onResponse
        // can pick out its reply.
        contactGroupLogic.getCurDeptAllUser(String.valueOf(groupItemBean.getId()), curPage, R.id.get_contact_list);
    }

    @Override
    public void onResponse(Message msg) {
        super.onResponse(msg);
        // Messages with other request codes are left to the superclass call above.
        if (msg.what == R.id.get_contact_list) {
            if (msg.obj instanceof BaseResult) {
                BaseResult baseResult = (BaseResult) msg.obj;
                // Success is compared as the string "true"; any other value, null included, counts
                // as failure and shows the server message as a toast.
                if ("true".equals(baseResult.getSuccess())) {
                    List<ContactBean> contactBeanList = (List<ContactBean>) baseResult.getObj();
                    // A null or empty list hides the index view and shows the empty placeholder. A
                    // non-empty list does the reverse and appends its contacts to the adapter.
                    if (contactBeanList == null || contactBeanList.size() == 0) {
                        contactStickyView.setVisibility(View.GONE);
                        viewEmpty.setVisibility(View.VISIBLE);
                    } else {
                        contactStickyView.setVisibility(View.VISIBLE);
                        viewEmpty.setVisibility(View.GONE);
                        contactGroupIndexAdapter.add(contactBeanList);
                    }
                } else {
                    AppUtil.toast(mContext, baseResult.getMessage());
                }
            }
        }
    }

    /**
     * The photo-result callbacks declared by the base class do nothing on this screen.
     */
    @Override
    public void takeSuccess(TResult result) {

    }

    @Override
    public void takeFail(TResult result, String msg) {

    }

    @Override
    public void takeCancel() {

    }
}

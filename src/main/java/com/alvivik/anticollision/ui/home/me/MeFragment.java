/*
 * Shows the signed-in user's profile page and handles avatar change, password change, settings,
 * the service agreement and logout. init reads the stored user info once, keeps it in a field and
 * fills the name, avatar, version label and title margin. Changing the avatar runs as a chain: the
 * picker dialog passes the host activity's TakePhoto to the capture helper, takeSuccess turns the
 * chosen images into file paths and starts an upload tagged upload_head_img, and onResponse shows
 * the returned image and saves it into the stored user info. Logout stops push, clears direct
 * login in the stored user info and returns to the login screen.
 */
package com.alvivik.anticollision.ui.home.me;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.alvivik.anticollision.R;
import com.alvivik.anticollision.base.BaseFragment;
import com.alvivik.anticollision.common.bean.HeadImgBean;
import com.alvivik.anticollision.config.Constants;
import com.alvivik.anticollision.net.framework.BaseResult;
import com.alvivik.anticollision.store.BaseInfoSP;
import com.alvivik.anticollision.store.UserHelper;
import com.alvivik.anticollision.ui.customview.circleview.CircleImageView;
import com.alvivik.anticollision.ui.home.HomeFragmentActivity;
import com.alvivik.anticollision.ui.home.setting.PrivateProtocolActivity;
import com.alvivik.anticollision.ui.home.setting.SettingsActivity;
import com.alvivik.anticollision.ui.login.ForgetPasswordActivity;
import com.alvivik.anticollision.ui.login.LoginActivity;
import com.alvivik.anticollision.ui.login.UserLoginLogic;
import com.alvivik.anticollision.ui.login.bean.UserInfo;
import com.alvivik.anticollision.ui.picture.BottomSelectDialogHelper;
import com.alvivik.anticollision.ui.picture.CapturePhotoHelper;
import com.alvivik.anticollision.util.AppUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class MeFragment extends BaseFragment {


    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.personal_head_pic)
    CircleImageView headPic;
    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.tv_personal_info)
    TextView tvPersonalInfo;
    @BindView(R.id.tv_change_password)
    TextView tvChangePwd;
    @BindView(R.id.tv_settings)
    TextView tvSettings;
    @BindView(R.id.btn_logout)
    Button btnLogout;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    /**
     * Filled in init and later changed and saved again by onResponse, so init must run before an
     * avatar upload response is handled.
     */
    private UserInfo userInfo = null;
    private BaseInfoSP baseInfoSP;
    private UserLoginLogic userLoginLogic;
    private CapturePhotoHelper photoHelper;
    private BottomSelectDialogHelper bottomSelectDialogHelper;

    @Override
    public int getContentView() {
        return R.layout.fragment_me;
    }

    @Override
    public void init() {
        // The logic object is built with this fragment and the host activity; takeSuccess uses
        // this same instance for the avatar upload.
        userLoginLogic = registLogic(new UserLoginLogic(this, getActivity()));
        userInfo = UserHelper.getSPUserInfo();
        baseInfoSP = BaseInfoSP.getInstance();
        photoHelper = new CapturePhotoHelper();
        bottomSelectDialogHelper = new BottomSelectDialogHelper(getActivity());
        // The real name is shown when AppUtil.isEmpty says it is present; otherwise the login name
        // is shown instead.
        tvUsername.setText(AppUtil.isEmpty(userInfo.getRealName()) ? userInfo.getName() : userInfo.getRealName());
        //头像
        if(!AppUtil.isEmpty(userInfo.getHeadimage())) {
            // The normal drawable is shown while loading and if loading fails; with no stored
            // image address the layout's own picture stays.
            Picasso.with(getActivity()).load(userInfo.getHeadimage())
                    .error(R.drawable.normal).placeholder(R.drawable.normal).into(headPic);
        }
        tvVersion.setText(getResources().getString(R.string.txt_version, AppUtil.getLocalVersionName(getActivity())));
        // The cast requires the title's parent to be a RelativeLayout; any other parent makes it
        // throw ClassCastException.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) title.getLayoutParams();
        //获取当前手机的状态栏高度
        int statusBarHeight = AppUtil.getStatusBarHeight(getActivity());
        // A top margin equal to the status bar height keeps the title below the status bar; left,
        // right and bottom margins are reset to 0.
        params.setMargins(0, statusBarHeight, 0, 0);

    }

    @Override
    public void setUserVisibleStatus(boolean isUserVisible) {

    }

    /**
     * tv_user_procel has no bound field and is only listened to for clicks.
     */
    @OnClick({R.id.personal_head_pic, R.id.tv_personal_info, R.id.tv_change_password
            , R.id.tv_settings, R.id.btn_logout,R.id.tv_user_procel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.personal_head_pic:
                bottomSelectDialogHelper.showAddPictureDialog(new BottomSelectDialogHelper.OnDialogItemClickListener() {
                    @Override
                    public void onTakePhoto() {
                        // Casting the host to HomeFragmentActivity throws if another activity
                        // hosts this fragment; the null check skips the action when the fragment
                        // is detached.
                        HomeFragmentActivity parentActivity = (HomeFragmentActivity) getActivity();
                        if (parentActivity != null) {
                            // This call differs from the one in onSelectPicture only in the third
                            // argument, 1 here and 0 there.
                            photoHelper.onClick(parentActivity.getTakePhoto(), true, 1, 1, false);
                        }
                    }

                    @Override
                    public void onSelectPicture() {
                        HomeFragmentActivity parentActivity = (HomeFragmentActivity) getActivity();
                        if (parentActivity != null) {
                            photoHelper.onClick(parentActivity.getTakePhoto(), true, 0, 1, false);
                        }
                    }

                    @Override
                    public void recordVideo() {

                    }
                });
                break;
            case R.id.tv_personal_info:
                AppUtil.toast(getActivity(), "等待后续开发");
                break;
            case R.id.tv_change_password:
                //修改密码
                Intent intent = new Intent(getActivity(), ForgetPasswordActivity.class);
                intent.putExtra(Constants.UPDATE_PASSWORD_JUMP, true);
                startActivity(intent);
                break;
            case R.id.tv_settings:
                //点击设置
                startActivity(new Intent(getActivity(), SettingsActivity.class));
                break;
            case R.id.btn_logout:
                //退出
                JPushInterface.stopPush(getActivity());
                JPushInterface.deleteAlias(getActivity(), 0);
                // The user info is read again from storage here, and this local shadows the field;
                // only the direct login flag changes before the record is saved back.
                UserInfo userInfo = UserHelper.getSPUserInfo();
                userInfo.setDirectLogin(false);
                BaseInfoSP.getInstance().saveInfo(getActivity(), Constants.CONFIG_USER_INFO, userInfo);
                startActivity(new Intent(getActivity(), LoginActivity.class));
                // Finishing the host activity after starting the login screen removes the home
                // screen from the back stack; getActivity() must not be null here.
                getActivity().finish();
                break;
            case R.id.tv_user_procel:
                //跳转至服务协议界面
                startActivity(new Intent(getActivity(), PrivateProtocolActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResponse(Message result) {
        // Progress is hidden for every response, whatever its id, which closes the spinner that
        // takeSuccess opened.
        super.onResponse(result);
        HomeFragmentActivity parent = (HomeFragmentActivity) getActivity();
        if (parent != null) {
            parent.hideProgress();
        }
        // Only avatar upload replies that carry a BaseResult are handled; any other message stops
        // after the progress is hidden.
        if (result.what == R.id.upload_head_img && result.obj instanceof BaseResult) {
            BaseResult baseResult = (BaseResult) result.obj;
            // Success means the exact string "true": a null value or "TRUE" is treated as failure
            // and shows the server message.
            if ("true".equals(baseResult.getSuccess())) {
                // The payload is assumed to be a HeadImgBean; a null payload leaves both the view
                // and the stored record unchanged.
                HeadImgBean headImgBean = (HeadImgBean) baseResult.getObj();
                if (headImgBean != null) {
                    String headImage = headImgBean.getHeadImage();
                    if (!AppUtil.isEmpty(headImage)) {
                        Picasso.with(getActivity()).load(headImage)
                                .error(R.drawable.normal).into(headPic);
                    }
                    // The returned address is saved even when it is empty, while the view keeps
                    // the old picture in that case.
                    userInfo.setHeadimage(headImage);
                    baseInfoSP.saveInfo(getActivity(), Constants.CONFIG_USER_INFO, userInfo);
                }
            } else {
                AppUtil.toast(getActivity(), baseResult.getMessage());
            }
        }
    }

    @Override
    protected void afterReloginAction(int what) {

    }

    /**
     * Each selected image contributes its compressed file path in the same order, so two images
     * give a two-element list for the upload.
     */
    public void takeSuccess(TResult result) {
        List<TImage> images = result.getImages();
        List<String> picturePaths = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            picturePaths.add(images.get(i).getCompressPath());
        }
        HomeFragmentActivity parent = (HomeFragmentActivity) getActivity();
        if (parent != null) {
            // Progress is shown before the upload starts, and onResponse hides it when any reply
            // arrives.
            parent.showProgress();
        }
        userLoginLogic.uploadHeadImg(picturePaths, R.id.upload_head_img);

    }

    public void takeFail(TResult result, String msg) {
        // A failed capture or selection only shows the message it reports; nothing is uploaded.
        AppUtil.toast(getActivity(),msg);
    }

    public void takeCancel() {

    }
}

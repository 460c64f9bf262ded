/*
 * Sign-in screen, also used to log in again after a session expires. login checks both fields,
 * hashes the password with MD5 and sends it through UserLoginLogic. onResponse stores the returned
 * UserInfo marked as a direct login and resumes push. In re-login mode it clears the go-login
 * flags and returns RESULT_OK to its caller; otherwise it opens the home screen or the project
 * binding screen, depending on the user's relation. The screen closes in both cases, and the two
 * text links open registration and the forgot-password screen.
 */
package com.alvivik.anticollision.ui.login;

import android.content.Intent;
import android.os.Message;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.alvivik.anticollision.R;
import com.alvivik.anticollision.base.BaseActivity;
import com.alvivik.anticollision.base.BaseFragment;
import com.alvivik.anticollision.config.Constants;
import com.alvivik.anticollision.net.framework.BaseResult;
import com.alvivik.anticollision.store.BaseInfoSP;
import com.alvivik.anticollision.store.UserHelper;
import com.alvivik.anticollision.ui.home.HomeFragmentActivity;
import com.alvivik.anticollision.ui.login.bean.UserInfo;
import com.alvivik.anticollision.ui.register.InputProjectActivity;
import com.alvivik.anticollision.ui.register.RegisterNextStepActivity;
import com.alvivik.anticollision.util.AppUtil;

public class LoginActivity extends BaseActivity {

	/**
	 * Intent extra key; true marks a re-login that starts after the login has expired.
	 */
	public static final String IS_RELOGIN = "relogin";

	@Override
	public boolean isNeedFullScreen() {
		return true;
	}

	@BindView(R.id.btn_login)
	Button btnLogin;
	@BindView(R.id.edit_username)
	EditText editUsername;
	@BindView(R.id.edit_password)
	EditText editPassword;
	@BindView(R.id.text_register)
	TextView textRegister;
	@BindView(R.id.text_forget_password)
	TextView textForgetPassword;

	private UserLoginLogic userLoginLogic;
	private BaseInfoSP baseInfoSP;
	/**
	 * Decides in onResponse whether to return a result or navigate onward.
	 */
	private boolean isRelogin = false;

	@Override
	public int getLayoutID() {
		return R.layout.activity_login;
	}

	@Override
	public void init() {
		userLoginLogic = registLogic(new UserLoginLogic(this, this));
		// Assigned before initView, which reads from it.
		baseInfoSP = BaseInfoSP.getInstance();
		Intent intent = getIntent();
		if(null != intent){
			isRelogin= intent.getBooleanExtra(IS_RELOGIN,false);
			// Re-login first marks the stored user as not directly logged in, stops push, deletes
			// the push alias with sequence 0 and tells the user the session expired. Push resumes
			// only after a successful login.
			if(isRelogin){
				UserInfo userInfo = UserHelper.getSPUserInfo();
				if(userInfo!=null){
					userInfo.setDirectLogin(false);
					BaseInfoSP.getInstance().saveInfo(mContext,Constants.CONFIG_USER_INFO,userInfo);
				}
				JPushInterface.stopPush(mContext);
				JPushInterface.deleteAlias(mContext,0);
				AppUtil.toast(mContext,"用户登录失效，请重新登录");
			}
		}
		initView();
	}

	private void initView() {
		// 账号设置最后登录账号
		Object obj = baseInfoSP.getValueByKey(mContext, Constants.CONFIG_USER_INFO);
		if (obj instanceof UserInfo) {
			UserInfo userInfo = (UserInfo) obj;
			String lastAccount = userInfo.getUserName();
			editUsername.setText(lastAccount);
			// Places the cursor after the prefilled account name.
			editUsername.setSelection(lastAccount.length());
		}
	}

	@OnClick(R.id.btn_login)
	public void login() {
		String username = editUsername.getText().toString();
		String password = editPassword.getText().toString();
		if (AppUtil.isEmpty(username)) {
			AppUtil.toast(this, R.string.username_not_empty);
			return;
		}
		if (AppUtil.isEmpty(password)) {
			AppUtil.toast(this, R.string.password_not_empty);
			return;
		}
		showProgress(getResources().getString(R.string.login_loading_message));
		// The password is hashed here, unlike for updatePassword and registerUser in
		// UserLoginLogic, which hash internally; passing an already hashed value to those would
		// hash it twice.
		userLoginLogic.userLogin(username, AppUtil.MD5(password), R.id.user_login);

	}

	@Override
	public void onResponse(Message msg) {
		super.onResponse(msg);
		hideProgress();
		switch (msg.what) {
			case R.id.user_login:
				if (msg.obj instanceof BaseResult) {
					BaseResult baseResult = (BaseResult) msg.obj;
					if ("true".equals(baseResult.getSuccess())) {
						// A successful reply that carries no UserInfo does nothing beyond hiding
						// the progress dialog, and the screen stays open.
						if (baseResult.getObj() instanceof UserInfo) {
							UserInfo userInfo = (UserInfo) baseResult.getObj();
							/**
							 * 用户直接登录成功，配置用户信息
							 * */
							userInfo.setDirectLogin(true);
							baseInfoSP.saveInfo(mContext, Constants.CONFIG_USER_INFO, userInfo);
							JPushInterface.resumePush(mContext);
							// Re-login returns to the screen that started it instead of opening a
							// new home screen.
							if(isRelogin){
								BaseActivity.setIsGoLogin(false);
								BaseFragment.setIsGoLogin(false);
								setResult(RESULT_OK);
							}else {
								// Users whose relation equals HAS_RELATION_BIND go home; others go
								// to project binding with the first-bind flag set.
								if (Constants.HAS_RELATION_BIND.equals(userInfo.getHasRelation())) {
									Intent intent = new Intent(mContext, HomeFragmentActivity.class);
									startActivity(intent);
								} else {
                                    // 未绑定角色，没有绑定工程，第一次进入跳转到工程绑定界面
                                    Intent intent = new Intent(mContext, InputProjectActivity.class);
                                    intent.putExtra(Constants.FIRST_BIND_PROJECT_JUMP, true);
                                    startActivity(intent);
                                }
							}
							finish();
						}
					} else {
						AppUtil.toast(mContext, baseResult.getMessage());
					}
				}
				break;
		}
	}

	@OnClick(R.id.text_register)
	public void register() {
		Intent intent = new Intent(mContext, RegisterNextStepActivity.class);
		startActivity(intent);
	}

	@OnClick(R.id.text_forget_password)
	public void forgetPassword() {
		Intent intent = new Intent(mContext, ForgetPasswordActivity.class);
		// false selects the forgot-password title in ForgetPasswordActivity.
		intent.putExtra(Constants.UPDATE_PASSWORD_JUMP, false);
		startActivity(intent);
	}

	@Override
	protected void afterReloginAction(int i) {

	}

	@Override
	protected void initToolbar() {

	}
}

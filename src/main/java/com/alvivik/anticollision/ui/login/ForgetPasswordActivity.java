/*
 * Screen for resetting or changing a password through phone verification. The user asks for a code
 * for the typed number, and the reply supplies a value kept in verificateCode. Submit checks that
 * the phone field still holds the number the code was requested for, that the MD5 of the typed
 * code equals the stored value, and that both password fields match. Only then does it ask
 * UserLoginLogic to update the password. Both network replies arrive in onResponse keyed by the
 * request code that was passed out, and the screen closes after a successful update.
 */
package com.alvivik.anticollision.ui.login;

import android.content.Intent;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alvivik.anticollision.R;
import com.alvivik.anticollision.base.BaseActivity;
import com.alvivik.anticollision.config.Constants;
import com.alvivik.anticollision.net.framework.BaseResult;
import com.alvivik.anticollision.store.BaseInfoSP;
import com.alvivik.anticollision.ui.customview.CountDownTextView;
import com.alvivik.anticollision.ui.login.bean.UserInfo;
import com.alvivik.anticollision.ui.register.bean.VerificateCodeInfo;
import com.alvivik.anticollision.util.AppUtil;

/**
 * 重置密码
 */
public class ForgetPasswordActivity extends BaseActivity {

	@BindView(R.id.edit_phone)
	EditText editPhone;
	@BindView(R.id.edit_verificate_code)
	EditText editVerificate;
	@BindView(R.id.btn_get_verificate_code)
	CountDownTextView countDownButton;
	@BindView(R.id.edit_password)
	EditText editPassword;
	@BindView(R.id.img_view_pwd)
	ImageView imgViewPwd;
	@BindView(R.id.edit_ensure_password)
	EditText editEnsurePassword;
	@BindView(R.id.img_view_ensure_pwd)
	ImageView imgViewEnsurePwd;
	@BindView(R.id.btn_submit)
	Button btnSubmit;

	private BaseInfoSP baseInfoSP;
	private UserLoginLogic userLoginLogic;
	/**
	 * Read from the launching intent in initToolbar, and used only to choose the title.
	 */
	private boolean isUpdatePassword = false;

	/**
	 * Number the last code was requested for; it stays null until the get-code button passes its
	 * empty check. Submit rejects the form if the phone field no longer matches it.
	 */
	private String phone;
	/**
	 * Set to an empty string together with phone on each code request, then replaced by the
	 * server's value on a successful reply. Because both are set together, a non-null phone means
	 * this is non-null when submit compares it.
	 */
	private String verificateCode;

	@Override
	public int getLayoutID() {
		return R.layout.activity_forget_password;
	}

	@Override
	public void init() {
		baseInfoSP = BaseInfoSP.getInstance();
		userLoginLogic = registLogic(new UserLoginLogic(this, this));

		// Each tick disables the countdown button and finishing re-enables it, so no new code can
		// be requested while it counts.
		countDownButton.setOnTickListener(new CountDownTextView.OnTickListener() {
			@Override
			public void onTick() {
				countDownButton.setClickable(false);
			}

			@Override
			public void onFinish() {
				countDownButton.setClickable(true);
			}
		});

		// 账号设置最后登录账号
		Object obj = baseInfoSP.getValueByKey(mContext, Constants.CONFIG_USER_INFO);
		// Prefills the phone field with the user name of the last stored login and puts the cursor
		// at the end; skipped when nothing of type UserInfo is stored.
		if (obj instanceof UserInfo) {
			UserInfo userInfo = (UserInfo) obj;
			String lastAccount = userInfo.getUserName();
			editPhone.setText(lastAccount);
			editPhone.setSelection(lastAccount.length());
		}
	}

	@Override
	protected void afterReloginAction(int i) {

	}

	@Override
	protected void initToolbar() {
		Intent intent = getIntent();
		// Defaults to false when the extra is absent; LoginActivity passes false, which gives the
		// forgot-password title.
		isUpdatePassword = intent.getBooleanExtra(Constants.UPDATE_PASSWORD_JUMP, false);
		TitleBuilder titleBuilder = new TitleBuilder(mContext);
		if (isUpdatePassword) {
			titleBuilder.setTitle(getString(R.string.change_password))
					.setShowBackEnable()
					.setShowToolbar(true)
					.build();
		} else {
			titleBuilder.setTitle("忘记密码")
					.setShowBackEnable()
					.setShowToolbar(true)
					.build();
		}
	}

	@OnClick({R.id.btn_get_verificate_code, R.id.btn_submit, R.id.img_view_ensure_pwd, R.id.img_view_pwd})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.img_view_pwd:
				// Toggles by comparing against the exact combined input type; any other input type
				// counts as masked and becomes visible.
				if (editPassword.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
					editPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				} else {
					editPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				}
				break;
			case R.id.img_view_ensure_pwd:
				if (editEnsurePassword.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
					editEnsurePassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				} else {
					editEnsurePassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				}
				break;
			case R.id.btn_get_verificate_code:
				if (AppUtil.isEmpty(editPhone.getText().toString())) {
					AppUtil.toast(mContext, "请填入手机号");
					break;
				}
				// Records the number and clears any earlier code before sending, so a code from a
				// previous request can no longer match and the submit checks are tied to this
				// number.
				phone = editPhone.getText().toString();
				verificateCode = "";
				// R.id.get_verificate_code is the request code matched in onResponse.
				userLoginLogic.getVerificateCode(editPhone.getText().toString(), R.id.get_verificate_code);
				break;
			case R.id.btn_submit:
				if (AppUtil.isEmpty(editPhone.getText().toString())) {
					AppUtil.toast(mContext, "请填入手机号");
					break;
				}
				if (AppUtil.isEmpty(editVerificate.getText().toString())) {
					AppUtil.toast(mContext, "请填入验证码");
					break;
				}
				if (AppUtil.isEmpty(editPassword.getText().toString())) {
					AppUtil.toast(mContext, "请填入密码");
					break;
				}
				if (AppUtil.isEmpty(editEnsurePassword.getText().toString())) {
					AppUtil.toast(mContext, "请确认密码");
					break;
				}
				// Checks run in order and stop at the first failure with a toast. phone is null if
				// no code was ever requested, so equals fails here and the verificateCode
				// comparison below is never reached with a null value.
				if (!editPhone.getText().toString().equals(phone)) {
					AppUtil.toast(mContext, "手机号已更改，请重新发送验证码");
					break;
				}
				// The stored value is compared with the MD5 of the typed code, so the server reply
				// must hold the code in that hashed form.
				if (!verificateCode.equals(AppUtil.MD5(editVerificate.getText().toString()))) {
					AppUtil.toast(mContext, "验证码不正确");
					break;
				}
				if (!editPassword.getText().toString().equals(editEnsurePassword.getText().toString())) {
					AppUtil.toast(mContext, "两次密码不同，请确认");
					break;
				}
				showProgress();
				// The plain password is passed here because UserLoginLogic.updatePassword hashes
				// it itself.
				userLoginLogic.updatePassword(editPhone.getText().toString(), editPassword.getText().toString(), R.id.update_password);
				break;
		}
	}

	@Override
	public void onResponse(Message msg) {
		// Runs for every response, including code requests that never showed the progress dialog.
		hideProgress();
		super.onResponse(msg);

		switch (msg.what) {
			case R.id.get_verificate_code:
				if (msg.obj instanceof BaseResult) {
					BaseResult result = (BaseResult) msg.obj;
					// Success is a string field compared with "true"; any other value shows the
					// server message instead.
					if ("true".equals(result.getSuccess())) {
						// The countdown starts only when the reply carries a VerificateCodeInfo; a
						// successful reply without one leaves the button usable and the code
						// unchanged.
						if (result.getObj() instanceof VerificateCodeInfo) {
							verificateCode = ((VerificateCodeInfo) result.getObj()).getVerify();
							countDownButton.init(CountDownTextView.COUNT_DOWN_DEFAULT);
							countDownButton.start(0);
						}
					} else {
						AppUtil.toast(mContext, result.getMessage());
					}
				}
				break;
			case R.id.update_password:
				if (msg.obj instanceof BaseResult) {
					BaseResult result = (BaseResult) msg.obj;
					if ("true".equals(result.getSuccess())) {
						AppUtil.toast(mContext, "密码修改成功");
						// Closes the screen only on success, so after a failure the form stays
						// filled for another try.
						finish();
					} else {
						AppUtil.toast(mContext, result.getMessage());
					}
				}
				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// unbind sets this field to null, so the countdown is cancelled only while the binding
		// still holds the view.
		if (countDownButton != null) {
			countDownButton.cancelTick();
		}
	}
}

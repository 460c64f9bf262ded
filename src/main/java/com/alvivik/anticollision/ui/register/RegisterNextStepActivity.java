/*
 * Collects a phone number, SMS code, password with confirmation and real name to register a user.
 * Server calls go through a UserLoginLogic helper, and each call passes a request id that comes
 * back as msg.what in onResponse. Requesting a code stores the phone number and clears the cached
 * code; a successful reply caches the returned code and starts the countdown on the request
 * button. The next-step click checks the form against that cached phone and code before showing
 * progress and sending the registration, and a successful registration reply closes the screen.
 */
package com.alvivik.anticollision.ui.register;

import android.graphics.Paint;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alvivik.anticollision.R;
import com.alvivik.anticollision.base.BaseActivity;
import com.alvivik.anticollision.net.framework.BaseResult;
import com.alvivik.anticollision.ui.customview.CountDownTextView;
import com.alvivik.anticollision.ui.login.UserLoginLogic;
import com.alvivik.anticollision.ui.register.bean.VerificateCodeInfo;
import com.alvivik.anticollision.util.AppUtil;

public class RegisterNextStepActivity extends BaseActivity {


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
    @BindView(R.id.edit_real_name)
    EditText editRealName;


    @BindView(R.id.btn_next_step)
    Button btnNextStep;
    @BindView(R.id.text_login)
    TextView tvLogin;


    /**
     * Created in init and passed through registLogic, so it is not usable before init runs; its
     * replies return through onResponse.
     */
    private UserLoginLogic userLoginLogic;

    @Override
    public int getLayoutID() {
        return R.layout.activity_register_next_step;
    }

    @Override
    protected void afterReloginAction(int tag) {

    }

    @Override
    public void init() {
        userLoginLogic = registLogic(new UserLoginLogic(this, this));

        // Makes the code button unclickable while its countdown ticks and clickable again when it
        // finishes, so a new code cannot be requested mid-count.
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


        // Underlines the login link text; anti-aliasing keeps the underlined glyphs smooth.
        tvLogin.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvLogin.getPaint().setAntiAlias(true);

    }

    /**
     * Phone number the last code request was sent for. It starts empty, so a submission before any
     * request fails the phone-match check, because a non-empty field never equals "".
     */
    private String phone = "";
    /**
     * Code from the last successful code request, compared with the MD5 of the typed code. It is
     * reset to an empty string on each new request, and an MD5 digest is never empty, so nothing
     * can match until the new reply arrives.
     */
    private String verificateCode;

    @OnClick({R.id.text_login, R.id.btn_get_verificate_code, R.id.btn_next_step, R.id.img_view_pwd, R.id.img_view_ensure_pwd})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_login:
                finish();
                break;
            case R.id.btn_get_verificate_code:

                // A code is never requested without a phone number.
                if (AppUtil.isEmpty(editPhone.getText().toString())) {
                    AppUtil.toast(mContext, "请填入手机号");
                    return;
                }

                //重新获取验证码清空内存中的验证码
                phone = editPhone.getText().toString();
                verificateCode = "";

                // The request id R.id.get_verificate_code is what onResponse switches on to
                // recognise this reply.
                userLoginLogic.getRegisterVerificateCode(editPhone.getText().toString(), R.id.get_verificate_code);
                break;
            case R.id.btn_next_step:

                // Fields are checked in screen order, and the first empty one stops the submission
                // with its own toast, so each click shows one message.
                if (AppUtil.isEmpty(editPhone.getText().toString())) {
                    AppUtil.toast(mContext, "请填入手机号");
                    return;
                }

                if (AppUtil.isEmpty(editVerificate.getText().toString())) {
                    AppUtil.toast(mContext, "请填入验证码");
                    return;
                }

                if (AppUtil.isEmpty(editPassword.getText().toString())) {
                    AppUtil.toast(mContext, "请填入密码");
                    return;
                }


                if (AppUtil.isEmpty(editEnsurePassword.getText().toString())) {
                    AppUtil.toast(mContext, "请确认密码");
                    return;
                }

                if (AppUtil.isEmpty(editRealName.getText().toString())) {
                    AppUtil.toast(mContext, "请输入姓名");
                    return;
                }

                //验证手机号是否一致
                if (!phone.equals(editPhone.getText().toString())) {
                    AppUtil.toast(mContext, "手机号已更改，请重新发送验证码");
                    return;
                }

                //验证验证码
                if (!verificateCode.equals(AppUtil.MD5(editVerificate.getText().toString()))) {
                    AppUtil.toast(mContext, "验证码不正确");
                    return;
                }


                // Passwords are compared only after the phone and code checks pass, so a wrong
                // code is reported before a password mismatch.
                if (!editPassword.getText().toString().equals(editEnsurePassword.getText().toString())) {
                    AppUtil.toast(mContext, "两次密码不同，请确认");
                    return;
                }


                // Progress is shown only after every local check passes; onResponse hides it again
                // on any reply.
                showProgress();

                // The id R.id.register_next_step routes the reply to the registration branch of
                // onResponse.
                userLoginLogic.registerUser(editPhone.getText().toString(), editPassword.getText().toString(),
                        editRealName.getText().toString(), editPhone.getText().toString(), R.id.register_next_step);
                break;

            case R.id.img_view_ensure_pwd:
                // Toggles between visible and masked input by comparing with the visible variation
                // alone. The visible type is set without a class bit, so the equality holds on the
                // next click and the toggle flips back to masked text.
                if (editEnsurePassword.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                    editEnsurePassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    editEnsurePassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }

                // Puts the cursor back at the end of the text after the input type change.
                Editable text1 = editEnsurePassword.getText();
                Selection.setSelection(text1, text1.length());

                break;
            case R.id.img_view_pwd:
                if (editPassword.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                    editPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    editPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }

                Editable text = editPassword.getText();
                Selection.setSelection(text, text.length());
                break;

            default:
                break;
        }
    }

    @Override
    public void onResponse(Message msg) {
        // Progress is hidden before the switch, for every reply id.
        hideProgress();
        super.onResponse(msg);

        switch (msg.what) {
            case R.id.get_verificate_code:
                if (msg.obj instanceof BaseResult) {

                    BaseResult result = (BaseResult) msg.obj;

                    // Success is the string "true". The code is cached and the countdown started
                    // only when the payload is a VerificateCodeInfo; otherwise a successful reply
                    // changes nothing on screen.
                    if ("true".equals(result.getSuccess())) {
                        if (result.getObj() instanceof VerificateCodeInfo) {
                            VerificateCodeInfo info = (VerificateCodeInfo) result.getObj();
                            verificateCode = info.getVerify();
                            // Restarts the countdown at its default length; onTick then blocks
                            // further requests until onFinish.
                            countDownButton.init(CountDownTextView.COUNT_DOWN_DEFAULT);
                            countDownButton.start(0);
                        }

                    } else {
                        AppUtil.toast(mContext, result.getMessage());
                    }
                }
                break;
            case R.id.register_next_step:
                if (msg.obj instanceof BaseResult) {
                    BaseResult result = (BaseResult) msg.obj;

                    if ("true".equals(result.getSuccess())) {
                        // On success a toast is shown and the screen is finished, returning to the
                        // previous one.
                        AppUtil.toast(mContext, getString(R.string.next_step_register_success));
                        finish();
                    } else {
                        AppUtil.toast(mContext, result.getMessage());
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void initToolbar() {
        new TitleBuilder(mContext)
                .setTitle(R.string.text_register)
                .setShowBackEnable()
                .setShowToolbar(true)
                .build();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops the countdown when the screen is destroyed; the null check covers a field that has
        // already been cleared.
        if (countDownButton != null) {
            countDownButton.cancelTick();
        }
    }
}

/*
 * Collects a five-character project number through a hidden EditText and mirrors its text, one
 * character per box, into five TextViews. It then looks the project up and opens
 * CompleteProjectActivity with the result. Tapping the box row focuses the hidden field and raises
 * the keyboard. When opened as the first bind, both the toolbar back arrow and the system back key
 * need two presses within two seconds to leave. The screen also finishes itself when a
 * BindProjectEvent arrives.
 */
package com.alvivik.anticollision.ui.register;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alvivik.anticollision.R;
import com.alvivik.anticollision.base.BaseActivity;
import com.alvivik.anticollision.config.Constants;
import com.alvivik.anticollision.log.AppLog;
import com.alvivik.anticollision.net.framework.BaseResult;
import com.alvivik.anticollision.ui.customview.event.BindProjectEvent;
import com.alvivik.anticollision.ui.home.home.bean.ProjectInfo;
import com.alvivik.anticollision.ui.login.UserLoginLogic;
import com.alvivik.anticollision.util.AppUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类说明：输入项目号
 */
public class InputProjectActivity extends BaseActivity {


    @BindView(R.id.edit_hide)
    EditText editHide;
    @BindView(R.id.tv_project_one)
    TextView tvProjectOne;
    @BindView(R.id.tv_project_two)
    TextView tvProjectTwo;
    @BindView(R.id.tv_project_three)
    TextView tvProjectThree;
    @BindView(R.id.tv_project_four)
    TextView tvProjectFour;
    @BindView(R.id.tv_project_five)
    TextView tvProjectFive;
    @BindView(R.id.btn_next_step)
    Button btnNextStep;
    @BindView(R.id.layout_edit_project)
    LinearLayout layoutProject;

    /**
     * Sends the project lookup, and the reply returns to onResponse as get_project_by_token.
     */
    private UserLoginLogic userLoginLogic;

    /**
     * Time of the last back press that only showed the exit hint. It starts at 0, so the first
     * press always shows the hint.
     */
    private long curTimeMillis = 0;
    /**
     * Read from the intent in initToolbar and used again by onBackPressed to choose between
     * double-press exit and a plain finish.
     */
    private boolean isFirstBindProject = false;

    @Override
    public int getLayoutID() {
        return R.layout.activity_input_project;
    }

    @Override
    public void init() {
        userLoginLogic = registLogic(new UserLoginLogic(this, this));
        // Every edit redraws all five boxes from the full text, so a deletion empties the boxes
        // past the new length.
        editHide.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Box n shows character n-1. For example, "A7" puts A in the first box, 7 in the
                // second, and blanks the other three. A length over five falls to default and
                // leaves the boxes as they were.
                switch (s.toString().length()) {
                    case 0:
                        tvProjectOne.setText("");
                        tvProjectTwo.setText("");
                        tvProjectThree.setText("");
                        tvProjectFour.setText("");
                        tvProjectFive.setText("");
                        break;
                    case 1:
                        tvProjectOne.setText(s.toString());
                        tvProjectTwo.setText("");
                        tvProjectThree.setText("");
                        tvProjectFour.setText("");
                        tvProjectFive.setText("");
                        break;
                    case 2:
                        tvProjectOne.setText(s.toString().substring(0, 1));
                        tvProjectTwo.setText(s.toString().substring(1, 2));
                        tvProjectThree.setText("");
                        tvProjectFour.setText("");
                        tvProjectFive.setText("");
                        break;
                    case 3:
                        tvProjectOne.setText(s.toString().substring(0, 1));
                        tvProjectTwo.setText(s.toString().substring(1, 2));
                        tvProjectThree.setText(s.toString().substring(2, 3));
                        tvProjectFour.setText("");
                        tvProjectFive.setText("");
                        break;
                    case 4:
                        tvProjectOne.setText(s.toString().substring(0, 1));
                        tvProjectTwo.setText(s.toString().substring(1, 2));
                        tvProjectThree.setText(s.toString().substring(2, 3));
                        tvProjectFour.setText(s.toString().substring(3, 4));
                        tvProjectFive.setText("");
                        break;
                    case 5:
                        tvProjectOne.setText(s.toString().substring(0, 1));
                        tvProjectTwo.setText(s.toString().substring(1, 2));
                        tvProjectThree.setText(s.toString().substring(2, 3));
                        tvProjectFour.setText(s.toString().substring(3, 4));
                        tvProjectFive.setText(s.toString().substring(4, 5));
                        break;
                    default:
                        break;
                }
            }
        });
        layoutProject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                focusHideEdit();
            }
        });
    }

    /**
     * Focus is allowed in both touch and non-touch modes before it is requested, and then the soft
     * keyboard is asked for. Any exception is caught and only logged.
     */
    private void focusHideEdit() {
        try {
            editHide.setFocusable(true);
            editHide.setFocusableInTouchMode(true);
            //请求获得焦点
            editHide.requestFocus();
            //调用系统输入法
            InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager != null)
                inputManager.showSoftInput(editHide, 0);
        } catch (Exception e) {
            AppLog.e(e.toString());
        }
    }


    @OnClick(R.id.btn_next_step)
    public void onClick() {
        // Only an exact length of five is accepted. Shorter text shows the prompt and sends
        // nothing.
        if (editHide.getText().toString().length() != 5) {
            AppUtil.toast(mContext, "请输入项目号");
            return;
        }
        showProgress();
        userLoginLogic.getProjectsByProjectToken(editHide.getText().toString(), R.id.get_project_by_token);
    }

    @Override
    protected void initToolbar() {
        Intent intent = getIntent();
        // Defaults to false when the extra is absent, which gives ordinary back behaviour.
        isFirstBindProject = intent.getBooleanExtra(Constants.FIRST_BIND_PROJECT_JUMP, false);
        TitleBuilder titleBuilder = new TitleBuilder(mContext).setShowBackEnable()
                .setTitle(getString(R.string.title_add_project))
                .setShowToolbar(true);
        // Only in first-bind mode is the toolbar back arrow routed to the double-press check.
        // Otherwise the builder's default back handling is used.
        if (isFirstBindProject) {
            titleBuilder.setOnBackClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapterBack();
                }
            });
        }
        titleBuilder.build();
    }

    @Override
    public void onResponse(Message msg) {
        super.onResponse(msg);
        // The progress indicator is hidden for every reply before dispatching, including codes
        // this screen does not handle.
        hideProgress();
        switch (msg.what) {
            case R.id.get_project_by_token: {
                if (msg.obj instanceof BaseResult) {
                    BaseResult result = (BaseResult) msg.obj;
                    if ("true".equals(result.getSuccess())) {
                        //查询成功
                        Object obj = result.getObj();
                        // A successful reply whose obj is not a ProjectInfo opens nothing and
                        // shows no message. This screen stays open beneath CompleteProjectActivity
                        // and is closed by onFinishSelf after binding.
                        if (obj instanceof ProjectInfo) {
                            ProjectInfo projectInfo = (ProjectInfo) obj;
                            Intent intent = new Intent(mContext, CompleteProjectActivity.class);
                            intent.putExtra(Constants.BIND_PROJECT_INFO, projectInfo);
                            startActivity(intent);
                        }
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

    @Override
    protected void afterReloginAction(int action) {

    }

    @Override
    public void onBackPressed() {
        // Matches the toolbar arrow, so both back paths behave the same in first-bind mode.
        if (isFirstBindProject) {
            adapterBack();
        } else {
            finish();
        }
    }

    /**
     * Finishes only if the previous hint press was at most 2000 ms ago. For example, presses at
     * 10000 and 11500 ms finish the screen. A press at 13000 after one at 10000 shows the hint
     * again and becomes the new reference time.
     */
    private void adapterBack() {
        //绑定界面 如果用户未添加项目，则双击退出
        long curMillis = System.currentTimeMillis();
        if (curMillis - curTimeMillis <= 2000) {
            finish();
        } else {
            AppUtil.toast(mContext, "未添加项目，再按一次退出");
            curTimeMillis = curMillis;
        }
    }

    /**
     * Delivered on the main thread whichever thread posts it. CompleteProjectActivity posts it
     * after a successful bind, so this screen closes with it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishSelf(BindProjectEvent event) {
        finish();
    }
}

/*
 * Settings screen that shows the installed version name and, when the check-update row is tapped,
 * asks the server about a newer version. The request goes through CommonLogic with the
 * R.id.update_version tag. onResponse matches that tag and either opens an update dialog or toasts
 * that the app is current. Accepting the dialog hands the version record to DownloadActivity and
 * closes this screen.
 */
package com.alvivik.anticollision.ui.home.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alvivik.anticollision.R;
import com.alvivik.anticollision.base.BaseActivity;
import com.alvivik.anticollision.common.bean.VersionBean;
import com.alvivik.anticollision.common.logic.CommonLogic;
import com.alvivik.anticollision.net.framework.BaseResult;
import com.alvivik.anticollision.ui.customview.AlertView;
import com.alvivik.anticollision.ui.download.DownloadActivity;
import com.alvivik.anticollision.util.AppUtil;

public class SettingsActivity extends BaseActivity {
    @BindView(R.id.tv_check_update)
    TextView tvCheckUpdate;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    
    private CommonLogic commonLogic;
    
    @Override
    public int getLayoutID() {
        return R.layout.activity_setting;
    }
    
    @Override
    public void init() {
        commonLogic = registLogic(new CommonLogic(this, this));
        // The local version name is formatted into the R.string.txt_version template.
        tvVersion.setText(getResources().getString(R.string.txt_version, AppUtil.getLocalVersionName(mContext)));
        
    }
    
    @Override
    protected void afterReloginAction(int what) {
        
    }
    
    
    @Override
    protected void initToolbar() {
        new TitleBuilder(mContext).setTitle(getResources().getString(R.string.setting))
                .setShowBackEnable()
                .setShowToolbar(true)
                .build();
    }
    
    @OnClick({R.id.tv_check_update})
    public void onClick(View view) {
        // The progress indicator is shown before the request, and the local version code goes with
        // it. The reply comes back in onResponse under R.id.update_version.
        showProgress();
        commonLogic.updateVersion(AppUtil.getLocalVersionCode(mContext), R.id.update_version);
    }
    
    @Override
    public void onResponse(Message msg) {
        super.onResponse(msg);
        // Only a BaseResult whose success field is the string "true" is acted on; any other reply
        // ends here without a message. An update flag of "1" opens the dialog, and any other
        // value, for example "0", shows the already-latest toast.
        if (msg.what == R.id.update_version) {
            if (msg.obj instanceof BaseResult) {
                BaseResult result = (BaseResult) msg.obj;
                if ("true".equals(result.getSuccess())) {
                    VersionBean version = (VersionBean) result.getObj();
                    if ("1".equals(version.getUpdateFlag())) {
                        showUpdateDialog(version);
                    } else {
                        AppUtil.toast(mContext, "已是最新版本");
                    }
                }
            }
        }
    }
    
    private void showUpdateDialog(VersionBean version) {
        // The dialog cannot be cancelled by back or an outside touch. Literal backslash-n pairs in
        // the description become real line breaks, so a stored "a\nb" shows on two lines. Cancel
        // only closes the dialog.
        new AlertView.Builder(this).setTitle("版本更新")
                .setMessage(version.getDescription().replace("\\n", "\n"))
                .setCancelable(false)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The version record goes to DownloadActivity as the "version" extra.
                        // finish() removes the settings screen, so back from the download does not
                        // return here.
                        Intent intent = new Intent(mContext, DownloadActivity.class);
                        intent.putExtra("version", version);
                        startActivity(intent);
                        finish();
                    }
                }).create().show();
    }
}

/*
 * Downloads and installs an app update described by a VersionBean passed under the "version"
 * extra. Once storage permissions are granted it posts a StartDownloadEvent; onEvent takes it on a
 * background thread and runs DownloadHelper, whose callbacks post UpdateProgressEvents that
 * onUpdateProgress handles on the main thread. Status 0 means finished and starts installation, 1
 * moves the progress bar and 2 reports failure and closes. From Android O on, installation first
 * checks the unknown-sources right and sends the user to its settings screen when it is missing.
 */
package com.alvivik.anticollision.ui.download;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.content.FileProvider;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.jph.takephoto.model.TResult;
import com.alvivik.anticollision.R;
import com.alvivik.anticollision.base.permission.BasePermissionActivity;
import com.alvivik.anticollision.common.bean.VersionBean;
import com.alvivik.anticollision.ui.customview.AlertView;
import com.alvivik.anticollision.ui.download.event.StartDownloadEvent;
import com.alvivik.anticollision.ui.download.event.UpdateProgressEvent;
import com.alvivik.anticollision.util.AppUtil;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DownloadActivity extends BasePermissionActivity {

    @BindView(R.id.tv_update)
    TextView tvUpdate;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    private String appFilePath;
    /**
     * Request code that links the unknown-sources settings screen to onActivityResult.
     */
    private static final int INSTALL_PERMISSION_CODE = 88;

    @Override
    public void init() {
        VersionBean versionBean = (VersionBean) getIntent().getSerializableExtra("version");
        // Without the extra nothing happens: no text, no permission request and no download.
        if (versionBean != null) {
            // Literal two-character \n sequences in the description become real line breaks.
            String changeStr = versionBean.getDescription().replace("\\n","\n");
            tvUpdate.setText(changeStr);
            requestPermission(new GrantPermissionListener() {
                @Override
                public String[] initPermissionList() {
                    return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                }

                @Override
                public void denyPermission() {
                    AppUtil.toast(mContext,"请到系统设置中打开读取文件权限，否则更新功能不可用");
                    finish();
                }

                @Override
                public void grantPermission() {
                    EventBus.getDefault().post(new StartDownloadEvent(versionBean.getUrl()));
                }
            });
        }
    }

    /**
     * BACKGROUND delivery keeps the download start off the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(StartDownloadEvent event){
        if (event != null){
            download(event.getUrl());
        }
    }

    /**
     * MAIN delivery is needed because DownloadHelper calls back on OkHttp's worker thread while
     * this handler touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateProgress(UpdateProgressEvent event){
        if (event != null){
            switch (event.getStatus()){
                case 0:
                    AppUtil.toast(mContext, "文件下载到：" + event.getFilePath());
                    // Kept so onActivityResult can install the file after the user comes back from
                    // settings.
                    appFilePath = event.getFilePath();
                    // O and later need canRequestPackageInstalls; N to N_MR1 need a FileProvider
                    // content URI; older versions take a plain file URI, which N and later refuse
                    // to pass to other apps.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        //先判断是否有安装未知来源应用的权限
                        if (!getPackageManager().canRequestPackageInstalls()){
                            //没有权限，则申请权限
                            noInstallPermission();
                        }else {
                            //有权限直接安装应用
                            installAPPOverN(appFilePath);
                        }
                    } else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                        installAPPOverN(appFilePath);
                    }else {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setDataAndType(Uri.parse("file://" + event.getFilePath()), "application/vnd.android.package-archive");
                        mContext.startActivity(intent);
                        finish();
                    }
                    break;
                case 1:
                    // Progress is a 0 to 100 percentage computed by DownloadHelper.
                    tvTip.setText(event.getProgress() + "%");
                    progressBar.setProgress(event.getProgress());
                    break;
                case 2:
                    AppUtil.toast(mContext, "下载失败，请重新下载");
                    finish();
                    break;
            }
        }
    }

    /**
     * The dialog cannot be cancelled; its button opens settings, and onActivityResult shows it
     * again while the right is still missing.
     */
    private void noInstallPermission(){
        new AlertView.Builder(DownloadActivity.this)
                .setTitle("安装权限")
                .setMessage("需要打开允许来自此来源，请去设置中开启此权限")
                .setCancelable(false)
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @RequiresApi(api = Build.VERSION_CODES.O)
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        toInstallPermissionSettingIntent();
                    }
                }).create().show();
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void toInstallPermissionSettingIntent() {
        // The package URI opens the unknown-sources setting for this app alone.
        Uri packageUri = Uri.parse("package:" + getPackageName());
        Intent settingsIntent = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
        startActivityForResult(settingsIntent, INSTALL_PERMISSION_CODE);
    }

    private void installAPPOverN(String filePath){
        // The authority must match a FileProvider declared for the app, and the file must lie
        // under a path that provider exposes.
        Uri apkUri = FileProvider.getUriForFile(mContext, "com.alvivik.anticollision.app.fileprovider", new File(filePath));
        Intent installIntent = new Intent(Intent.ACTION_VIEW);
        installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //这行是必须的，添加读取权限
        installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        installIntent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        mContext.startActivity(installIntent);
        // The screen closes once the installer has been started.
        finish();
    }

    private void download(String url){
        DownloadHelper.get().download(url, "/anticollision", new DownloadHelper.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                // Status 0 with progress 100 and the saved file's absolute path.
                EventBus.getDefault().post(new UpdateProgressEvent(0, 100, file.getAbsolutePath()));
            }

            @Override
            public void onDownloading(int progress) {
                EventBus.getDefault().post(new UpdateProgressEvent(1, progress));

            }

            @Override
            public void onDownloadFailed() {
                // Status 2; progress is not used for failures.
                EventBus.getDefault().post(new UpdateProgressEvent(2, 0));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The settings screen answers RESULT_CANCELED even when the right was granted, so the
        // right itself is asked.
        if (requestCode == INSTALL_PERMISSION_CODE) {
            if (getPackageManager().canRequestPackageInstalls()) {
                installAPPOverN(appFilePath);
            } else {
                noInstallPermission();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not leave directly; only the dialog's positive button finishes the screen.
        showDialog();
    }

    private void showDialog(){
        new AlertView.Builder(DownloadActivity.this)
                .setTitle("友情提示")
                .setMessage("新版本正在下载，确定取消吗？")
                .setCancelable(false)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).create().show();
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_download;
    }

    @Override
    public boolean isNeedFullScreen() {
        return true;
    }

    /**
     * Base-class hooks this screen does not use are left empty.
     */
    @Override
    protected void initToolbar() {

    }

    @Override
    protected void afterReloginAction(int actionID) {

    }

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

/*
 * Activity base that gives one entry point for checking and requesting runtime permissions through
 * PermissionsUtil and reports the outcome to a GrantPermissionListener. The listener supplies the
 * permission list and receives either grantPermission or denyPermission. If every permission is
 * already held, grantPermission runs at once with no prompt.
 */
package com.alvivik.anticollision.base.permission;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.alvivik.anticollision.base.BaseTakePhotoActivity;

public abstract class BasePermissionActivity extends BaseTakePhotoActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 请求权限
     */
    public void requestPermission(final GrantPermissionListener grantPermissionListener) {
        // A null listener makes this call do nothing. initPermissionList is called once for the
        // check and again for the request, so it should return the same permissions both times.
        if (grantPermissionListener != null) {
            //判断权限是否已经被允许
            if (PermissionsUtil.hasPermission(mContext, grantPermissionListener.initPermissionList())) {
                grantPermissionListener.grantPermission();
            } else {
                //若权限没有被允许，申请权限
                PermissionsUtil.requestPermission(
                        BasePermissionActivity.this,
                        new PermissionListener() {
                            @Override
                            public void permissionGranted(@NonNull String[] permissions) {
                                grantPermissionListener.grantPermission();
                            }

                            @Override
                            public void permissionDenied(@NonNull String[] permissions) {
                                grantPermissionListener.denyPermission();
                            }
                        },
                        grantPermissionListener.initPermissionList(),
                        false,
                        null);
            }
        }
    }

    /**
     * 请求权限的监听器
     */
    public interface GrantPermissionListener {
        /**
         * Called both when permissions were already held and when the user grants them, so it must
         * work in either situation.
         */
        void grantPermission();

        void denyPermission();

        String[] initPermissionList();
    }
}

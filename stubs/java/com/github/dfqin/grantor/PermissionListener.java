// Stand-in for the grantor permission library (com.github.dfqin.grantor): a small working replacement; only the members the app calls.
package com.github.dfqin.grantor;

public interface PermissionListener {
    void permissionGranted(String[] permissions);

    void permissionDenied(String[] permissions);
}

/*
 * Routes permission results for AddRecordActivity: a grant with request code 9 calls
 * requestSdcardSuccess, and any other code is ignored. Denials and rationale requests do nothing,
 * and needShowRationale always answers false.
 */
package com.altarix.mobile.recordincome.modules.addrecord;

import com.zhy.m.permission.PermissionProxy;

public class AddRecordActivity$$PermissionProxy implements PermissionProxy<AddRecordActivity> {

    @Override
    public void grant(AddRecordActivity source, int requestCode) {
        switch (requestCode) {
            case 9:
                source.requestSdcardSuccess();
                break;
            default:
                break;
        }
    }

    @Override
    public void denied(AddRecordActivity source, int requestCode) {
    }

    @Override
    public void rationale(AddRecordActivity source, int requestCode) {
    }

    @Override
    public boolean needShowRationale(int requestCode) {
        return false;
    }

}

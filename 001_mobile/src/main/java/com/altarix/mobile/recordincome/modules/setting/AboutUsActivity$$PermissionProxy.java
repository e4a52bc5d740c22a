/*
 * Routes runtime-permission results for AboutUsActivity: a grant with request code 9 calls
 * requestSdcardSuccess, and grants with other codes do nothing. The denial and rationale callbacks
 * are empty, and needShowRationale returns false for every code.
 */
package com.altarix.mobile.recordincome.modules.setting;

import com.zhy.m.permission.PermissionProxy;

public class AboutUsActivity$$PermissionProxy implements PermissionProxy<AboutUsActivity>{
    @Override
    public void grant(AboutUsActivity object,int requestCode){
        switch(requestCode){
            case 9:
            object.requestSdcardSuccess();
            break;
        }
    }

    @Override
    public void denied(AboutUsActivity object,int requestCode){
    }

    @Override
    public void rationale(AboutUsActivity object,int requestCode){
    }

    @Override
    public boolean needShowRationale(int requestCode){
        switch(requestCode){
            default:
            return false;
        }
    }

}

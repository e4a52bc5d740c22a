// Stand-in for RxPermissions 0.9's RxPermissionsFragment (com.tbruyelle.rxpermissions, not served by Maven Central): the view-less fragment that receives the permission answers.
package com.tbruyelle.rxpermissions;

import android.app.Fragment;
import android.content.pm.PackageManager;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * A fragment without a view that asks the system for permissions and hears the user's answer.
 */
public class RxPermissionsFragment extends Fragment {

    private static final int PERMISSIONS_REQUEST_CODE = 42;

    private PublishSubject<Boolean> mSubject;

    public RxPermissionsFragment() {
    }

    Observable<Boolean> request(String[] permissions) {
        final PublishSubject<Boolean> subject = PublishSubject.create();
        // A second request before the reply replaces this subject and the first never emits; the
        // library keeps a subject per permission.
        mSubject = subject;
        requestPermissions(permissions, PERMISSIONS_REQUEST_CODE);
        return subject;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != PERMISSIONS_REQUEST_CODE || mSubject == null) {
            return;
        }
        // an empty answer means the request was interrupted, which counts as not granted
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        PublishSubject<Boolean> subject = mSubject;
        mSubject = null;
        subject.onNext(granted);
        subject.onCompleted();
    }
}

/*
 * Hosts a test screen whose layout holds a single container, into which onCreate places a new
 * DownloadFragment as soon as the activity is created.
 */
package com.altarix.mobile.recordincomej.modules.usercenter.test;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.baseClass.BaseActivity;

public class FunctionTestActivity extends BaseActivity {

    @BindView(R.id.test_contanter)
    FrameLayout testContanter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_function_aty);
        ButterKnife.bind(this);

        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        DownloadFragment downloadFragment = new DownloadFragment();
        // replace removes any fragment already in the container before adding this one, and the
        // tag lets it be found again through findFragmentByTag.
        transaction.replace(R.id.test_contanter, downloadFragment, "DownloadFragment");
        transaction.commit();
    }


}

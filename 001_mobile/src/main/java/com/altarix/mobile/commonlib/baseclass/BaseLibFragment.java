package com.altarix.mobile.commonlib.baseclass;

import android.support.v4.app.Fragment;

/**
 * Fragment基类。
 */
public class BaseLibFragment extends Fragment {
}

package com.selrorel.cigaretteholder.common.fragment;

import android.app.Fragment;

/** Base of the app's tab fragments (community, settings). */
public class BaseFragment extends Fragment {
}

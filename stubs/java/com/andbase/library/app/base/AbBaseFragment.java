// Stand-in for the andbase library's base fragment (library not served): the project's
// BaseFragment extends it; it adds nothing to the support Fragment that callers need.
package com.andbase.library.app.base;

import android.support.v4.app.Fragment;

public class AbBaseFragment extends Fragment {
}

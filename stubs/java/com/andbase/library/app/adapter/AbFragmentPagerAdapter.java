// Stand-in for the andbase library's fragment pager adapter (library not served): the app only
// names the type (FindActivity's unused field), so it has no members.
package com.andbase.library.app.adapter;

public class AbFragmentPagerAdapter {
}

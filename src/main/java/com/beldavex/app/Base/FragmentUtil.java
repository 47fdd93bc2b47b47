/*
 * Shows one fragment at a time inside a single container. Each fragment is added hidden, in order,
 * and later picked by that index. show(i) hides the current fragment after calling its miss(),
 * then shows the new one and calls its show(); thisShowFragment tracks which is visible. After
 * clear() the manager reference is gone, so the object must not be used again.
 */
package com.beldavex.app.Base;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.beldavex.app.Base.Fragment.BaseFragment;

import java.util.ArrayList;

/**
 * Fragment工具类
 */
public class FragmentUtil {

    private FragmentManager fragmentManager;

    public FragmentUtil(FragmentActivity activity) {
        fragmentManager = activity.getSupportFragmentManager();
    }

    private ArrayList<BaseFragment> fragments = new ArrayList<>();

    /**
     * The fragment's index for show() is its position in add order, starting at 0.
     */
    public void addFragment(int id, BaseFragment fragment) {
        fragments.add(fragment);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(id, fragment);
        fragmentTransaction.hide(fragment);
        fragmentTransaction.commit();
    }

    private BaseFragment thisShowFragment;

    public void show(int i) {
        // Asking again for the fragment already shown does nothing; an index outside the list
        // throws from get().
        if (thisShowFragment != fragments.get(i)) {
            if (thisShowFragment != null) {
                thisShowFragment.miss();
                fragmentManager.beginTransaction().hide(thisShowFragment).commit();
            }
            fragmentManager.beginTransaction().show(fragments.get(i)).commit();
            thisShowFragment = fragments.get(i);
            thisShowFragment.show();
        }
    }

    /**
     * Returns -1 while nothing is shown.
     */
    public int getThisShouwNum() {
        return fragments.indexOf(thisShowFragment);
    }

    public void clear() {
        fragments.clear();
        if (thisShowFragment != null) thisShowFragment.miss();
        fragmentManager = null;
        thisShowFragment = null;
    }

    public int size() {
        return fragments.size();
    }

    public void onResume(int i) {
        // Acts only when nothing is shown yet, so an existing choice survives a later resume.
        if (thisShowFragment == null) {
            thisShowFragment = fragments.get(i);
            fragmentManager.beginTransaction().show(thisShowFragment).commit();
            thisShowFragment.show();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every fragment receives the result, hidden ones included.
        for (int i = 0; i < fragments.size(); i++) {
            if (fragments.get(i) != null)
                fragments.get(i).onActivityResult(requestCode, resultCode, data);
        }
    }
}

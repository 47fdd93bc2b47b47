/*
 * Builds a tabbed pager of PageItemFragment pages: one fixed first tab with id "-1", plus one tab
 * per entry the discover request returns. init shows that first tab at once and then calls
 * getData, whose response rebuilds the fragment list, the tab titles and the adapter. The list
 * fields fragmentList and tabTextList share indexes, so pager position i always refers to the same
 * fragment and title. Results from the hobby list reload the tabs, and item results refresh only
 * the page on screen. Both result cases also set this screen's own result.
 */
package com.beldavex.app.PlanModule.Activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.andbase.library.app.adapter.AbFragmentPagerAdapter;
import com.beldavex.app.Base.Activity.BaseActivity;
import com.beldavex.app.Base.HTTPHandler;
import com.beldavex.app.Entity.BasePageEntity;
import com.beldavex.app.HTTP.DiscoverHTTPRequest;
import com.beldavex.app.MyModule.Activity.HobbyListActivity;
import com.beldavex.app.PlanModule.Adapter.FragmentItemPagerAdapter;
import com.beldavex.app.PlanModule.Fragment.PageItemFragment;
import com.beldavex.app.Public.View.TabPage;
import com.beldavex.app.R;
import com.beldavex.app.Tools.CacheTool;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FindActivity extends BaseActivity {

    @BindView(R.id.tab_page)
    TabPage viewPager;
    @BindView(R.id.tab_center)
    TextView tab_center;
    private FragmentItemPagerAdapter adapter;
    private AbFragmentPagerAdapter adapter2;
    /**
     * UPDATA is the request code for the hobby list launched by clickHobby. UPDATA_ITEM is only
     * checked in onActivityResult, where it refreshes the current page.
     */
    public static final int UPDATA = 555;
    public static final int UPDATA_ITEM = 556;


    /**
     * Handles every discoverIndex response from getData. A success replaces the whole tab set, a
     * failure shows the server's message, and a login failure logs the user out.
     */
    HTTPHandler handler = new HTTPHandler() {
        @Override
        public void success(JSONObject data, int msg) {
            try {
                // Both lists are cleared first, so a second load (for example after UPDATA)
                // replaces the old tabs instead of adding to them.
                fragmentList.clear();
                tabTextList.clear();
                tabTextList.add("全部");
                // The id "-1" marks the fixed first tab, as in init, so it stays at index 0 after
                // every reload.
                PageItemFragment all=new PageItemFragment(FindActivity.this,"-1");
                fragmentList.add(all);
                // With an itemList of two entries, the loop adds fragments for their itemid values
                // at indexes 1 and 2, and their itemname values as titles at the same indexes,
                // giving three tabs. An empty list leaves only the fixed tab.
                for (int i = 0; i < data.getJSONArray("itemList").length(); i++) {
                    PageItemFragment page=new PageItemFragment(FindActivity.this, data.getJSONArray("itemList").getJSONObject(i).getString("itemid"));
                    fragmentList.add(page);
                    tabTextList.add(data.getJSONArray("itemList").getJSONObject(i).getString("itemname"));
                }
                // A new adapter is built on each response, rather than the old one being updated,
                // so the pager shows the rebuilt lists.
                adapter = new FragmentItemPagerAdapter(getSupportFragmentManager(), listToArray(tabTextList), fragmentList);
                viewPager.setAdapter(adapter);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void failed(JSONObject data, int msg) {
            try {
                // Shows the server's "info" text. If that key is missing, the JSONException is
                // only printed and no toast appears.
                Toast.makeText(FindActivity.this, data.getString("info"), Toast.LENGTH_SHORT).show();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void loginFailed(JSONObject data, int msg) {
            logout();
        }
    };
    /**
     * These lists are created in init before any response can arrive. They must stay the same
     * length, because the adapter pairs them by index.
     */
    private ArrayList<PageItemFragment> fragmentList = null;
    private ArrayList<String> tabTextList = null;


    @Override
    public int getContentViewId() {
        return R.layout.activity_find;
    }

    @Override
    public void init() {
        handler.setLoading(this, true);
        fragmentList=new ArrayList<>();
        tabTextList=new ArrayList<>();
        tabTextList.add("全部");
        // A one-page adapter with only the fixed tab is set before the request, so the pager has
        // content while the network call runs.
        PageItemFragment all=new PageItemFragment(this,"-1");
        fragmentList.add(all);
        adapter = new FragmentItemPagerAdapter(getSupportFragmentManager(), listToArray(tabTextList), fragmentList);
        viewPager.setAdapter(adapter);
        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The header title is read from the cache each time the screen resumes, so a change made
        // on the hobby list shows on return.
        tab_center.setText(CacheTool.get("hobbyTitle"));
    }

    public void getData() {
        DiscoverHTTPRequest request = new DiscoverHTTPRequest();
        request.discoverIndex(CacheTool.get("token"), handler);
    }

    /**
     * Copies the titles in order into an array for the adapter. An empty list gives an empty
     * array.
     */
    private String[] listToArray(List<String> list) {
        String[] s = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            s[i] = list.get(i);
        }
        return s;
    }

    @OnClick(R.id.tab_left)
    void clickBack(View v) {
        finish();
    }

    @OnClick(R.id.tab_right)
    void clickHobby(View v) {
        startActivityForResult(new Intent(this, HobbyListActivity.class), UPDATA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After the hobby list returns OK, the result with page 1 is passed back to the caller and
        // the tabs are reloaded from the server.
        if (resultCode == RESULT_OK && requestCode == UPDATA) {
            refershIntent.setPagerEntity(new BasePageEntity(1));
            setResult(RESULT_OK, refershIntent);
            getData();
        }else if (resultCode == RESULT_OK && requestCode == UPDATA_ITEM) {
            // getCurrentItem indexes fragmentList directly, because the pager's pages were built
            // from that same list.
            fragmentList.get(viewPager.getCurrentItem()).updata();
            refershIntent.setPagerEntity(new BasePageEntity(1));
            setResult(RESULT_OK, refershIntent);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}

/*
 * Shows the mall screen: a carousel banner above a tab strip and a ViewPager with one
 * MallItemFreament page per category. init seeds a single "全部" tab with id "-1" and builds the
 * pages from it. getData then requests the shop index, and the handler's success callback refills
 * the carousel list and the tab list before calling setTabData again to rebuild every page. An
 * AppBar offset listener changes the background and turns pull-to-refresh on the child pages on or
 * off as the banner collapses. The carousel timer follows the lifecycle: started in onResume,
 * paused in onPause and stopped in onDestroy.
 */
package com.beldavex.app.MallModule.fragment;

import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.beldavex.app.Base.Activity.MainActivity;
import com.beldavex.app.Base.Fragment.BaseFragment;
import com.beldavex.app.Base.HTTPHandler;
import com.beldavex.app.Entity.LoopEntity;
import com.beldavex.app.Entity.MallTabEntity;
import com.beldavex.app.HTTP.ShopHTTPRequest;
import com.beldavex.app.MallModule.adapter.MyViewPagerAdapter;
import com.beldavex.app.MyModule.Activity.ClassInfoActivity;
import com.beldavex.app.MyModule.Activity.PlayLiveActivity;
import com.beldavex.app.Public.Activity.WebActivity;
import com.beldavex.app.Public.View.CarouselImageView;
import com.beldavex.app.Public.View.TabTextScrollView;
import com.beldavex.app.R;
import com.beldavex.app.Tools.CacheTool;
import com.beldavex.app.Tools.MyLog;
import com.beldavex.app.Tools.Tool;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MallFragment extends BaseFragment {

    /**
     * Set to the current instance in init, so other code can reach the latest MallFragment
     * statically.
     */
    public static MallFragment fragment;
    @BindView(R.id.appBar)
    AppBarLayout appBar;
    @BindView(R.id.coordinator_layout)
    RelativeLayout contentView;
    @BindView(R.id.carouseImage)
    CarouselImageView carouseImage;
    @BindView(R.id.tabLayout)
    TabTextScrollView mTabLayout;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    /**
     * Parsed carousel entries; the click handler indexes this list by carousel position.
     */
    private List<LoopEntity> loopList;
    /**
     * This same list object is handed to carouseImage in init, so success clears and refills it in
     * place and then calls notifyDataSetChanged.
     */
    private List<String> loopUrlList;
    /**
     * Source of the tabs; setTabData derives fragmentList and tabStringList from it at matching
     * indices.
     */
    private List<MallTabEntity> tabList;
    private List<MallItemFreament> fragmentList;
    /**
     * This list object is passed to mTabLayout in init and refilled in place by setTabData.
     */
    private List<String> tabStringList;
    MyViewPagerAdapter viewPagerAdapter;


    @Override
    public int initContentView() {
        return R.layout.fragment_mall;
    }

    @Override
    public void init() {
        fragment = this;
        // handler is a field initialised at declaration, so it already exists when init runs.
        handler.setLoading(getContext(), true);
        loopList = new ArrayList<>();
        tabList = new ArrayList<>();
        fragmentList = new ArrayList<>();
        tabStringList = new ArrayList<>();
        loopUrlList = new ArrayList<>();

        // Gives the pager one page before any server data arrives; success re-adds the same entry
        // at index 0.
        MallTabEntity tabEntity1 = new MallTabEntity();
        tabEntity1.setItemid("-1");
        tabEntity1.setItemname("全部");
        tabList.add(tabEntity1);

        // The views get the still-empty lists now; later refills change these same objects.
        carouseImage.setDataList(loopUrlList);

        mTabLayout.setTab(tabStringList);

        setTabData();


        // verticalOffset is 0 when the bar is fully expanded and is compared with the negated
        // banner height for fully collapsed. With a 400px banner, -400 turns the background green
        // and keeps child touch on with refresh off; 0 turns refresh on; -200 sets black_30 and
        // turns both off. Children are changed only while the banner is visible.
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (verticalOffset == 0 - carouseImage.getMeasuredHeight()) {
                    contentView.setBackgroundResource(R.color.app_green);
                    for (MallItemFreament mallItemFreament : fragmentList) {
                        if (carouseImage.getVisibility() == View.VISIBLE && mallItemFreament != null && mallItemFreament.refeshView != null) {
                            mallItemFreament.refeshView.setTouchEvent(true);
                            mallItemFreament.refeshView.setEnableRefresh(false);
                        }
                    }
                } else if (verticalOffset == 0) {
                    for (MallItemFreament mallItemFreament : fragmentList) {
                        if (mallItemFreament != null && mallItemFreament.refeshView != null && carouseImage.getVisibility() == View.VISIBLE) {
                            mallItemFreament.refeshView.setTouchEvent(true);
                            mallItemFreament.refeshView.setEnableRefresh(true);
                        }
                    }
                } else {
                    contentView.setBackgroundResource(R.color.black_30);
                    for (MallItemFreament mallItemFreament : fragmentList) {
                        if (mallItemFreament != null && mallItemFreament.refeshView != null && carouseImage.getVisibility() == View.VISIBLE) {
                            mallItemFreament.refeshView.setTouchEvent(false);
                            mallItemFreament.refeshView.setEnableRefresh(false);
                        }
                    }
                }

            }
        });

        //轮播图点击回调
        carouseImage.setOnItemClick(new CarouselImageView.OnItemClick() {
            @Override
            public void onClick(View view, int currPosition) {
                // Records an analytics event with the entry's id and url before any navigation.
                Map<String, String> maps = new HashMap<>();
                maps.put("id", loopList.get(currPosition).getLoopid());
                maps.put("url", loopList.get(currPosition).getLoopurl());
                MobclickAgent.onEvent(getContext(), "plan_carouse", maps);//计数统计
                // looptype picks the destination: "1" opens WebActivity with the url, "2" opens
                // course details by id, and "3" opens live playback only when livestatus is "1",
                // otherwise a toast. Any other value only records the event.
                switch (loopList.get(currPosition).getLooptype()) {
                    case "1":
                        //1是 专题页 专题页点击，链接到指定专题页 （活动）
                        Intent intent1 = new Intent(getActivity(), WebActivity.class);
                        intent1.putExtra("id", loopList.get(currPosition).getLoopid());
                        intent1.putExtra("url", loopList.get(currPosition).getLoopurl());
                        intent1.putExtra("title", "专题");
                        startActivity(intent1);
                        break;
                    case "2":
                        //2是 课程详情页  课程详情页，链接到对应课程详情页 （课程）
                        Intent intent2 = new Intent(getActivity(), ClassInfoActivity.class);
                        intent2.putExtra("id", loopList.get(currPosition).getLoopid());
                        startActivity(intent2);
                        break;
                    case "3":
                        //3是 直播  直播，链接到对应直播
                        if ("1".equals(loopList.get(currPosition).getLivestatus())) {
                            Intent intent = new Intent(getActivity(), PlayLiveActivity.class);
                            intent.putExtra("id", loopList.get(currPosition).getLoopid());
                            startActivity(intent);
                        } else {
                            Toast.makeText(getContext(), "直播暂未开始", Toast.LENGTH_SHORT).show();
                        }

                        break;

                }
            }
        });

        //viewPager切换回调
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Passes the page index and swipe fraction so the tab indicator follows the swipe;
                // halfway from page 1 to page 2 gives (1, 0.5).
                mTabLayout.setTabMove(position,positionOffset);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //标签点击切换回调
        mTabLayout.setTabOnClick(new TabTextScrollView.TabOnClick() {
            @Override
            public void onItemClick(View v, int position) {
                // A tab tap moves the pager, and the pager's scroll callbacks then move the tab
                // indicator.
                mViewPager.setCurrentItem(position);
            }
        });


    }

    //设置ViewPager数据
    public void setTabData(){
        // Rebuilds all pages from tabList with a new adapter each time. It runs once in init with
        // only the default tab and again after each successful index response.
        fragmentList.clear();
        tabStringList.clear();
        viewPagerAdapter = new MyViewPagerAdapter(getFragmentManager());
        MyLog.e("YK","tab数量:"+tabList.size());
        for (int i = 0; i < tabList.size(); i++) {
            // Page i gets the item id of tabList[i]; the default tab passes "-1" as its category.
            fragmentList.add(new MallItemFreament(getContext(),tabList.get(i).getItemid()));
            tabStringList.add(tabList.get(i).getItemname());
        }
        viewPagerAdapter.setFragment(fragmentList, tabStringList);
        mViewPager.setAdapter(viewPagerAdapter);
        mTabLayout.notifyDataSetChanged();
    }

    @Override
    public void getData() {
        ShopHTTPRequest shopHTTPRequest = new ShopHTTPRequest();
        // Sends the cached token; the reply arrives in handler.
        shopHTTPRequest.shopIndex(CacheTool.get("token"), handler);
    }


    HTTPHandler handler = new HTTPHandler() {
        @Override
        public void success(JSONObject response, int requestCode) {
            // Only request code 57 is handled, and other codes are ignored.
            switch (requestCode) {
                case 57:
                    try {
                        MyLog.e("YK", "商城标题列表" + response.toString());
                        JSONArray loopData = Tool.getJSONArray(response, "loopData");
                        // Cleared first so that repeated loads replace entries instead of adding
                        // duplicates.
                        loopList.clear();
                        for (int i = 0; i < loopData.length(); i++) {
                            JSONObject jsonObject = loopData.getJSONObject(i);
                            LoopEntity loopEntity = new LoopEntity();
                            loopEntity.setLoopimg(Tool.getJSONString(jsonObject, "loopimg"));
                            loopEntity.setLoopid(Tool.getJSONString(jsonObject, "loopid"));
                            loopEntity.setLooptitle(Tool.getJSONString(jsonObject, "looptitle"));
                            loopEntity.setLoopstatus(Tool.getJSONString(jsonObject, "loopstatus"));
                            loopEntity.setLooplength(Tool.getJSONString(jsonObject, "looplength"));
                            loopEntity.setLoopaboutimg(Tool.getJSONString(jsonObject, "loopaboutimg"));
                            loopEntity.setLoopinstitutions(Tool.getJSONString(jsonObject, "loopinstitutions"));
                            loopEntity.setLoopurl(Tool.getJSONString(jsonObject, "loopurl"));
                            loopEntity.setLooptype(Tool.getJSONString(jsonObject, "looptype"));
                            loopEntity.setLivestatus(Tool.getJSONString(jsonObject, "livestatus"));
                            loopList.add(loopEntity);
                        }
                        loopUrlList.clear();
                        loopUrlList.addAll(LoopEntity.getImageUrl(loopList));
                        // With no entries the banner is hidden. The offset listener skips children
                        // while it is hidden, so refresh and touch are switched on for the current
                        // pages here.
                        if (loopList.size() > 0) {
                            carouseImage.setVisibility(View.VISIBLE);
                            contentView.setBackgroundResource(R.color.black_30);
                        } else {
                            carouseImage.setVisibility(View.GONE);
                            for (MallItemFreament mallItemFreament : fragmentList) {
                                if (mallItemFreament != null && mallItemFreament.refeshView != null) {
                                    mallItemFreament.refeshView.setTouchEvent(true);
                                    mallItemFreament.refeshView.setEnableRefresh(true);
                                }
                            }
                        }
                        carouseImage.notifyDataSetChanged();
                        // Rebuilt as the default tab followed by itemList, so page 0 is always
                        // "全部"; an itemList of 3 gives 4 tabs.
                        tabList.clear();
                        MallTabEntity tabEntity1 = new MallTabEntity();
                        tabEntity1.setItemid("-1");
                        tabEntity1.setItemname("全部");
                        tabList.add(tabEntity1);
                        JSONArray itemList = Tool.getJSONArray(response, "itemList");
                        for (int j = 0; j < itemList.length(); j++) {
                            JSONObject jsonObject = itemList.getJSONObject(j);
                            MallTabEntity mallTabEntity = new MallTabEntity();
                            mallTabEntity.setItemid(Tool.getJSONString(jsonObject, "itemid"));
                            mallTabEntity.setItemname(Tool.getJSONString(jsonObject, "itemname"));
                            tabList.add(mallTabEntity);
                        }
                        setTabData();

                    } catch (JSONException e) {
                        // A parse error stops partway: lists already changed keep their partial
                        // contents, and setTabData is not reached.
                        e.printStackTrace();
                    }

                    break;


            }
        }

        @Override
        public void failed(JSONObject response, int requestCode) {
            try {
                // Shows the "info" message from the failed response.
                Toast.makeText(getContext(), response.getString("info"), Toast.LENGTH_SHORT).show();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void loginFailed(JSONObject response, int requestCode) {
            // MainActivity.main is checked for null before logging out through it.
            if (MainActivity.main != null) {
                MainActivity.main.logout();
            }
        }
    };


    private boolean isAppBarScroll = true;


    @Override
    public void onResume() {
        super.onResume();
        // Restarts the carousel timer each time the fragment becomes visible.
        carouseImage.startTime();
    }

    @Override
    public void onPause() {
        super.onPause();
        carouseImage.timeOut();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        carouseImage.stop();
    }
}

/*
 * Hosts the app's four main screens as fragments stacked in main_layout and switches them from a
 * custom bottom tab bar. The bar's icons, text colours and red dots are all indexed by the same
 * tab position, 0 to 3. Other code steers it through static fields: isRefreshData and REFRESH_SHOW
 * ask for a data reload or a tab switch on the next resume, and isPushStart with pushId names a
 * screen that onResume opens once before resetting both. The static main points at the live
 * instance from init until onDestroy, and pressing back twice within two seconds finishes
 * everything.
 */
package com.beldavex.app.Base.Activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.beldavex.app.Base.FragmentUtil;
import com.beldavex.app.DynamicModule.Activity.DynamicInfoActivity;
import com.beldavex.app.DynamicModule.Activity.DynamicListActivity;
import com.beldavex.app.Entity.BasePageEntity;
import com.beldavex.app.MallModule.ToolFragment;
import com.beldavex.app.MyModule.Activity.ClassInfoActivity;
import com.beldavex.app.MyModule.Activity.NotificationActivity;
import com.beldavex.app.MyModule.Activity.PlayLiveActivity;
import com.beldavex.app.MyModule.MyFragment;
import com.beldavex.app.PlanModule.Activity.FindActivity;
import com.beldavex.app.PlanModule.Activity.PlanInfoActivity;
import com.beldavex.app.PlanModule.HomeFragment;
import com.beldavex.app.Public.Activity.WebActivity;
import com.beldavex.app.Public.ActivityManager;
import com.beldavex.app.Public.View.TabLayout;
import com.beldavex.app.R;
import com.beldavex.app.Tools.MyLog;
import com.beldavex.app.WenDaModule.Fragment.WenDaFragment;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity {
    /**
     * When set, the next onResume reloads MyFragment and ToolFragment data and then clears it, so
     * each request causes one reload.
     */
    public static boolean isRefreshData=false;
    private static boolean isDynamicRed=false;
    /**
     * Push target code, where -1 means none. onResume maps the codes 1001 to 1010 to a screen and
     * resets this to -1 after one dispatch.
     */
    public static int isPushStart=-1;
    /**
     * Payload for the push code: an id for most targets, a URL for 1005, a tag for 1008 and a chat
     * room id for 1007. It is cleared after dispatch.
     */
    public static String pushId="";
    /**
     * Intent extra key that carries the tab index to show; init reads it into isRefreshShow.
     */
    public static String REFRESH_SHOW="refreshShow";
    public static String RONG_TOKEN="";
    /**
     * Set in init and nulled in onDestroy, so other classes can reach the running instance;
     * onKeyDown also uses it as the Toast context.
     */
    public static MainActivity main=null;
    /**
     * Time of the last back press that only showed the exit hint. It is static, so it outlives the
     * instance, and starting at 0 makes the first press always show the hint.
     */
    private static long endTime=0;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.main_layout)
    RelativeLayout main_layout;
    @BindView(R.id.activity_main)
    RelativeLayout activity_main;

    /**
     * Counts onResume calls, so 0 means the first resume has not finished yet. While it is 0,
     * getTabView draws tab 0 as selected.
     */
    private int main_show_fragment_num=0;

    /**
     * Tab index to switch to on the next resume, or -1 for none; it is reset after every resume.
     */
    public int isRefreshShow=-1;

    /**
     * Custom tab views in tab order, kept so updataMsgStatus can find each view's msgPoint badge.
     */
    private List<View> tabList;
    //fragment工具类
    FragmentUtil fragmentUtil;
    //选中状态下的图标
    private int[] icons_press={
            R.mipmap.main_wenda_down,
            R.mipmap.main_home_down,
            R.mipmap.main_tool_down,
            R.mipmap.main_my_down
    };
    //普通状态下的图标
    private int[] icons={
            R.mipmap.main_wenda,
            R.mipmap.main_home,
            R.mipmap.main_tool,
            R.mipmap.main_my
    };
    //小红点状态
    private boolean[] msgStatus={false, false,false,false};
    //Tab条显示标题
    private String[] titleList={"问答", "话题","发现","我的"};
    private WenDaFragment wenDaFragment =null;
    private HomeFragment hlanFragment =null;
    private ToolFragment mallFragment = null;
    private MyFragment myFragment = null;


    @Override
    public int getContentViewId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setIsLogin();
        //透明状态栏
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();

            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // finally change the color

            if (Build.VERSION.SDK_INT >= 21) {
                window.setStatusBarColor(0x00000000);
            }
        }
    }


    @Override
    public void init() {
        // Published first so anything reached during setup can already use MainActivity.main.
        main=this;
        fragmentUtil=new FragmentUtil(this);
        tabList= new ArrayList<>();

        // The default of -1 means the launching intent asked for no tab switch.
        isRefreshShow=getIntent().getIntExtra(REFRESH_SHOW,-1);
        wenDaFragment =new WenDaFragment(this);
        hlanFragment =new HomeFragment(this);
        mallFragment = new ToolFragment();
        myFragment = new MyFragment();
        // setShowPage passes a tab position straight to fragmentUtil.show, so fragments are added
        // in the same order as titleList.
        fragmentUtil.addFragment(R.id.main_layout, wenDaFragment);
        fragmentUtil.addFragment(R.id.main_layout, hlanFragment);
        fragmentUtil.addFragment(R.id.main_layout, mallFragment);
        fragmentUtil.addFragment(R.id.main_layout, myFragment);
        // The tab count must be set before getTabAt is called in the loop below.
        tabLayout.setTabSize(titleList.length);

        for (int i = 0; i < titleList.length; ++i) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            View view = getTabView(i);

            tabList.add(view);

            tab.setCustomView(view);
        }



    }

    public int getContentHeight(){
        return activity_main.getHeight();
    }

    public View getContentView(){
        return activity_main;
    }

    @Override
    protected void onResume() {
        MyLog.e("YK","Main_onResume");
        super.onResume(false);
        // Re-applies the red dot flags to the tab views, since they may have changed while paused.
        updataMsgStatus();

        // Only the first resume forwards onResume to the fragment at index 0.
        if(main_show_fragment_num==0) fragmentUtil.onResume(0);

        if(isRefreshData){
            myFragment.getData();
            mallFragment.getData();
            isRefreshData=false;
        }

        //刷新指定界面
        if(isRefreshShow>=0) {
            // Example: launching with REFRESH_SHOW = 3 shows the fourth tab and restyles the bar
            // on resume. The value is reset below, so later resumes keep the user's own choice.
            setShowPage(isRefreshShow);
        }

        isRefreshShow=-1;
        // Incremented on every resume, so the first-resume check above fires once per instance.
        main_show_fragment_num++;




        // Example: isPushStart 1003 with pushId "42" starts PlanInfoActivity with the extra id
        // "42". Code 1007 builds no intent; it opens a RongIM chat room whose target id is pushId,
        // with a JSON extra holding liveId, title and permissions. Unknown codes take no action
        // but are still reset.
        if(isPushStart>=0) {
            Intent intent = null;
            switch (isPushStart) {
                case 1002:
                    intent = new Intent(this, ClassInfoActivity.class);
                    intent.putExtra("id", pushId);
                    break;
                case 1010:
                    intent = new Intent(this, DynamicInfoActivity.class);
                    intent.putExtra("plan_id", "");
                    intent.putExtra("id", pushId);
                    intent.putExtra("task_id", "");
                    intent.putExtra("msg", "{}");

                    break;
                case 1008:
                    intent = new Intent(this, DynamicListActivity.class);
                    BasePageEntity basePageEntity = new BasePageEntity();
                    basePageEntity.setTag(pushId);
                    basePageEntity.setMsg(1);
                    basePageEntity.setObject("");
                    intent.putExtra("pager_data", basePageEntity);
                    break;
                case 1005:
                    intent = new Intent(this, WebActivity.class);
                    intent.putExtra("title", "专题");
                    intent.putExtra("url", pushId);
                    break;
                case 1004:
                    intent = new Intent(this, PlayLiveActivity.class);
                    intent.putExtra("id", pushId);
                    break;
                case 1007:
                    JSONObject extraJsonObj=new JSONObject();
                    try {
                        extraJsonObj.put("liveId",pushId);
                        extraJsonObj.put("title","");
                        extraJsonObj.put("permissions","");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    RongIM.getInstance().startConversation(this, Conversation.ConversationType.CHATROOM, pushId,extraJsonObj.toString());
                    break;
                case 1001:
                    intent = new Intent(this, NotificationActivity.class);
                    break;
                case 1009:
                    intent = new Intent(this, FindActivity.class);
                    break;
                case 1003:

                    intent = new Intent(this, PlanInfoActivity.class);
                    intent.putExtra("id", pushId);
                    break;
                default:
                    break;

            }
            // Both statics are cleared whether or not an intent was built, so the same push is
            // never handled twice.
            pushId="";
            if (intent != null) {
                startActivity(intent);
            }
            isPushStart=-1;
        }
    }

    @Override
    protected void onPause() {
        super.onPause(false);

    }

    //创建底部Tab条
    public View getTabView(final int position) {
        // Inflated without a parent; init attaches it to the tab through setCustomView.
        View view = LayoutInflater.from(this).inflate(R.layout.main_item_tab_view, null);
        // The position is stored as the view tag and read back in the click handler, which then
        // calls setShowPage with it.
        view.setTag(position);
        TextView tv = (TextView) view.findViewById(R.id.tab_text);

        tv.setText(titleList[position]);

        ImageView img = (ImageView) view.findViewById(R.id.tab_icon);
        // A selected tab uses the pressed icon and green text, and every other tab uses the plain
        // icon and grey text; setShowPage applies the same pair of styles.
        if (position == main_show_fragment_num) {
            img.setImageResource(icons_press[position]);
            tv.setTextColor(0xff4CC15E);
        } else {
            img.setImageResource(icons[position]);
            tv.setTextColor(0xffB0B0BC);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (Integer) v.getTag();
                setShowPage(position);
            }
        });

        return view;
    }

    //添加小红点
    public void addMsg(int i){
        // i is a tab position from 0 to 3; a value outside that range throws
        // ArrayIndexOutOfBoundsException.
        msgStatus[i]=true;
        updataMsgStatus();
    }


    //移除小红点
    public void removeMsg(int i){
        msgStatus[i]=false;
        updataMsgStatus();

    }

    //刷新小红点
    private void updataMsgStatus(){
        // Every badge is set from msgStatus on each call, so one call reflects all earlier addMsg
        // and removeMsg changes.
        for (int i=0;i<tabList.size();i++){
            TextView msg=(TextView)tabList.get(i).findViewById(R.id.msgPoint);
            if(msgStatus[i]){
                msg.setVisibility(View.VISIBLE);
            }else{
                msg.setVisibility(View.GONE);
            }
        }
    }



    //跳转页面
    public void setShowPage(int index){
        // Shows the chosen fragment first and then restyles all tabs. An index outside 0 to 3
        // leaves every tab in the unselected style.
        fragmentUtil.show(index);
        //修改标签图片状态
        for (int i = 0; i < titleList.length; ++i) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            View view = tab.getCustomView();

            ImageView img = (ImageView) view.findViewById(R.id.tab_icon);
            TextView textView = (TextView) view.findViewById(R.id.tab_text);

            if (index == i) {
                img.setImageResource(icons_press[i]);
                textView.setTextColor(0xff4CC15E);
            } else {
                img.setImageResource(icons[i]);
                textView.setTextColor(0xffB0B0BC);
            }
        }
    }



    @Override
    protected void onDestroy() {
        // Cleared before the fragments are released, so static callers stop reaching this
        // instance.
        main=null;

        fragmentUtil.clear();
        super.onDestroy();
    }

    /**
     * 事件拦截
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag=false;
        long endNow= System.currentTimeMillis();
        // Example: a back press at 10,000 ms shows the hint and stores 10,000. Another press at
        // 11,500 is 1,500 ms later and exits, while one at 12,500 is 2,500 ms later and only shows
        // the hint again, storing 12,500. Back is always consumed, and other keys go to the
        // superclass.
        if(keyCode== KeyEvent.KEYCODE_BACK){
            if(endNow-endTime<=2000){
                finish();
                ActivityManager.getInstance().clearAllActivity();
            }else{
                Toast.makeText(main,"连续点击两次返回退出",Toast.LENGTH_SHORT).show();
                endTime=endNow;
            }
            flag=true;
        }else{
            flag=super.onKeyDown(keyCode,event);
        }
        return flag;
    }

    @Override
    protected void onActivityResult( int requestCode, int resultCode,   Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed on to the hosted fragments through fragmentUtil.
        fragmentUtil.onActivityResult(requestCode,resultCode,data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // MyFragment asks through the activity (PermissionManage(getActivity())), so the answer is handed on here.
        myFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}

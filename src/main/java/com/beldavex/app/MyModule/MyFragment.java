/*
 * Builds the account tab as a grid of icon tiles, three per row, whose item set depends on the
 * cached user identity: "1" gets the eleven-entry arrays and a visible scan button, and any other
 * value gets the eight-entry arrays. init reads cached values, sets the red-badge flags, builds
 * the grid, wires title fading and permission results, then requests a chat token and registers
 * the push ID. Taps route by tile tag through clickContentItem or clickContentItem0 to activities,
 * the share sheet, a chat dialog or a camera permission request. Server replies for every request
 * arrive in the one handler field, which connects chat with the token or swaps the message icon.
 */
package com.beldavex.app.MyModule;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.beldavex.app.Base.Activity.MainActivity;
import com.beldavex.app.Base.Fragment.BaseFragment;
import com.beldavex.app.Base.HTTPHandler;
import com.beldavex.app.HTTP.GetWatchUrlHTTPRequest;
import com.beldavex.app.HTTP.PersonalHTTPRequest;
import com.beldavex.app.MyModule.Activity.CouponsActivity;
import com.beldavex.app.MyModule.Activity.HobbyListActivity;
import com.beldavex.app.MyModule.Activity.MyClassActivity;
import com.beldavex.app.MyModule.Activity.MyPlanActivity;
import com.beldavex.app.MyModule.Activity.MyPubPlanActivity;
import com.beldavex.app.MyModule.Activity.NotificationActivity;
import com.beldavex.app.MyModule.Activity.SettingActivity;
import com.beldavex.app.MyModule.Activity.UserInfoActivity;
import com.beldavex.app.Public.Activity.LiveActivity;
import com.beldavex.app.Public.Activity.ScanActivity;
import com.beldavex.app.Public.View.MycrollView;
import com.beldavex.app.Public.View.RoundImageView;
import com.beldavex.app.R;
import com.beldavex.app.Tools.CacheTool;
import com.beldavex.app.Tools.DialogTool;
import com.beldavex.app.Tools.ImageLoader;
import com.beldavex.app.Tools.MyLog;
import com.beldavex.app.Tools.PermissionManage;
import com.beldavex.app.Tools.ShareTool;
import com.beldavex.app.Tools.Tool;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFragment extends BaseFragment {
    private PermissionManage permissionManage;
    /**
     * Request code for the camera permission whose grant opens ScanActivity; the live-stream path
     * uses the literal 4 as its request code instead.
     */
    public final static int RE_CAM = 1;
    /**
     * Request code for NotificationActivity; only this code gets handling in onActivityResult,
     * where a RESULT_OK re-sends the push registration ID.
     */
    public final static int GO_NOTIFICATION = 40001;
    @BindView(R.id.user_image) RoundImageView user_image;
    @BindView(R.id.tab_center) TextView tab_center;
    @BindView(R.id.line) TextView line;
    @BindView(R.id.tab_right) ImageView tab_right;
    @BindView(R.id.tab_left) ImageView tab_left;
    @BindView(R.id.user_name) TextView user_name;
    @BindView(R.id.content) LinearLayout content;
    @BindView(R.id.scrollView) MycrollView scrollView;
    /**
     * Static, so the value is shared by all instances; init fills it from the cache and getData
     * loads it into user_image.
     */
    public static String imageUrl = "";
    /**
     * Holds one badge view per grid cell in creation order, so a badge's index equals its tile's
     * tag, padding cells included.
     */
    private List<ImageView> redList;
    private int[] progressColors={0xffffff};
    /**
     * Chooses between the two item sets in addView, addItemView and the tile click listener; init
     * replaces the default with the cached value.
     */
    public String userIdentity = "0";
    /**
     * icon, item_str and is_red are parallel arrays indexed by tile tag, and the case numbers in
     * clickContentItem rely on this order, so entries must be reordered in all four places
     * together.
     */
    private int[] icon={
            R.mipmap.my_plan,R.mipmap.my_class,R.mipmap.my_send_plan,R.mipmap.send_plan,
            R.mipmap.start_live,R.mipmap.updata_hobby,R.mipmap.user_info,R.mipmap.invite_friends,
            R.mipmap.call_help,R.mipmap.coupons,R.mipmap.setting
    };
    private String[] item_str={
            "我的话题","我的课程","我发布的计划","发布计划",
            "开启直播","更改兴趣","个人信息","邀请好友",
            "联系客服","优惠券","设置"
    };
    /**
     * Only index 6, the personal info tile, is ever changed; init sets it from the cache before
     * the grid is built.
     */
    private boolean[] is_red={
            false,false,false,false,
            false,false,true,false,
            false,false,false
    };
    /**
     * Parallel arrays for any identity other than "1"; clickContentItem0 follows this order and
     * index 3 is the personal info tile.
     */
    private int[] icon_0={
            R.mipmap.my_plan,R.mipmap.my_class,R.mipmap.updata_hobby,R.mipmap.user_info,
            R.mipmap.invite_friends,R.mipmap.call_help,R.mipmap.coupons,R.mipmap.setting
    };
    private String[] item_str_0={
            "我的话题","我的课程","更改兴趣","个人信息",
            "邀请好友","联系客服","优惠券","设置"
    };
    private boolean[] is_red_0={
            false,false,false,true,
            false,false,false,false
    };
    @Override
    public int initContentView() {
        return R.layout.fragment_my;
    }

    @Override
    public void init() {
        redList = new ArrayList<>();
        handler.setLoading(getContext(),true);
        permissionManage = new PermissionManage(getActivity());
        userIdentity = CacheTool.get("userIdentity");
        imageUrl = CacheTool.get("headerImg");
        // Must run before addView because addItemView reads these flags. A non-empty cached value
        // hides the personal info badge and an empty one shows it, and both arrays are set so
        // either identity gets the same answer.
        if(!"".equals(CacheTool.get("isUserImgRed"))){
            is_red_0[3] = false;
            is_red[6] = false;
        }else{
            is_red_0[3] = true;
            is_red[6] = true;
        }
        addView();
        tab_center.setAlpha(0);
        // The scroll distance in pixels over which the title and line fade in, 48dp converted for
        // the screen density.
        final float top = Tool.dipToPx(getContext(),48);
        scrollView.setOnScrollChangeListener(new MycrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                MyLog.e("YKMY","scrollX:"+scrollX+" scrollY:"+scrollY
                        +"  oldScrollX:"+oldScrollX+"  oldScrollY:"+oldScrollY+"    "+scrollY/top);
                // Fraction of the fade distance scrolled, clamped to 0..1 below; at density 3, top
                // is 144, so scrollY 72 gives alpha 0.5 and scrollY 300 gives 1.
                float ap = ((float) scrollY)/top;
                if(ap>1){
                    ap = 1;
                }
                if(ap<0){
                    ap = 0;
                }
                tab_center.setAlpha(ap);
                line.setAlpha(ap);
            }
        });
        permissionManage.setResult(new PermissionManage.Result() {
            @Override
            public void success(int requestCode) {
                // Runs once the camera permission is granted; the code passed to addPermission
                // decides which screen opens.
                switch (requestCode){
                    case RE_CAM:
                        startActivity(new Intent(getActivity(), ScanActivity.class));
                        break;
                    case 4:
                        startActivity(new Intent(getActivity(), LiveActivity.class));
                        break;
                }
            }

            @Override
            public void failed(int requestCode) {
                // Every denied request code gets the same dialog.
                new DialogTool(getActivity()).show("权限获取失败，请去设置->应用权限中授予权限后在进行操作","","确定");
            }
        });
        // The token arrives in handler as msg 24, which passes it to connect.
        getRtoken();
        PersonalHTTPRequest request = new PersonalHTTPRequest();
        // Registers this device's push registration ID for the cached login token; the reply goes
        // through handler.
        request.addRid(CacheTool.get("token"), JPushInterface.getRegistrationID(getContext()),handler);
    }

    /**
     * Shows the loading state and asks the server for a chat token; handler case 24 stores it and
     * calls connect.
     */
    private void getRtoken(){
        showLoading("");
        GetWatchUrlHTTPRequest request = new GetWatchUrlHTTPRequest();
        request.getRtoken(CacheTool.get("token"),handler);
    }

    private void connect(String token) {
        MyLog.e("YKR",token);
        // An empty token is not passed to the chat client; a new token request is sent instead, so
        // this repeats as long as the server keeps returning an empty value.
        if("".equals(token)){
            MyLog.e("YKR","融云token为空");
            getRtoken();
        }else{
            MyLog.e("YKR","融云token不为空");
            // Each connection callback only logs; no retry or UI change follows a failure.
            RongIM.connect(token, new RongIMClient.ConnectCallback() {//连接融云服务器。
                @Override
                public void onTokenIncorrect() {
                    MyLog.e("YKR","--token过期");
                }
                @Override
                public void onSuccess(String  userid) {
                    MyLog.e("YKR","--连接融云成功---"+userid);
                }
                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    MyLog.e("YKR", "-- 连接融云失败:" + errorCode);
                }
            });
        }
    }

    private void addView(){
        if("1".equals(userIdentity)) {
            // Row count is the item count divided by three, rounded up: 11 items give 4 rows (12
            // cells) and 8 items give 3 rows (9 cells). Each row is followed by a 1px horizontal
            // divider.
            for (int i = 0; i < (icon.length % 3 == 0 ? icon.length / 3 : icon.length / 3 + 1); i++) {
                TextView view = new TextView(getActivity());
                view.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                view.setHeight(1);
                view.setBackgroundColor(0xfff4f6f3);
                content.addView(addItemView(i));
                content.addView(view);
            }
            // The top-left scan button is shown only for identity "1" and hidden entirely
            // otherwise.
            tab_left.setVisibility(View.VISIBLE);
        }else{
            for (int i = 0; i < (icon_0.length % 3 == 0 ? icon_0.length / 3 : icon_0.length / 3 + 1); i++) {
                TextView view = new TextView(getActivity());
                view.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                view.setHeight(1);
                view.setBackgroundColor(0xfff4f6f3);
                content.addView(addItemView(i));
                content.addView(view);
            }
            tab_left.setVisibility(View.GONE);
        }
    }

    /**
     * Builds row num as three equal cells separated by 1px dividers; each cell stacks icon and
     * label and carries a badge overlaid at its top right.
     */
    private View addItemView(int num){
        // Screen width minus the two 1px dividers, split three ways; a 1080px screen gives w =
        // 359, which is both cell width and row height, making cells square.
        int w = (getActivity().getWindowManager().getDefaultDisplay().getWidth()-2)/3;
        final LinearLayout hLayout = new LinearLayout(getActivity());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,w);
        hLayout.setLayoutParams(params);
        hLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(w, ViewGroup.LayoutParams.MATCH_PARENT);
        // One params object is reused by every icon in the row: a 22dp square with a 15dp gap
        // below it.
        final RelativeLayout.LayoutParams itemImageParams = new RelativeLayout.LayoutParams(Tool.dipToPx(getActivity(),22),Tool.dipToPx(getActivity(),22));
        itemImageParams.bottomMargin = Tool.dipToPx(getActivity(),15);
        for(int i=0;i<3;i++){
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                    w, ViewGroup.LayoutParams.MATCH_PARENT);
            RelativeLayout relative = new RelativeLayout(getActivity());
            relative.setLayoutParams(params2);
            LinearLayout hItemLayout = new LinearLayout(getActivity());
            hItemLayout.setLayoutParams(itemParams);
            hItemLayout.setBackgroundColor(0xffffffff);
            hItemLayout.setOrientation(LinearLayout.VERTICAL);
            hItemLayout.setGravity(Gravity.CENTER);
            // The tag is the item's global index, num * 3 + i; row 2, cell 1 gets tag 7, which the
            // click switches map to an action.
            hItemLayout.setTag(num*3+i);
            hItemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The identity is read at tap time, not when the listener was built.
                    if("1".equals(userIdentity)) {
                        clickContentItem(v);
                    }else{
                        clickContentItem0(v);
                    }
                }
            });
            ImageView imageView = new ImageView(getActivity());
            TextView textView = new TextView(getActivity());
            textView.setPadding(0,Tool.dipToPx(getContext(),5),0,0);
            // Badge size and margins are raw pixels, not dp, so they look different across screen
            // densities.
            RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(25,25);
            params3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params3.rightMargin = 60;
            params3.topMargin = 60;
            ImageView red = new ImageView(getActivity());
            red.setImageResource(R.drawable.red_round);
            red.setLayoutParams(params3);
            red.setVisibility(View.GONE);
            // Added for every cell, including padding cells past the end of the arrays, which
            // keeps list index equal to the tag.
            redList.add(red);
            if("1".equals(userIdentity)) {
                // Padding cells keep an empty icon and label; their tags (11 for identity "1", 8
                // otherwise) match no switch case, so tapping them does nothing.
                if (num * 3 + i < icon.length) {
                    imageView.setImageResource(icon[num * 3 + i]);
                    imageView.setLayoutParams(itemImageParams);
                    textView.setText(item_str[num * 3 + i]);
                    textView.setTextColor(0xff9b9b9b);
                    textView.setTextSize(13);
                    textView.setGravity(Gravity.CENTER);
                    if (is_red[num * 3 + i]) {
                        red.setVisibility(View.VISIBLE);
                    } else {
                        red.setVisibility(View.GONE);
                    }
                }
            }else{
                if (num * 3 + i < icon_0.length) {
                    imageView.setImageResource(icon_0[num * 3 + i]);
                    imageView.setLayoutParams(itemImageParams);
                    textView.setText(item_str_0[num * 3 + i]);
                    textView.setTextColor(0xff9b9b9b);
                    textView.setTextSize(13);
                    textView.setGravity(Gravity.CENTER);
                    if (is_red_0[num * 3 + i]) {
                        red.setVisibility(View.VISIBLE);
                    } else {
                        red.setVisibility(View.GONE);
                    }
                }
            }
            hItemLayout.addView(imageView);
            hItemLayout.addView(textView);
            relative.addView(hItemLayout);
            relative.addView(red);
            hLayout.addView(relative);
            // Dividers go only between cells, giving 3 * w + 2 pixels per row, which fits the
            // width used to compute w.
            if(i<2) {
                TextView view = new TextView(getActivity());
                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT);
                view.setLayoutParams(params1);
                view.setBackgroundColor(0xfff4f6f3);
                hLayout.addView(view);
            }
        }
        return hLayout;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so PermissionManage can call the success or failed callback set in
        // init.
        permissionManage.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    void clickContentItem(View v){
        // The tag was set as an Integer in addItemView; case numbers follow the order of icon and
        // item_str.
        switch ((Integer) v.getTag()){
            case 0:
                // Started for result with code 0, which onActivityResult does not act on.
                startActivityForResult(new Intent(getActivity(),MyPlanActivity.class),0);
                break;
            case 1:
                startActivity(new Intent(getActivity(),MyClassActivity.class));
                break;
            case 2:
                startActivity(new Intent(getActivity(), MyPubPlanActivity.class));
                break;
            case 3:
                // Cases 3 and 4 both ask for the camera; only the request code differs, and it
                // decides whether scan or live streaming opens.
                permissionManage.addPermission(Manifest.permission.CAMERA,RE_CAM);
                break;
            case 4:
                permissionManage.addPermission(Manifest.permission.CAMERA,4);
                break;
            case 5:
                startActivityForResult(new Intent(getActivity(),HobbyListActivity.class),0);
                break;
            case 6:
                // Hides the badge for this tile; index 6 is valid because redList is filled in
                // cell order.
                redList.get(6).setVisibility(View.GONE);
                startActivity(new Intent(getActivity(),UserInfoActivity.class));
                break;
            case 7:
                inviteFriend();
                break;
            case 8:
                callCustomer();
                break;
            case 9:
                startActivity(new Intent(getActivity(), CouponsActivity.class));
                break;
            case 10:
                startActivity(new Intent(getActivity(),SettingActivity.class));
                break;
        }
    }

    void clickContentItem0(View v){
        MyLog.e("YK","    clickContentItem:"+v.getTag());
        // Case numbers follow icon_0 and item_str_0, so the same action sits at a different tag
        // than in clickContentItem.
        switch ((Integer) v.getTag()){
            case 0:
                startActivityForResult(new Intent(getActivity(),MyPlanActivity.class),0);
                break;
            case 1:
                startActivity(new Intent(getActivity(),MyClassActivity.class));
                break;
            case 2:
                startActivityForResult(new Intent(getActivity(),HobbyListActivity.class),0);
                break;
            case 3:
                // Index 3 is the personal info tile in this item set.
                redList.get(3).setVisibility(View.GONE);
                startActivity(new Intent(getActivity(),UserInfoActivity.class));
                break;
            case 4:
                inviteFriend();
                break;
            case 5:
                callCustomer();
                break;
            case 6:
                startActivity(new Intent(getActivity(), CouponsActivity.class));
                break;
            case 7:
                startActivity(new Intent(getActivity(),SettingActivity.class));
                break;
        }
    }

    private void callCustomer() {
        // Checks for the chat app's package; when it is absent only an informational dialog is
        // shown.
        if(Tool.isAppInstalled(getContext(),"com.tencent.mobileqq")) {
            DialogTool dialogTool = new DialogTool(getActivity());
            dialogTool.setOnClick(new DialogTool.OnClick() {
                @Override
                public void clickLeft() {

                }

                // The right button opens the chat URI below through ACTION_VIEW; the left button
                // only closes the dialog.
                @Override
                public void clickRight() {
                    String url = "mqqwpa://im/chat?chat_type=wpa&uin=123456789";//uin是发送过去的qq号码
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
            });
            dialogTool.show("联系客服", "将要打开您的QQ", "取消", "确定");
        }else{
            new DialogTool(getActivity()).show("QQ未安装","","确定");
        }
    }

    private void inviteFriend() {
        // Opens the share panel with fixed title, text and link; the listener below only records
        // analytics and reports one error.
        ShareTool.show(getActivity(),"我离我的小目标又近了一步，快来加入我吧","PASS，只为更多人生选择",
                "","http://www.sharelink.example",new UMShareListener(){

                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        // One analytics event per supported platform; other platforms record
                        // nothing.
                        switch (share_media){
                            case QQ:
                                MobclickAgent.onEvent(getContext(),"inviteFriend_QQ_share");
                                break;
                            case WEIXIN:
                                MobclickAgent.onEvent(getContext(),"inviteFriend_WEIXIN_share");
                                break;
                            case QZONE:
                                MobclickAgent.onEvent(getContext(),"inviteFriend_QZONE_share");
                                break;
                            case WEIXIN_CIRCLE:
                                MobclickAgent.onEvent(getContext(),"inviteFriend_WEIXIN_CIRCLE_share");
                                break;
                        }
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        // A toast appears only when the error message contains this code; any
                        // other error is ignored.
                        if(throwable.getMessage().indexOf("2008")!=-1){
                            Toast.makeText(getContext(), "程序未安装", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {

                    }
                });
    }

    @OnClick(R.id.tab_left)
    void tabLeft(View v){
        // Same request code as tile 3 in the identity "1" grid, so a granted permission opens
        // ScanActivity.
        permissionManage.addPermission(Manifest.permission.CAMERA,RE_CAM);
    }

    @OnClick(R.id.user)
    void startUserDynamic(View v){
    }

    @OnClick(R.id.user_image)
    void clickUserImg(View v){
        startActivity(new Intent(getActivity(),UserInfoActivity.class));
    }

    @OnClick(R.id.tab_right)
    void clickNotification(View view){
        MainActivity.main.removeMsg(3);
        // The result comes back in onActivityResult with GO_NOTIFICATION.
        startActivityForResult(new Intent(getActivity(), NotificationActivity.class),GO_NOTIFICATION);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; cancelled results are ignored for every request code.
        switch (resultCode){
            case Activity.RESULT_OK:
                switch (requestCode){
                    case GO_NOTIFICATION:
                        PersonalHTTPRequest request = new PersonalHTTPRequest();
                        request.addRid(CacheTool.get("token"), JPushInterface.getRegistrationID(getContext()),handler);
                        break;
                }
                break;
        }
    }

    @Override
    public void getData() {
        MyLog.d("YK","头像地址："+imageUrl);
        // For web URLs a timestamp query makes each load's URL unique, so a changed avatar is
        // fetched again; other values are passed unchanged.
        if(imageUrl.startsWith("http")){
            ImageLoader.setUserImage(user_image,imageUrl+"?time="+System.currentTimeMillis());
        }else{
            ImageLoader.setUserImage(user_image,imageUrl);
        }
        // The nickname is read from the cache on every getData call, not only in init.
        user_name.setText(CacheTool.get("nickName"));
    }

    /**
     * Shared callback for every request this fragment sends; msg tells which request replied (24
     * for the chat token, 10 for the message count).
     */
    HTTPHandler handler = new HTTPHandler(){
        @Override
        public void success(JSONObject data, int msg) {
            MyLog.e("YK",data.toString());
            switch (msg){
                case 24:
                    try {
                        // Stored in a static field on MainActivity before connecting, so the token
                        // stays reachable outside this fragment.
                        MainActivity.RONG_TOKEN = data.getString("rtoken");
                        connect(MainActivity.RONG_TOKEN);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 10:
                    try {
                        int msgNum = Integer.valueOf(data.getString("msgcount"));
                        // Any count above zero switches to the red message icon; zero restores the
                        // plain one.
                        if(msgNum>0){
                            tab_right.setImageResource(R.mipmap.message_red_d);
                        }else{
                            tab_right.setImageResource(R.mipmap.message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        @Override
        public void failed(JSONObject data, int msg) {
            // Failures for msg 10 are silent; every other failure shows the server's info text as
            // a toast.
            switch (msg){
                case 10:
                    break;
                default:
                    try {
                        Toast.makeText(getActivity(),data.getString("info"),Toast.LENGTH_SHORT).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        @Override
        public void loginFailed(JSONObject data, int msg) {
            // main can be null, so logout only runs when it is set.
            if(MainActivity.main!=null){
                MainActivity.main.logout();
            }
        }
    };
}

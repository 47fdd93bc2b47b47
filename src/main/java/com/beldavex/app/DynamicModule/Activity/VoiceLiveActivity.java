/*
 * Hosts a live voice chat screen. init reads a JSON object from the launching intent's "title"
 * query parameter to get the title, live id and permission flag, and shows the end control only
 * when the flag is "1". Tapping that control opens a confirmation dialog, then forwards the tap to
 * the listener set through setEndLiveOnClickListener. endLive and setPermissions change the flag
 * at runtime and adjust the input extension of LiveChatFragment's static fragment. onResume and
 * onPause time each visible stretch and report it to an analytics event.
 */
package com.beldavex.app.DynamicModule.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.beldavex.app.Base.Activity.BaseActivity;
import com.beldavex.app.DynamicModule.Fragment.LiveChatFragment;
import com.beldavex.app.R;
import com.beldavex.app.Tools.CacheTool;
import com.beldavex.app.Tools.DialogTool;
import com.beldavex.app.Tools.Tool;
import com.umeng.analytics.MobclickAgent;

import io.rong.imkit.InputBar;
import io.rong.imkit.RongIM;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VoiceLiveActivity extends BaseActivity {


    @BindView(R.id.tab_center)
    TextView tab_center;

    @BindView(R.id.tab_right)
    ImageView tab_right;
    /**
     * Keys looked up in the JSON object carried by the intent's "title" query parameter.
     */
    public static final String TITLE="title";
    public static final String PERMISSIONS="permissions";
    public static final String LIVE_ID="liveId";

    private String title="直播";
    private String liveId;
    /**
     * "1" shows the end control and selects the extension input bar style, and endLive sets "-1";
     * the empty default keeps the control hidden.
     */
    private String permissions="";

    @OnClick(R.id.tab_left)
    void backClick(View view) {
        onBackPressed();
    }

    @OnClick(R.id.tab_right)
    void endLiveClick(final View view) {
        // Only "1" opens the dialog, so after endLive sets "-1" later taps do nothing.
        if("1".equals(permissions)) {

            DialogTool dialogTool = new DialogTool(this);
            dialogTool.show("确认结束直播", "取消", "确定");
            dialogTool.setOnClick(new DialogTool.OnClick() {
                @Override
                public void clickLeft() {
                }

                @Override
                public void clickRight() {
                    // The dialog only confirms the action; ending is delegated, so confirming
                    // without a registered listener does nothing.
                    if (endLiveOnClickListener != null) {
                        endLiveOnClickListener.onClick(view);
                    }
                }
            });
        }
    }

    private View.OnClickListener endLiveOnClickListener;

    public void setEndLiveOnClickListener(View.OnClickListener endLiveOnClickListener){
        this.endLiveOnClickListener=endLiveOnClickListener;
    }

    public void endLive(){
        permissions="-1";
        tab_right.setVisibility(View.INVISIBLE);
        // Unlike setPermissions, which only restyles the input bar, this hides the fragment's
        // input extension entirely.
        LiveChatFragment.fragment.rongExtension.setVisibility(View.GONE);
    }

    /**
     * Start of the current foreground stretch in epoch milliseconds, reset on every resume.
     */
    public long time=0;

    @Override
    protected void onResume() {
        super.onResume();
        time=System.currentTimeMillis();
    }

    @Override
    protected void onPause() {
        // For example, resuming at 1,000,000 and pausing at 1,045,000 reports 45000 ms.
        long timed = System.currentTimeMillis() - time;
        String userId = CacheTool.get("userId");
        UMeng(userId, timed);
        super.onPause();
    }

    private void UMeng(String id, long timer) {
        Map<String, String> map_value = new HashMap<>();
        map_value.put("id", id);
        // The duration is sent as a decimal string because the event map holds only strings.
        map_value.put("time", timer + "");
        MobclickAgent.onEvent(this, "vioceLivePager", map_value);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_voice_live;
    }

    @Override
    public void init() {
        RongIM.getInstance().enableNewComingMessageIcon(true);
        RongIM.getInstance().enableUnreadMessageIcon(true);

        try {
            // If the JSON does not parse, the catch keeps the defaults: the default title, a null
            // liveId and empty permissions, which hides the end control.
            JSONObject object = new JSONObject(getIntent().getData().getQueryParameter("title"));
            title = Tool.getJSONString(object, TITLE);
            liveId=Tool.getJSONString(object,LIVE_ID);
            permissions=Tool.getJSONString(object,PERMISSIONS);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        tab_center.setText(title);
        if("1".equals(permissions)){
            tab_right.setVisibility(View.VISIBLE);
        }else{
            tab_right.setVisibility(View.INVISIBLE);
        }
    }

    public String getTitleText() {
        return title;
    }
    /**
     * Keeps the stored value returned by getTitleText in step with the visible header.
     */
    public void setTitle(String title){
        this.title=title;
        tab_center.setText(title);
    }
    public String getLiveId(){
        return liveId;
    }
    public String getPermissions(){
        return permissions;
    }

    public void setPermissions(String permissions){
        this.permissions=permissions;
        if("1".equals(permissions)){
            tab_right.setVisibility(View.VISIBLE);
        }else{
            tab_right.setVisibility(View.INVISIBLE);
        }
        // The static fragment may not exist yet; in that case only the control's visibility
        // changes.
        if(LiveChatFragment.fragment!=null) {
            switch (permissions) {
                case "1":
                    LiveChatFragment.fragment.rongExtension.setInputBarStyle(InputBar.Style.STYLE_SWITCH_CONTAINER_EXTENSION);
                    break;
                case "0":
                // "0" and any other value fall through to the plain container style.
                default:
                    LiveChatFragment.fragment.rongExtension.setInputBarStyle(InputBar.Style.STYLE_CONTAINER);
            }
        }
    }
}

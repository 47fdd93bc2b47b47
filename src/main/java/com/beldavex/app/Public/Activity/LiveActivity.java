/*
 * Runs the host side of a live broadcast: a camera preview that is pushed as a stream, a chat
 * room, and a popup for pushing recommended courses to viewers. init wires the preview surface,
 * the gesture detectors and the media recorder, then getData asks the server for the live status
 * (case 22), which either pre-fills the form for an existing live or loads the course types for
 * the picker. Pressing start sends the form (case 23), and that reply supplies the push URL and
 * chat room id, so recording and joining the chat begin only there. Server replies and incoming
 * chat lines all pass through one HTTPHandler, switched on request code, and isStartLive controls
 * the surface, back-key and teardown paths. Course pushes and removals are staged in cacheList,
 * confirmed by the server (cases 29 and 30), then applied to the local lists and broadcast as
 * typed JSON chat messages.
 */
package com.beldavex.app.Public.Activity;

import android.Manifest;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.livecloud.live.AlivcMediaRecorder;
import com.alibaba.livecloud.live.AlivcMediaRecorderFactory;
import com.alibaba.livecloud.live.AlivcRecordReporter;
import com.alibaba.livecloud.live.OnLiveRecordErrorListener;
import com.alibaba.livecloud.live.OnNetworkStatusListener;
import com.alibaba.livecloud.live.OnRecordStatusListener;
import com.duanqu.qupai.logger.DataStatistics;
import com.beldavex.app.Base.Activity.BaseActivity;
import com.beldavex.app.Base.HTTPHandler;
import com.beldavex.app.Entity.ClassEntity;
import com.beldavex.app.Entity.UserMessage;
import com.beldavex.app.HTTP.AdmLiveHTTPRequest;
import com.beldavex.app.HTTP.LiveHTTPRequest;
import com.beldavex.app.MyModule.Adapter.LiveMessageAdapter;
import com.beldavex.app.Public.View.PickerPopupWindow;
import com.beldavex.app.Public.View.PushClassList;
import com.beldavex.app.Public.View.PushClassPPW;
import com.beldavex.app.R;
import com.beldavex.app.Tools.CacheTool;
import com.beldavex.app.Tools.DialogTool;
import com.beldavex.app.Tools.MyLog;
import com.beldavex.app.Tools.PermissionManage;
import com.beldavex.app.Tools.ShareTool;
import com.beldavex.app.Tools.Tool;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
* 直播主逻辑类*/

public class LiveActivity extends BaseActivity {
    @BindView(R.id.start_layou)
    RelativeLayout layout;
    @BindView(R.id.class_name)
    EditText class_name;
    @BindView(R.id.class_people)
    EditText class_people;
    @BindView(R.id.class_type)
    TextView class_type;
    @BindView(R.id.activity_live)
    RelativeLayout contentView;
    @BindView(R.id.push_class_list)
    PushClassList pushClassList;
    @BindView(R.id.not_live_people_layout)
    LinearLayout not_live_people_layout;
    @BindView(R.id.class_type_img)
    ImageView class_type_img;
    @BindView(R.id.share_btn)
    ImageView share_btn;
    @BindView(R.id.carmer_bottom)
    ImageView carmer_bottom;
    @BindView(R.id.message_list)
    RecyclerView messageListView;
    @BindView(R.id.start_layou_scroll)
    ScrollView start_layou_scroll;
    @BindView(R.id.start_live_layou)
    RelativeLayout start_live_layou;
    @BindView(R.id.start_live)
    Button start_live;
    @BindView(R.id.class_btn)
    ImageView class_btn;
    @BindView(R.id.edit)
    EditText editText;
    @BindView(R.id.bottom)
    RelativeLayout bottom;
    @BindView(R.id.chat_layou_list)
    RelativeLayout chat_layou_list;
    @BindView(R.id.class_type_btn)
    RelativeLayout class_type_btn;
    private SurfaceView _CameraSurface;//预览盒子

    /**
     * What-code for chat lines that addMessage posts into handler. It lies outside the request
     * codes 22 to 30, so failed() can tell a chat line apart from an error reply.
     */
    private static final int ADD_MESSAGE = 40019;

    /**
     * Set in surfaceCreated and cleared in surfaceDestroyed. onResume prepares the recorder only
     * while this is non-null; when it is null, surfaceCreated does the preparing later through
     * startPreview.
     */
    private Surface mPreviewSurface;
    //权限管理类
    private PermissionManage permissionManage;

    /**
     * Both detectors are fed by mOnTouchListener: the plain one handles tap-to-focus and the scale
     * one handles pinch zoom.
     */
    private GestureDetector mDetector;
    private ScaleGestureDetector mScaleDetector;

    private static final String TAG = "YK_LIVE";
    public static final String URL = "rtmp://video-center.alivecdn.com/AppName/StreamName?vhost=vod.livestream.example";
    /**
     * Created and initialised in init, prepared against mPreviewSurface in startPreview and
     * onResume, reset in onPause and surfaceDestroyed, and released in onDestroy.
     */
    private AlivcMediaRecorder mMediaRecorder;

    private LiveMessageAdapter adapter;//聊天信息适配器
    private List<UserMessage> userMessages;//聊天消息集合
    //用户名
    private String userName = "";
    //直播id
    private String live_id = "";
    //直播间名字
    private String live_name = "";
    //老师名字
    private String live_people = "";
    //课程类型名字
    private String class_name_str = "";
    //直播开始时间
    private String live_start_time = "";
    //直播状态
    private String live_type = "";
    //直播推流地址
    private String live_url = "";
    //视频录制样式
    private Map<String, Object> mConfigure = new HashMap();
    //视频录制状态
    private boolean isRecording = false;
    //获取到的学历列表
    private List<Course> courseList = new ArrayList<>();
    //推荐课程推荐状态View
    PushClassPPW class_ppw;

    //推荐课程集合
    private List<PushClassPPW.PushData> pushList;
    //未推荐课程集合
    private List<PushClassPPW.PushData> notPushList;

    /**
     * Items the popup last asked to push or delete. addPushClass and delPushClass set it before
     * sending the request, and cases 29 and 30 read it when the server confirms, so it has to stay
     * the same between the request and its reply.
     */
    private List<PushClassPPW.PushData> cacheList;
    //融云id
    private String targetId;
    /**
     * Set true when the start reply (case 23) begins pushing, and false again after a failed
     * network reconnect. It decides whether surfaceCreated resumes the push, whether back asks for
     * confirmation, and whether onDestroy leaves the chat room and closes the live.
     */
    boolean isStartLive = false;
    @Override
    public int getContentViewId() {
        return R.layout.activity_live;
    }

    /**
     * Preview size in pixels, taken from surfaceChanged. Both stay 0 until the surface has a size,
     * and onSingleTapUp ignores taps while either is 0.
     */
    private int mPreviewWidth = 0;
    private int mPreviewHeight = 0;

    private AlivcRecordReporter mRecordReporter;
    private DataStatistics mDataStatistics = new DataStatistics(1000);

    //数据处理handler
    HTTPHandler handler = new HTTPHandler() {
        // Dispatches a successful reply by request code. The start button is re-enabled first for
        // every code, because clickStartLive disables it until some reply arrives.
        @Override
        public void success(JSONObject result, int requestCode) {
            //打印数据
            MyLog.e("YK", result.toString());
            //允许点击按钮
            start_live.setClickable(true);
            switch (requestCode) {
                case 22:
                    //获取直播初始化信息
                    try {
                        // liveStatus is kept in live_type and is later sent back as the tag
                        // argument of createLiveRoom when the user presses start.
                        live_type = result.getString("liveStatus");
                        // Status "1" means a live already exists. Its fields are copied into the
                        // form, the type button is made unclickable and the title field is made
                        // non-focusable. Any other status loads the selectable course types
                        // instead.
                        if ("1".equals(result.getString("liveStatus"))) {
                            //准备直播中，获取直播相关数据，不显示选项
                            class_type_btn.setClickable(false);
                            class_people.setFocusableInTouchMode(true);
                            class_people.setFocusable(true);
                            class_name.setFocusableInTouchMode(true);
                            class_name.setFocusable(true);
                            //设置相关数据
                            live_id = result.getJSONObject("liveInfo").getString("liveid");
                            live_name = result.getJSONObject("liveInfo").getString("livename");
                            live_start_time = result.getJSONObject("liveInfo").getString("starttime");
                            live_people = result.getJSONObject("liveInfo").getString("username");
                            class_name_str = result.getJSONObject("liveInfo").getString("itemname");
                            class_name.setText(live_name);
                            class_name.setFocusable(false);
                            class_people.setText(live_people);
                            class_type.setText(class_name_str);
                            // With an empty tag, createLiveRoom receives an empty type id for an
                            // existing live instead of an id chosen in the picker.
                            class_type.setTag("");
                        } else {
                            // Entries are appended in server order. Their index must match the
                            // picker rows built by getXueLiStringList, because onPickerClick looks
                            // courses up by position.
                            for (int i = 0; i < result.getJSONArray("courseList").length(); i++) {
                                Course course = new Course();
                                course.id = result.getJSONArray("courseList").getJSONObject(i).getString("itemid");
                                course.name = result.getJSONArray("courseList").getJSONObject(i).getString("itemname");
                                courseList.add(course);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 23:
                    //开启直播
                    try {
                        // Recording starts only here, with the push URL from this reply, because
                        // the URL is not known until the server creates the room.
                        isStartLive = true;
                        live_name = class_name.getText().toString();
                        live_people = class_people.getText().toString();
                        live_url = result.getString("tuiurl");
                        carmer_bottom.setVisibility(View.VISIBLE);
                        mMediaRecorder.startRecord(live_url);
                        // rchatid is the chat room that addChatRoom joins and that
                        // sendRongYunMessage posts to.
                        targetId = result.getString("rchatid");
                        // An empty liveid keeps the id already stored by case 22, so an existing
                        // live keeps its id.
                        if (!"".equals(result.getString("liveid"))) {
                            live_id = result.getString("liveid");
                        }
                        // Swaps the setup form for the live view: the share button, camera switch,
                        // live controls and chat list appear, while the scroll form and start
                        // layout are hidden.
                        share_btn.setVisibility(View.VISIBLE);
                        start_live_layou.setVisibility(View.VISIBLE);
                        chat_layou_list.setVisibility(View.VISIBLE);
                        start_layou_scroll.setVisibility(View.GONE);
                        layout.setVisibility(View.GONE);
                        addChatRoom();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 27:
                    //获取未推送的推荐课程
                    try {
                        // Clearing before refilling keeps repeated openings of the popup from
                        // duplicating rows. pushList and notPushList are the same list objects the
                        // popup was built with in init, so notifyDataSetChanged shows the new
                        // rows.
                        notPushList.clear();
                        for (int i = 0; i < result.getJSONArray("list").length(); i++) {
                            PushClassPPW.PushData pushData = new PushClassPPW.PushData();
                            pushData.setPrice(result.getJSONArray("list").getJSONObject(i).getString("price"));
                            pushData.setId(result.getJSONArray("list").getJSONObject(i).getString("sid"));
                            pushData.setName(result.getJSONArray("list").getJSONObject(i).getString("title"));
                            pushData.setImage(result.getJSONArray("list").getJSONObject(i).getString("img"));
                            pushData.setType(result.getJSONArray("list").getJSONObject(i).getString("type"));
                            pushData.setTime(result.getJSONArray("list").getJSONObject(i).getString("length"));
                            pushData.setProple(result.getJSONArray("list").getJSONObject(i).getString("agencyname"));
                            pushData.setPush(false);
                            notPushList.add(pushData);
                        }
                        class_ppw.notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 28:
                    //获取已推送的推荐课程
                    try {
                        pushList.clear();
                        for (int i = 0; i < result.getJSONArray("list").length(); i++) {
                            PushClassPPW.PushData pushData = new PushClassPPW.PushData();
                            pushData.setPrice(result.getJSONArray("list").getJSONObject(i).getString("price"));
                            pushData.setId(result.getJSONArray("list").getJSONObject(i).getString("sid"));
                            pushData.setName(result.getJSONArray("list").getJSONObject(i).getString("title"));
                            pushData.setImage(result.getJSONArray("list").getJSONObject(i).getString("img"));
                            pushData.setType(result.getJSONArray("list").getJSONObject(i).getString("type"));
                            pushData.setTime(result.getJSONArray("list").getJSONObject(i).getString("length"));
                            pushData.setProple(result.getJSONArray("list").getJSONObject(i).getString("agenctname"));
                            pushData.setPush(false);
                            pushList.add(pushData);
                        }
                        class_ppw.notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 29:
                    //推送推荐课程成功，修改本地数组数据，并且发送信息
                    bendiAddPushClass();
                    sendAddRongYunClass();
                    break;
                case 30:
                    //删除推送的推荐课程成功，成功后执行删除操作
                    bendiDelPushClass();
                    sendDelRongYunClass();
                    break;

            }
        }

        @Override
        public void failed(JSONObject result, int requestCode) {
            //允许点击按钮
            start_live.setClickable(true);
            if (requestCode == ADD_MESSAGE){
                //收到消息
                UserMessage userMessage = new UserMessage();
                // If a field is missing, the JSONException leaves the message partly filled, and
                // the message is still added to the list.
                try {
                    userMessage.setUserMessage(result.getString("message"));
                    userMessage.setUserId(result.getString("id"));
                    userMessage.setUserImage(result.getString("image"));
                    userMessage.setUserName(result.getString("name"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                //添加消息
                userMessages.add(userMessage);
                //刷新列表
                adapter.notifyDataSetChanged();
                //跳转到最底部
                messageListView.scrollToPosition(adapter.getItemCount() - 1);
            }else {
                if (24 == requestCode){
                    Toast.makeText(LiveActivity.this, "获取聊天室id失败", Toast.LENGTH_SHORT).show();
                }else {
                    try {
                        Toast.makeText(LiveActivity.this, result.getString("info"), Toast.LENGTH_SHORT).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        public void loginFailed(JSONObject result, int requestCode) {
            //允许点击按钮
            start_live.setClickable(true);
            logout();
        }
    };
    @Override
    public void init() {
        super.init();
        //打开转圈动画
        handler.setLoading(this, true);

        // The reconnect panel starts hidden. onNetworkReconnectFailed shows it and clickRefresh
        // hides it again.
        not_live_people_layout.setVisibility(View.GONE);

        pushList = new ArrayList<>();
        notPushList = new ArrayList<>();
        //权限管理类
        permissionManage = new PermissionManage(this);
        class_ppw = new PushClassPPW(this, pushList, notPushList);

        //获取控件并设置监听
        _CameraSurface = (SurfaceView) findViewById(R.id.camera_surface);
        _CameraSurface.getHolder().addCallback(_CameraSurfaceCallback);
        _CameraSurface.setOnTouchListener(mOnTouchListener);

        // Gesture detector and scale gesture detector
        mDetector = new GestureDetector(_CameraSurface.getContext(), mGestureDetector);
        mScaleDetector = new ScaleGestureDetector(_CameraSurface.getContext(), mScaleGestureListener);
        mMediaRecorder = AlivcMediaRecorderFactory.createMediaRecorder();
        //初始化录制对象
        mMediaRecorder.init(this);
        mRecordReporter = mMediaRecorder.getRecordReporter();
        mDataStatistics.start();
        //设置录制状态
        mMediaRecorder.setOnRecordStatusListener(mRecordStatusListener);
        //设置网络状态变化监听
        mMediaRecorder.setOnNetworkStatusListener(mOnNetworkStatusListener);
        //设置错误监听
        mMediaRecorder.setOnRecordErrorListener(mOnErrorListener);

        //初始化录制设备样式
        mConfigure.put("camera-facing", 1);
        // camera-facing was set to 1 on the line above, which equals
        // Camera.CameraInfo.CAMERA_FACING_FRONT, so startPreview adds flag 1 on the first preview.
        // switchCamera updates this entry later.
        mConfigure.put("max-zoom-level", 3);
        mConfigure.put("output-resolution", 2);

        // Loads the live status; its reply (case 22) fills either the form or the course-type
        // list.
        getData();

        //设置融云信息监听
        RongIMClient.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
            // Each searchable word of an incoming message is parsed as JSON. Only type "1" entries
            // from senders with a non-null name become chat rows; type 2 and type 3 course
            // messages are not shown here.
            @Override
            public boolean onReceived(Message message, int left) {
                MyLog.e("YKR", "message:" + left);
                if (message.getContent() != null) {
                    MyLog.e("YKR", "message:" + message.getContent().getJSONUserInfo());
                    MyLog.e("YKR", "message:" + message.getContent().getSearchableWord());
                    for (int ii = 0; ii < message.getContent().getSearchableWord().size(); ii++) {
                        UserMessage userMessage = new UserMessage();
                        if (message.getContent().getUserInfo().getName() != null) {
                            userMessage.setUserId(message.getContent().getUserInfo().getUserId());
                            userMessage.setUserName(message.getContent().getUserInfo().getName());
                            userMessage.setUserImage(message.getContent().getUserInfo().getPortraitUri().toString());
                            userMessage.setUserMessage(message.getContent().getSearchableWord().get(ii));
                            try {
                                //1.普通文本信息
                                //2.添加推送课程
                                //3.删除推送课程
                                if ("1".equals(new JSONObject(message.getContent().getSearchableWord().get(ii)).getString("type"))) {
                                    addMessage(userMessage);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                return false;
            }
        });
        //初始化聊天数据
        userMessages = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        messageListView.setLayoutManager(manager);
        // The adapter is built around this same userMessages list. failed() appends to the list
        // and then notifies the adapter.
        adapter = new LiveMessageAdapter(this, userMessages);
        adapter.notifyDataSetChanged();
        messageListView.setAdapter(adapter);

        // Sizes the full-screen layers once, after the first layout pass.
        setViewWH();
        /*监听键盘是否弹出*/
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //最下面一条和顶部的差大于300 说明键盘弹出
                if (contentView.getRootView().getHeight() - contentView.getHeight() > 300) {
                    MyLog.e("YK", " 键盘弹出 ");
                    bottom.setBackgroundColor(0xfff4f6f3);
                    class_btn.setVisibility(View.GONE);
                    editText.setBackgroundResource(R.drawable.live_edit_on);
                    editText.setTextColor(0xff494949);
                    editText.setHintTextColor(0xffcdcdcd);
                } else {
                    MyLog.e("YK", " 键盘收回 ");
                    class_btn.setVisibility(View.VISIBLE);
                    // 0xffffff has an alpha of 0, so the bottom bar becomes fully transparent
                    // while the keyboard is down.
                    bottom.setBackgroundColor(0xffffff);
                    editText.setBackgroundResource(R.drawable.live_edit);
                    editText.setTextColor(0xffffffff);
                    editText.setHintTextColor(0xffffffff);
                }
            }
        });

        // Asks for the audio recording permission with request code 0. The result comes back
        // through onRequestPermissionsResult, which forwards it to permissionManage; only a
        // failure shows a dialog.
        permissionManage.addPermission(Manifest.permission.RECORD_AUDIO, 0);
        permissionManage.setResult(new PermissionManage.Result() {
            @Override
            public void success(int code) {
            }

            @Override
            public void failed(int code) {
                new DialogTool(LiveActivity.this).show("录音权限获取失败，请去设置->应用权限中授予权限后在进行操作", "", "确定");
            }
        });

        // The popup hands over the selected items. Both paths store them in cacheList and wait for
        // server cases 29 and 30 before changing the local lists.
        class_ppw.setOnPushOrPullClick(new PushClassPPW.OnPushOrPullClick() {
            @Override
            public void OnPushClick(List<PushClassPPW.PushData> list) {
                addPushClass(list);
            }

            @Override
            public void OnDeleteClick(List<PushClassPPW.PushData> list) {
                MyLog.e("YK","删除的推荐："+list.size());
                delPushClass(list);
            }
        });

        // Showing the pushed-course strip grows the chat list's height and bottom padding by 74 dp
        // each, and hiding it subtracts the same amounts. The two calls must stay paired, or the
        // list drifts in size.
        pushClassList.setShowListeners(new PushClassList.ShowListeners() {
            @Override
            public void show(int tag) {
                ViewGroup.LayoutParams lp = messageListView.getLayoutParams();
                lp.height +=Tool.dipToPx(LiveActivity.this,74);
                messageListView.setLayoutParams(lp);
                messageListView.setPadding(messageListView.getPaddingLeft(),messageListView.getPaddingTop(),
                        messageListView.getPaddingRight(),messageListView.getPaddingBottom()
                        +Tool.dipToPx(LiveActivity.this,74));
            }

            @Override
            public void dimiss(int tag) {
                ViewGroup.LayoutParams lp = messageListView.getLayoutParams();
                lp.height -=Tool.dipToPx(LiveActivity.this,74);
                messageListView.setLayoutParams(lp);
                messageListView.setPadding(messageListView.getPaddingLeft(),messageListView.getPaddingTop(),
                        messageListView.getPaddingRight(),messageListView.getPaddingBottom()
                        -Tool.dipToPx(LiveActivity.this,74));
            }
        });
    }

    private void setViewWH() {
        // Gives the start layout, the camera surface and the chat layer the window width and the
        // measured height of contentView. The listener removes itself after its first run, so
        // later keyboard resizes do not shrink these layers. removeOnGlobalLayoutListener needs
        // API 16, which is why the annotation is there.
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            public void onGlobalLayout() {
                ViewGroup.LayoutParams l = layout.getLayoutParams();
                l.width = Tool.getWindowW(LiveActivity.this);
                l.height = contentView.getMeasuredHeight();
                layout.setLayoutParams(l);

                ViewGroup.LayoutParams sfLP = _CameraSurface.getLayoutParams();
                sfLP.width = Tool.getWindowW(LiveActivity.this);
                sfLP.height = contentView.getMeasuredHeight();
                _CameraSurface.setLayoutParams(sfLP);

                ViewGroup.LayoutParams chLP = chat_layou_list.getLayoutParams();
                chLP.width = Tool.getWindowW(LiveActivity.this);
                chLP.height = contentView.getMeasuredHeight();
                chat_layou_list.setLayoutParams(chLP);
                contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onResume() {
        // Restarts the course strip, and prepares the recorder again when the surface survived the
        // pause. If the surface was destroyed, surfaceCreated prepares it instead.
        super.onResume();
        pushClassList.start();
        if (mPreviewSurface != null) {
            mMediaRecorder.prepare(mConfigure, mPreviewSurface);
        }
    }

    /*
    * 获取直播相关数据
    * */
    public void getData() {
        showLoading("");
        // The token comes from CacheTool. The reply arrives in handler as case 22.
        AdmLiveHTTPRequest hr = new AdmLiveHTTPRequest();
        hr.getLiveStatus(CacheTool.get("token"), handler);
    }

    /*
    * 发送开始直播信号
    * */
    public void sendLiveData(String tag) {
        showLoading("");
        AdmLiveHTTPRequest hr = new AdmLiveHTTPRequest();
        // tag is the liveStatus from case 22. The type id is the picker tag, which is empty for an
        // existing live, and live_id stays empty unless case 22 filled it. The reply arrives as
        // case 23.
        hr.createLiveRoom(CacheTool.get("token"), tag,
                (String) class_type.getTag(), class_name.getText().toString(), class_people.getText().toString(), live_id, handler);
    }

    /*
    * 弹出学历选择器
    * */
    private void showPPW(List<Course> xueLis) {
        // Rows are the course names in courseList order, so the NumberPicker value is an index
        // into courseList.
        PickerPopupWindow ppw = new PickerPopupWindow(this, getXueLiStringList(xueLis), 2);
        ppw.setOnPickerClick(onPickerClick);
        ppw.showAtLocation(class_type_btn, Gravity.BOTTOM,0,0);
    }

    /*
    * 添加推送课程界面
    * */
    private void addPushClassList(PushClassPPW.PushData pl){
        // Copies only the image, name and price into a ClassEntity for the on-screen strip; the
        // other PushData fields are not carried over.
        ClassEntity lce = new ClassEntity();
        lce.setImageUrl(pl.getImage());
        lce.setName(pl.getName());
        lce.setPrice(pl.getPrice());
        pushClassList.addClass(lce);
    }

    /*
    * 添加消息进入消息列表
    * */
    private void addMessage(UserMessage userMessage) {
        // The stored message text is the raw JSON sent over the chat room, so only its info field
        // becomes the visible line. Instead of touching the list directly, the row is posted to
        // handler with what ADD_MESSAGE, and the failed() branch for that code appends it.
        JSONObject jo = new JSONObject();
        try {
            jo.put("name", userMessage.getUserName());
            jo.put("image", userMessage.getUserImage());
            jo.put("id", userMessage.getUserId());
            jo.put("status", "3000");
            // If the text is not JSON with an info field, the exception is printed and the message
            // key is left absent.
            jo.put("message", new JSONObject(userMessage.getUserMessage()).getString("info"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        android.os.Message message = new android.os.Message();
        message.obj = jo;
        message.what = ADD_MESSAGE;
        handler.sendMessage(message);
    }

    /*
    * 讲学历集合转换为字符串集合
    * */
    private List<String> getXueLiStringList(List<Course> xueLis) {
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < xueLis.size(); i++) {
            list.add(xueLis.get(i).name);
        }
        return list;
    }

    /*
    * 添加到聊天室
    * */
    private void addChatRoom() {
        // Joins the room whose id came from the start reply; 20 is passed as the message count
        // argument, and both results are only logged.
        RongIMClient.getInstance().joinExistChatRoom(targetId, 20, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                MyLog.e("YKR", "成功加入聊天室");
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                MyLog.e("YKR", "error:" + e.getMessage());
            }
        });
    }

    /*
    * 退出融云聊天室
    * */
    private void exitChatRoom() {
        // Leaves the room whose id came from case 23. Both results are ignored.
        RongIMClient.getInstance().quitChatRoom(targetId, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {

            }
        });
    }

    @Override
    protected void onPause() {
        // Stops a recording when isRecording is set, and resets the recorder. onResume or
        // surfaceCreated prepares it again.
        if (isRecording)
            mMediaRecorder.stopRecord();
        mMediaRecorder.reset();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // If a live was running, the chat room is left and closeLive is sent. The popup and strip
        // are then closed, and the recorder is released last.
        super.onDestroy();
        MyLog.e("YK", "");
        if (isStartLive) {
            exitChatRoom();
            exitLive();
        }
        if (class_ppw.isShowing()){
            class_ppw.dismiss();
        }
        pushClassList.dimiss();
        mDataStatistics.stop();
        mMediaRecorder.release();
    }

    //设置录制配置
    private void startPreview(SurfaceHolder holder) {
        // Needs mPreviewSurface to be set already, which surfaceCreated does just before calling
        // this. The preview size starts as the surface's measured size, and surfaceChanged later
        // replaces it with the actual size.
        mMediaRecorder.prepare(mConfigure, mPreviewSurface);
        mMediaRecorder.setPreviewSize(_CameraSurface.getMeasuredWidth(), _CameraSurface.getMeasuredHeight());
        MyLog.e("YK_LIVE", "w:" + _CameraSurface.getMeasuredWidth() + "   h:" + _CameraSurface.getMeasuredHeight());
        MyLog.e("YK_LIVE", "Window   w:" + Tool.getWindowW(this) + "   h:" + Tool.getWindowH(this));
        // Flag 1 is added only for the front camera, the same rule switchCamera follows.
        if ((Integer) mConfigure.get("camera-facing") == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            mMediaRecorder.addFlag(1);
        }
    }

    private PickerPopupWindow.OnPickerClick onPickerClick = new PickerPopupWindow.OnPickerClick() {
        @Override
        public void click(DatePicker dp, NumberPicker np) {
            // np.getValue() indexes courseList directly. The name goes into the form, and the id
            // goes into the tag that sendLiveData sends.
            class_type.setText(courseList.get(np.getValue()).name);
            class_type.setTag(courseList.get(np.getValue()).id);
        }

        @Override
        public void dismiss() {
            // Resets the arrow icon that clickType flipped up.
            super.dismiss();
            class_type_img.setImageResource(R.mipmap.live_type_down);
        }
    };


    /*点击开始直播*/
    @OnClick(R.id.start_live)
    void clickStartLive(View view) {
        // Each required field that is empty gives the same toast. Otherwise the button is disabled
        // until handler re-enables it on any reply, so a second tap cannot send the start request
        // again meanwhile.
        if ("".equals(class_name.getText().toString())) {
            Toast.makeText(this, "请填写信息", Toast.LENGTH_SHORT).show();
        } else if ("".equals(class_type.getText())) {
            Toast.makeText(this, "请填写信息", Toast.LENGTH_SHORT).show();
        } else if ("".equals(class_people.getText().toString())) {
            Toast.makeText(this, "请填写信息", Toast.LENGTH_SHORT).show();
        } else {
            // userName becomes the display name on every chat message this host sends.
            userName = class_people.getText().toString();
            view.setClickable(false);
            sendLiveData(live_type);
        }
    }

    /*返回*/
    @OnClick(R.id.back_down)
    void clickBackDown(View view) {
        // Before the live starts, back simply closes the screen. During a live, a dialog asks
        // first, and its left button closes the live on the server before finishing. onKeyDown
        // passes a null view, which this method never reads.
        if (!isStartLive) {
            finish();
        } else {
            DialogTool dt = new DialogTool(this);
            dt.show("是否要结束直播。", "结束直播", "取消");
            dt.setOnClick(new DialogTool.OnClick() {
                @Override
                public void clickLeft() {
                    if (isStartLive) {
                        exitLive();
                    }
                    finish();
                }

                @Override
                public void clickRight() {

                }
            });
        }
    }

    /*直播过程中打开推荐课程列表*/
    @OnClick(R.id.class_btn)
    void showPushClass(View view) {

        // Sends two requests for the recommendation lists and shows the popup at once. The lists
        // fill in when the replies arrive: cases 27 and 28 clear and refill the two lists and
        // notify the popup.
        showLoading("");
        AdmLiveHTTPRequest hr = new AdmLiveHTTPRequest();
        hr.recommendList(CacheTool.get("token"), live_id, handler);

        LiveHTTPRequest hr2 = new LiveHTTPRequest();
        hr2.getRecommendList(CacheTool.get("token"), live_id, handler);
        showPushClassPPW();
    }

    /*切换前后摄像头*/
    @OnClick(R.id.carmer_bottom)
    void switchCamera(View v) {
        // Works only while live. The returned camera id is stored back as camera-facing, so a
        // later startPreview reopens the same camera and adds flag 1 again for the front one.
        if (isStartLive) {
            int cameraId = mMediaRecorder.switchCamera();
            if (cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                mMediaRecorder.addFlag(1);
            }
            mConfigure.put("camera-facing", cameraId);
        }
    }

    /*显示推荐课程选择弹出层*/
    private void showPushClassPPW() {
        class_ppw.showAtLocation(class_btn, Gravity.BOTTOM, 0, 0);
    }


    /**
     * Sends one type 2 chat message per cached item, carrying its course fields and an empty info,
     * with no local echo. Each item is also added to the pushed-course strip. A JSONException
     * stops the loop at that item.
     */
    private void sendAddRongYunClass() {
        try {
            for (int i = 0; i < cacheList.size(); i++) {
                JSONObject jo = new JSONObject();
                jo.put("type", "2");
                jo.put("info", "");
                jo.put("class_name", cacheList.get(i).getName());
                jo.put("class_id", cacheList.get(i).getId());
                jo.put("class_price", cacheList.get(i).getPrice());
                jo.put("class_image", cacheList.get(i).getImage());
                jo.put("class_type", cacheList.get(i).getType());
                jo.put("length", cacheList.get(i).getTime());
                jo.put("agencyname", cacheList.get(i).getProple());
                sendRongYunMessage(jo.toString(), false);
                addPushClassList(cacheList.get(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same message shape as the add broadcast but with type 3, the delete kind in the message-type
     * list in init; these messages are not echoed locally either.
     */
    private void sendDelRongYunClass() {
        try {
            for (int i = 0; i < cacheList.size(); i++) {
                JSONObject jo = new JSONObject();
                jo.put("type", "3");
                jo.put("info", "");
                jo.put("class_name", cacheList.get(i).getName());
                jo.put("class_id", cacheList.get(i).getId());
                jo.put("class_price", cacheList.get(i).getPrice());
                jo.put("class_image", cacheList.get(i).getImage());
                jo.put("class_type", cacheList.get(i).getType());
                jo.put("agencyname", cacheList.get(i).getProple());
                jo.put("length", cacheList.get(i).getTime());
                sendRongYunMessage(jo.toString(), false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /*融云发送信息*/
    private void sendRongYunMessage(String message, boolean isLocal) {
        // Wraps the JSON text in a TextMessage tagged with the cached user id, userName and header
        // image. When isLocal is true, the host's own line is added to the list at once through
        // addMessage; course broadcasts pass false. The send result is only logged.
        TextMessage msg = TextMessage.obtain(message);
        msg.setUserInfo(new UserInfo(CacheTool.get("userId"), userName, Uri.parse(CacheTool.get("headerImg"))));
        UserMessage userMessage = new UserMessage();
        userMessage.setUserId(CacheTool.get("userId"));
        userMessage.setUserMessage(msg.getContent());
        userMessage.setUserName(msg.getUserInfo().getName());
        userMessage.setUserImage(msg.getUserInfo().getPortraitUri().toString());
        if (isLocal) {
            addMessage(userMessage);
        }
        RongIMClient.getInstance().sendMessage(Conversation.ConversationType.CHATROOM, targetId, msg, "", "", new RongIMClient.SendMessageCallback() {
            @Override
            public void onError(Integer integer, RongIMClient.ErrorCode e) {
                MyLog.e("YKR", "发送消息错误：" + e.getMessage());
            }

            @Override
            public void onSuccess(Integer integer) {
                MyLog.e("YKR", "发送消息成功");
            }
        }, new RongIMClient.ResultCallback<Message>() {
            @Override
            public void onSuccess(Message message) {
                MyLog.e("YKR", "onSuccess");
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                MyLog.e("YKR", "发aaa" + errorCode.getMessage());
            }
        });
    }


    /*发送信息*/
    @OnClick(R.id.send_id)
    void click(View view) {
        // Empty input gets a toast. Otherwise the keyboard is hidden, the text is sent as
        // {"type":"1","info":text}, the only type shown as a chat row, and the field is cleared.
        if ("".equals(editText.getText().toString())) {
            Toast.makeText(this, "发送内容不可为空", Toast.LENGTH_SHORT).show();
        } else {
            Tool.recycleKeyboard(this);
            JSONObject jo = new JSONObject();
            try {
                jo.put("type", "1");
                jo.put("info", editText.getText().toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            sendRongYunMessage(jo.toString(), true);
            editText.setText("");
        }

    }

    /*选择学历信息*/
    @OnClick(R.id.class_type_btn)
    void clickType(View view) {
        // Opens the course-type picker and flips the arrow up; onPickerClick.dismiss flips it
        // back.
        showPPW(courseList);
        class_type_img.setImageResource(R.mipmap.live_type_up);
    }

    /*刷新直播*/
    @OnClick(R.id.refresh)
    void clickRefresh(View v) {
        // Restarts the push to the last URL after a reconnect failure has cleared isStartLive. It
        // does nothing while the live is already running.
        if (!isStartLive) {
            not_live_people_layout.setVisibility(View.GONE);
            mMediaRecorder.startRecord(live_url);
            isStartLive = true;
        }
    }

    /*点击分享*/
    @OnClick(R.id.share_btn)
    void clickShare(View view) {
        // Shares the live title and a link built from live_id. Errors whose message contains
        // "2008" show a toast; other share callbacks do nothing.
        Tool.recycleKeyboard(this);
        ShareTool.show(this, "我正在PASS上直播《" + live_name + "》，" +
                        "快来跟我一起成长吧", "PASS，只为更多人生选择", "", "https://share.example/M/seeding/seeding/?liveid=" + live_id, new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA platform) {

                    }

                    @Override
                    public void onError(SHARE_MEDIA shareMedia, Throwable throwable) {
                        if (throwable.getMessage().indexOf("2008") != -1) {
                            Toast.makeText(LiveActivity.this, "程序未安装", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {

                    }
                }
        );
    }

    /**
     * Taps on these background areas only hide the keyboard.
     */
    @OnClick(R.id.star_layou)
    void clickKey(View view) {
        Tool.recycleKeyboard(this);
    }

    @OnClick(R.id.back_down_live)
    void clickBackKey(View view) {
        Tool.recycleKeyboard(this);
    }

    @OnClick(R.id.chat_layou_list)
    void clickKey1(View view) {
        Tool.recycleKeyboard(this);
    }

    /*单击预览画面时对焦*/
    private GestureDetector.OnGestureListener mGestureDetector = new GestureDetector.OnGestureListener() {

        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }

        // Converts the tap to fractions of the preview size before focusing: a tap at (540, 960)
        // on a 1080×1920 preview focuses at (0.5, 0.5). Taps are ignored until surfaceChanged sets
        // a size.
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if ((mPreviewWidth > 0) && (mPreviewHeight > 0)) {
                float px = e.getX() / mPreviewWidth;
                float py = e.getY() / mPreviewHeight;
                mMediaRecorder.focusing(px, py);
            }
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {

        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }
    };

    private View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Both detectors see every event. Returning true keeps the move and up events coming
            // to this listener, and both gestures need them.
            mDetector.onTouchEvent(event);
            mScaleDetector.onTouchEvent(event);
            return true;
        }
    };

    /*缩放*/
    private ScaleGestureDetector.OnScaleGestureListener mScaleGestureListener = new ScaleGestureDetector.OnScaleGestureListener() {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // getScaleFactor is the change since the previous scale event, for example 1.05 when
            // the fingers spread by 5%, so zoom is applied in small steps.
            mMediaRecorder.setZoom(detector.getScaleFactor());
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {

        }
    };
    /*surface回调*/
    private final SurfaceHolder.Callback _CameraSurfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder surfaceHolder) {
            // Keeps the screen on, stores the surface and prepares the preview. If the live was
            // running before the surface was lost, it pushes to live_url again.
            surfaceHolder.setKeepScreenOn(true);
            mPreviewSurface = surfaceHolder.getSurface();
            startPreview(surfaceHolder);
            if (isStartLive) {
                mMediaRecorder.startRecord(live_url);

            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
            // Passes the real surface size to the recorder and stores it for tap-to-focus.
            mMediaRecorder.setPreviewSize(width, height);
            MyLog.e(TAG, "surfaceChanged   w:" + width + "   h:" + height);
            mPreviewWidth = width;
            mPreviewHeight = height;
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
            // Clearing the surface first stops onResume from preparing on it. The recording is
            // stopped and the recorder reset while the surface is gone.
            mPreviewSurface = null;
            mMediaRecorder.stopRecord();
            mMediaRecorder.reset();
        }
    };

    /*相机回调监听*/
    private OnRecordStatusListener mRecordStatusListener = new OnRecordStatusListener() {

        @Override
        public void onDeviceAttach() {
        }

        @Override
        public void onDeviceAttachFailed(int facing) {
        }

        @Override
        public void onSessionAttach() {
            // Focuses at the centre of the frame once a session attaches.
            mMediaRecorder.focusing(0.5f, 0.5f);
        }

        @Override
        public void onSessionDetach() {
        }

        @Override
        public void onDeviceDetach() {
        }

        @Override
        public void onIllegalOutputResolution() {
            Log.d(TAG, "selected illegal output resolution");
        }
    };

    /*网络状态监听*/
    private OnNetworkStatusListener mOnNetworkStatusListener = new OnNetworkStatusListener() {
        @Override
        public void onNetworkBusy() {
            MyLog.e("YK", "网络环境较差");
        }

        @Override
        public void onNetworkFree() {

        }

        @Override
        public void onConnectionStatusChange(int status) {

        }

        @Override
        public boolean onNetworkReconnectFailed() {
            // Stops the push, marks the live as not running and shows the panel whose refresh
            // button restarts it. With isStartLive false, back also closes without the dialog and
            // onDestroy skips leaving the chat room.
            mMediaRecorder.stopRecord();
            isStartLive = false;
            not_live_people_layout.setVisibility(View.VISIBLE);
            return false;
        }
    };

    /*直播中出现错误回调*/
    private OnLiveRecordErrorListener mOnErrorListener = new OnLiveRecordErrorListener() {
        @Override
        public void onError(int errorCount) {
            // Errors are only logged; every error code falls into the default branch.
            Log.d(TAG, "Live stream connection error-->" + errorCount);
            switch (errorCount) {
                default:
                    break;
            }
        }
    };

    private void bendiAddPushClass() {
        // Moves each cached item from notPushList to pushList. remove matches through
        // PushData.equals, and an item missing from notPushList is still added.
        for (int i = 0; i < cacheList.size(); i++) {
            pushList.add(cacheList.get(i));
            notPushList.remove(cacheList.get(i));
        }
    }

    private void bendiDelPushClass() {
        // The reverse of bendiAddPushClass: each cached item returns to notPushList and is removed
        // from pushList.
        for (int i = 0; i < cacheList.size(); i++) {
            notPushList.add(cacheList.get(i));
            pushList.remove(cacheList.get(i));
        }
    }

    /**
     * One selectable course type from case 22: the name is shown in the picker, and the id is sent
     * as the type when starting.
     */
    class Course {
        String name = "";
        String id = "";
    }

    /*推送推荐课程*/
    private void addPushClass(List<PushClassPPW.PushData> pushDatas) {
        // Stores the list in cacheList, then splits the ids by type: [A course, B plan, C course]
        // gives course ids [A, C] and plan ids [B]. Items of any other type go into neither array
        // but stay in cacheList. Both arrays are sent as JSON strings, and the reply arrives as
        // case 29.
        MyLog.e("YK", "推送课程数量：" + pushDatas.size());
        JSONArray recommendCourse = new JSONArray();
        JSONArray recommendPlan = new JSONArray();
        cacheList = pushDatas;
        for (int i = 0; i < pushDatas.size(); i++) {
            if ("course".equals(pushDatas.get(i).getType())) {
                recommendCourse.put(pushDatas.get(i).getId());
            } else if ("plan".equals(pushDatas.get(i).getType())) {
                recommendPlan.put(pushDatas.get(i).getId());
            }
        }
        AdmLiveHTTPRequest hr = new AdmLiveHTTPRequest();
        hr.addRecommend(CacheTool.get("token"), live_id, recommendCourse.toString(), recommendPlan.toString(), handler);
    }

    /*删除推送课程*/
    private void delPushClass(List<PushClassPPW.PushData> pushDatas) {
        // Uses the same split as addPushClass but sends it to delRecommend; the reply arrives as
        // case 30.
        JSONArray recommendCourse = new JSONArray();
        JSONArray recommendPlan = new JSONArray();
        cacheList = pushDatas;
        for (int i = 0; i < pushDatas.size(); i++) {
            if ("course".equals(pushDatas.get(i).getType())) {
                recommendCourse.put(pushDatas.get(i).getId());
            } else if ("plan".equals(pushDatas.get(i).getType())) {
                recommendPlan.put(pushDatas.get(i).getId());
            }
        }
        AdmLiveHTTPRequest hr = new AdmLiveHTTPRequest();
        hr.delRecommend(CacheTool.get("token"), live_id, recommendCourse.toString(), recommendPlan.toString(), handler);
    }


    /*结束直播*/
    private void exitLive() {
        // Passes "1" as the third argument of closeLive. The reply goes to the shared handler.
        LiveHTTPRequest hr = new LiveHTTPRequest();
        hr.closeLive(CacheTool.get("token"), live_id, "1", handler);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so permissionManage can call its success or failed callback.
        permissionManage.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through the same path as the back button and is always consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            clickBackDown(null);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

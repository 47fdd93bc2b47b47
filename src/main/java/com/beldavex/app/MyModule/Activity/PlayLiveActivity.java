/*
 * Plays a live video stream, with a chat room and promoted courses shown over it. init() asks for
 * the watch URL through handler, and the reply in case 26 starts the QuPlayerExt, stores the chat
 * room id, loads the recommended list and joins the room. Chat sending and the course popup
 * therefore depend on that reply arriving first. Incoming room messages are parsed as JSON and
 * sent either to the chat list, by way of handler, or to the push-card strip. A LiveStatusThread
 * polls the stream status about once a minute and posts its results to the same handler, and
 * onDestroy stops the player, leaves the room and stops the poller.
 */
package com.beldavex.app.MyModule.Activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.duanqu.qupai.mediaplayer.DataSpec;
import com.duanqu.qupai.mediaplayer.QuPlayer;
import com.duanqu.qupai.mediaplayer.QuPlayerExt;
import com.beldavex.app.Base.Activity.BaseActivity;
import com.beldavex.app.Base.HTTPHandler;
import com.beldavex.app.Entity.ClassEntity;
import com.beldavex.app.Entity.UserMessage;
import com.beldavex.app.HTTP.GetWatchUrlHTTPRequest;
import com.beldavex.app.HTTP.LiveHTTPRequest;
import com.beldavex.app.HTTP.OtherHTTPRequest;
import com.beldavex.app.MyModule.Adapter.LiveMessageAdapter;
import com.beldavex.app.PlanModule.Activity.PlanInfoActivity;
import com.beldavex.app.Public.View.MyRecyclerView;
import com.beldavex.app.Public.View.PullClassListAdapter;
import com.beldavex.app.Public.View.PullClassPPW;
import com.beldavex.app.Public.View.PushClassList;
import com.beldavex.app.Public.View.PushClassPPW.PushData;
import com.beldavex.app.R;
import com.beldavex.app.Tools.CacheTool;
import com.beldavex.app.Tools.DialogTool;
import com.beldavex.app.Tools.ImageLoader;
import com.beldavex.app.Tools.MyLog;
import com.beldavex.app.Tools.ShareTool;
import com.beldavex.app.Tools.Tool;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayLiveActivity extends BaseActivity implements SurfaceHolder.Callback {

    @BindView(R.id.surface_view)
    SurfaceView surfaceView;

    /**
     * Chat room id, read from the rchatid field of the watch-URL reply. It stays empty until then,
     * so joining, quitting or sending before the reply uses an empty id.
     */
    private String targetId = "";

    private static final String TAG = "YK";


    private LiveMessageAdapter adapter;

    /**
     * Backing list shared with adapter. It is only appended in the ADD_MESSAGE branch of
     * handler.failed(), which then notifies the adapter.
     */
    private List<UserMessage> userMessages;

    @BindView(R.id.message_list)
    MyRecyclerView messageListView;

    @BindView(R.id.push_class_list)
    PushClassList pushClassList;

    /**
     * Message code for chat lines queued by addMessage(). It differs from the request codes 26, 28
     * and LiveStatusThread.LIVE_STATUS that success() switches on, and must stay different.
     */
    private static final int ADD_MESSAGE = 40019;

    @BindView(R.id.activity_play_live)
    RelativeLayout contentView;

    @BindView(R.id.bottom)
    RelativeLayout bottom;


    @BindView(R.id.edit)
    EditText editText;

    @BindView(R.id.class_btn)
    ImageView class_btn;

    @BindView(R.id.live_end_layout)
    RelativeLayout live_end_layout;

    @BindView(R.id.live_people_info)
    TextView live_people_info;

    @BindView(R.id.live_people)
    TextView live_people;

    @BindView(R.id.chat_layou_list)
    RelativeLayout chat_layou_list;

    @BindView(R.id.not_live_people_layout)
    LinearLayout not_live_people_layout;

    @BindView(R.id.live_people_img)
    ImageView live_people_img;


    private String live_url = "";
    /**
     * Stream title from the reply's livename field; it is used only in the share title.
     */
    private String live_name = "";

    PowerManager powerManager = null;
    /**
     * Screen wake lock, acquired in onResume and released in onPause.
     */
    PowerManager.WakeLock wakeLock = null;

    /**
     * Becomes true once startPlayLive() runs. It decides whether onDestroy sends the close request
     * and leaves the room, and whether onResume rebuilds the activity.
     */
    private boolean isStartLive = false;
    private PullClassPPW pullClassPPW;

    /**
     * Stream id taken from the intent's "id" extra. It is used by every request, by the poller and
     * by the share link, and becomes null if the intent lacks that extra.
     */
    String live_id = "";

    @Override
    public int getContentViewId() {
        return R.layout.activity_play_live;
    }


    /**
     * Joins the room named by targetId. It is called from the case-26 reply only after targetId is
     * set there, and both outcomes are only logged.
     */
    private void addChatRoom() {
        RongIMClient.getInstance().joinExistChatRoom(targetId, 0, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                MyLog.e("YKAA", "成功加入聊天室");
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                MyLog.e("YKAA", "error:" + errorCode.getMessage());
            }
        });

    }

    /**
     * Leaves the room; both outcomes are ignored. onDestroy calls it only when playback has
     * started.
     */
    private void exitChatRoom() {
        RongIMClient.getInstance().quitChatRoom(targetId, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    @Override
    public void init() {
        super.init();


        handler.setLoading(this, true);
        MobclickAgent.onEvent(this, "playLive");

        // live_id must be read before getData() and the LiveStatusThread below use it.
        if (getIntent() != null) {
            live_id = getIntent().getStringExtra("id");
        }

        // The static setter installs this as the client's receive listener, replacing any listener
        // set earlier.
        RongIMClient.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
            @Override
            public boolean onReceived(Message message, int a) {
                // Each searchable word of a message is parsed as a JSON object whose "type" picks
                // the action: "1" is a chat line in the shape click() sends, "2" is a pushed
                // course card, and "3" does nothing. A JSONException on one word skips the rest of
                // that message's words.
                try {

                    MyLog.e("YKAA", "message:" + a);

                    if (message.getContent() != null) {

                        MyLog.e("YKAA", "message:" + message.getContent().getJSONUserInfo());
                        MyLog.e("YKAA", "message:" + message.getContent().getSearchableWord());
                        for (int i = 0; i < message.getContent().getSearchableWord().size(); i++) {
                            JSONObject object = new JSONObject(message.getContent().getSearchableWord().get(i));

                            if ("1".equals(object.getString("type"))) {
                                UserMessage userMessage = new UserMessage();

                                // Chat lines whose sender has no name are dropped; the portrait
                                // URI must be present, because toString() is called on it.
                                if (message.getContent().getUserInfo().getName() != null) {

                                    userMessage.setUserId(message.getContent().getUserInfo().getUserId());
                                    userMessage.setUserName(message.getContent().getUserInfo().getName());
                                    userMessage.setUserImage(message.getContent().getUserInfo().getPortraitUri().toString());
                                    userMessage.setUserMessage(object.getString("info"));
                                    addMessage(userMessage);

                                }
                            } else if ("2".equals(object.getString("type"))) {

                                // Builds a course card from the class_* fields, length and
                                // agencyname, and passes it to the push strip.
                                ClassEntity classEntity = new ClassEntity();
                                classEntity.setId(object.getString("class_id"));
                                classEntity.setName(object.getString("class_name"));
                                classEntity.setPrice(object.getString("class_price"));
                                classEntity.setImageUrl(object.getString("class_image"));
                                classEntity.setTime(object.getString("length"));
                                classEntity.setSchool(object.getString("agencyname"));
                                classEntity.setType(object.getString("class_type"));
                                addPushClassList(classEntity);

                            } else if ("3".equals(object.getString("type"))) {

                            }

                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }


                return false;
            }
        });

        // The list must exist before the adapter below wraps it.
        userMessages = new ArrayList<>();


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        messageListView.setLayoutManager(linearLayoutManager);
        adapter = new LiveMessageAdapter(this, userMessages);
        adapter.notifyDataSetChanged();
        messageListView.setAdapter(adapter);

        mQuPlayer = new QuPlayerExt();

        // When a card shows, the message list grows in height and bottom padding by 74 dp; a
        // dismiss shrinks both by the same amount. show and dimiss calls must therefore pair up,
        // or the list drifts in size. For example, if dipToPx returns 222 for 74, two shows
        // without a dismiss leave the list 444 px taller.
        pushClassList.setShowListeners(new PushClassList.ShowListeners() {
            @Override
            public void show(int pos) {

                ViewGroup.LayoutParams lp = messageListView.getLayoutParams();
                lp.height += Tool.dipToPx(PlayLiveActivity.this, 74);
                messageListView.setLayoutParams(lp);

                messageListView.setPadding(messageListView.getPaddingLeft(), messageListView.getPaddingTop(), messageListView.getPaddingRight(), messageListView.getPaddingBottom() + Tool.dipToPx(PlayLiveActivity.this, 74));

            }

            @Override
            public void dimiss(int pos) {
                ViewGroup.LayoutParams lp = messageListView.getLayoutParams();
                lp.height -= Tool.dipToPx(PlayLiveActivity.this, 74);
                messageListView.setLayoutParams(lp);

                messageListView.setPadding(messageListView.getPaddingLeft(), messageListView.getPaddingTop(), messageListView.getPaddingRight(), messageListView.getPaddingBottom() - Tool.dipToPx(PlayLiveActivity.this, 74));


            }
        });


        // The surface callbacks keep _Surface current, and startPlayLive() hands that value to the
        // player.
        surfaceView.getHolder().addCallback(this);

        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);

        // Because the lock is not reference counted, one release() in onPause undoes any number of
        // acquire() calls from repeated onResume.
        wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Lock");
        wakeLock.setReferenceCounted(false);


        setViewWH();
        // Bound to the looper of the thread running init(). _ErrorListener uses it to post the
        // delayed restart.
        _Handler = new Handler(Looper.myLooper());

        getData();

        // A gap of more than 300 px between the root view's height and the content's height is
        // read as the soft keyboard being open. For example, a root of 1920 and content of 1100
        // leave 820, so the input bar turns opaque with dark text and the course button hides.
        // This listener runs on every layout pass, unlike the one in setViewWH().
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //判断窗口可见区域大小
                if (contentView.getRootView()
                        .getHeight() - contentView.getHeight() > 300) {
                    MyLog.e(TAG, " 键盘弹出 ");

                    bottom.setBackgroundColor(0xfff4f6f3);
                    class_btn.setVisibility(View.GONE);

                    editText.setBackgroundResource(R.drawable.live_edit_on);

                    editText.setTextColor(0xff494949);
                    editText.setHintTextColor(0xffcdcdcd);

                } else {
                    MyLog.e(TAG, " 键盘收回 ");
                    class_btn.setVisibility(View.VISIBLE);
                    // Alpha 0x00 makes the bar fully transparent again over the video.
                    bottom.setBackgroundColor(0x00ffffff);
                    editText.setBackgroundResource(R.drawable.live_edit);

                    editText.setTextColor(0xffffffff);
                    editText.setHintTextColor(0xffffffff);
                }
            }
        });


        // case 28 clears and refills this same list object in place, then calls
        // pullClassPPW.notifyDataSetChanged().
        pushClassData = new ArrayList<>();
        pullClassPPW = new PullClassPPW(this, pushClassData);
        // Both the item tap and the shopping tap open PlanInfoActivity when the type is "plan" and
        // ClassInfoActivity for any other type, passing the item id as the "id" extra.
        pullClassPPW.setOnItemClickListener(new PullClassListAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                if ("plan".equals(pushClassData.get(position).getType())) {
                    Intent intent = new Intent(PlayLiveActivity.this, PlanInfoActivity.class);
                    intent.putExtra("id", pushClassData.get(position).getId());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(PlayLiveActivity.this, ClassInfoActivity.class);
                    intent.putExtra("id", pushClassData.get(position).getId());
                    startActivity(intent);
                }
            }

            @Override
            public void clickShopping(View view, int position) {

                if ("plan".equals(pushClassData.get(position).getType())) {
                    Intent intent = new Intent(PlayLiveActivity.this, PlanInfoActivity.class);
                    intent.putExtra("id", pushClassData.get(position).getId());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(PlayLiveActivity.this, ClassInfoActivity.class);
                    intent.putExtra("id", pushClassData.get(position).getId());
                    startActivity(intent);
                }

            }
        });


        // The first poll goes out as soon as the thread runs, then roughly every 60 seconds, and
        // results come back to handler.
        statusThread = new LiveStatusThread(this, live_id, handler);
        statusThread.start();
    }


    /**
     * Registers a one-shot listener that sizes the video surface and the chat layer to the window
     * width and the content's measured height, then removes itself so only the first layout sets
     * them. removeOnGlobalLayoutListener needs API 16, hence the annotation.
     */
    private void setViewWH() {
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onGlobalLayout() {
                ViewGroup.LayoutParams sfLP = surfaceView.getLayoutParams();
                sfLP.width = Tool.getWindowW(PlayLiveActivity.this);
                sfLP.height = contentView.getMeasuredHeight();
                surfaceView.setLayoutParams(sfLP);


                ViewGroup.LayoutParams chLP = chat_layou_list.getLayoutParams();
                chLP.width = Tool.getWindowW(PlayLiveActivity.this);
                chLP.height = contentView.getMeasuredHeight();
                chat_layou_list.setLayoutParams(chLP);

                contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

            }
        });
    }


    /**
     * Requests the watch URL for live_id using the cached token. Everything else about the stream
     * is set up in case 26 of handler.success().
     */
    public void getData() {

        GetWatchUrlHTTPRequest getWatchUrlHTTPRequest = new GetWatchUrlHTTPRequest();
        getWatchUrlHTTPRequest.getWatchUrl(CacheTool.get("token"), live_id, handler);

    }


    /**
     * Called from the case-26 reply and each time the course popup opens; case 28 turns the reply
     * into pushClassData.
     */
    public void getPushList() {
        LiveHTTPRequest liveHTTPRequest = new LiveHTTPRequest();
        liveHTTPRequest.getRecommendList(CacheTool.get("token"), live_id, handler);

    }


    /**
     * Used both by the receive listener and by click(), so remote lines and the user's own lines
     * go through the same handler queue. If put() throws, the partly filled object is still
     * posted.
     */
    private void addMessage(UserMessage userMessage) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("name", userMessage.getUserName());
            jsonObject.put("image", userMessage.getUserImage());
            jsonObject.put("id", userMessage.getUserId());
            jsonObject.put("status", "3000");
            jsonObject.put("message", userMessage.getUserMessage());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Chat lines reach the list only through handler. The request == ADD_MESSAGE branch of failed()
        // reads these keys back, so the key names, ADD_MESSAGE and that branch must change
        // together. Posting instead of adding directly keeps list and adapter changes on the
        // handler's thread.
        android.os.Message msg = new android.os.Message();
        msg.obj = jsonObject;
        msg.what = ADD_MESSAGE;
        handler.sendMessage(msg);
    }


    @OnClick(R.id.class_btn)
    void clickPullClass(View view) {
        // The popup opens right away with whatever list it already holds; getPushList() refreshes
        // it when case 28 arrives.
        showPullClassPPW(view);
        getPushList();
    }

    private void showPullClassPPW(View view) {
        pullClassPPW.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }


    @OnClick(R.id.back_key)
    void clickBackKey(View view) {
        Tool.recycleKeyboard(this);
    }


    /**
     * Activity-wide HTTPHandler. Besides HTTP replies, it receives the chat lines from
     * addMessage() and the LIVE_STATUS messages from LiveStatusThread, so request codes and
     * message codes share one value space.
     */
    HTTPHandler handler = new HTTPHandler() {
        @Override
        public void success(JSONObject response, int request) {

            MyLog.e(TAG, response.toString());

            switch (request) {

                // Steps run in order: playback starts before rchatid is read, and getPushList()
                // and addChatRoom() come last. A missing key therefore skips every later step, and
                // addChatRoom() must stay after targetId is assigned.
                case 26:

                    try {

                        live_url = response.getString("watchurl");

                        startPlayLive(live_url);

                        targetId = response.getString("rchatid");

                        live_people.setText(response.getString("teacher"));

                        ImageLoader.clearImageLoader(response.getString("agencyimg"));
                        ImageLoader.setUserImage(live_people_img, response.getString("agencyimg"));


                        live_people_info.setText(response.getString("agencyname"));
                        live_name = response.getString("livename");
                        getPushList();
                        addChatRoom();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;

                // The whole list is rebuilt on each reply. Server keys map as sid to id and
                // agenctname to people, and every entry starts as not pushed. If entry n lacks a
                // key, the entries before it are kept, the rest are dropped, and the popup is not
                // notified.
                case 28:
                    try {

                        pushClassData.clear();

                        for (int i = 0; i < response.getJSONArray("list").length(); i++) {
                            PushData pushData = new PushData();
                            pushData.setPrice(response.getJSONArray("list").getJSONObject(i).getString("price"));
                            pushData.setId(response.getJSONArray("list").getJSONObject(i).getString("sid"));
                            pushData.setProple(response.getJSONArray("list").getJSONObject(i).getString("agenctname"));
                            pushData.setTime(response.getJSONArray("list").getJSONObject(i).getString("length"));
                            pushData.setImage(response.getJSONArray("list").getJSONObject(i).getString("img"));
                            pushData.setName(response.getJSONArray("list").getJSONObject(i).getString("title"));
                            pushData.setType(response.getJSONArray("list").getJSONObject(i).getString("type"));
                            pushData.setPush(false);
                            pushClassData.add(pushData);
                        }
                        MyLog.e(TAG, PlayLiveActivity.this.getClass().getName() + "  " + pushClassData.size());
                        pullClassPPW.notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;
                // Code "0" shows the ended overlay and "2" shows the not-live overlay, each hiding
                // the other. The poller never posts code "1", and any other code leaves both
                // overlays as they are.
                case LiveStatusThread.LIVE_STATUS:

                    try {
                        if ("0".equals(response.getString("code"))) {
                            live_end_layout.setVisibility(View.VISIBLE);
                            not_live_people_layout.setVisibility(View.GONE);
                        } else if ("2".equals(response.getString("code"))) {
                            live_end_layout.setVisibility(View.GONE);
                            not_live_people_layout.setVisibility(View.VISIBLE);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

            }
        }

        @Override
        public void failed(JSONObject response, int request) {

            // Lines posted by addMessage() are appended here and the list
            // scrolls to the newest one. If a key is missing, the line is still added with the
            // fields read before the exception.
            if (request == ADD_MESSAGE) {

                UserMessage userMessage = new UserMessage();
                try {
                    userMessage.setUserMessage(response.getString("message"));
                    userMessage.setUserId(response.getString("id"));
                    userMessage.setUserImage(response.getString("image"));
                    userMessage.setUserName(response.getString("name"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                userMessages.add(userMessage);
                adapter.notifyDataSetChanged();
                messageListView.scrollToPosition(adapter.getItemCount() - 1);
            } else {
                // Any other failed request shows the reply's info text as a toast.
                try {
                    Toast.makeText(PlayLiveActivity.this, response.getString("info"), Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // Every request with a login failure leads to logout(), whatever the request code.
        @Override
        public void loginFailed(JSONObject response, int request) {
            logout();
        }
    };

    /**
     * Also called from onKeyDown with a null view, so the body must not use view. Only the right
     * button, "exit", closes the activity.
     */
    @OnClick(R.id.back)
    void clickBack(View view) {

        DialogTool dialogTool = new DialogTool(PlayLiveActivity.this);
        dialogTool.show("是否要退出直播。", "取消", "退出");
        dialogTool.setOnClick(new DialogTool.OnClick() {
            @Override
            public void clickLeft() {
            }

            @Override
            public void clickRight() {
                PlayLiveActivity.this.finish();
            }
        });

    }


    @OnClick(R.id.share)
    void clickShare(View view) {

        // Built from the teacher name currently on screen and live_name, which is empty until the
        // case-26 reply arrives.
        String title = "我正在PASS上看" + live_people.getText() + "的直播《" + live_name + "》，超赞的，快来听听吧";
        String text = "一起来吧，和我一起PASS，只为更多人生选择";
        String url = "https://a.example/M/seeding/seeding/?liveid=" + live_id;

        ShareTool.show(PlayLiveActivity.this, title,
                text,
                "", url, new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        // Shows a "not installed" toast only when the error text contains "2008";
                        // other share errors are silent.
                        if (throwable.getMessage().indexOf("2008") != -1) {
                            Toast.makeText(PlayLiveActivity.this, "程序未安装", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {

                    }
                });

    }


    private List<PushData> pushClassData;

    /**
     * The view's tag must be an Integer index into pushClassList.getList(). The copy made here is
     * only used to read the type.
     */
    @OnClick(R.id.close_push_list)
    void clickPushClass(View view) {

        PushData pushData = new PushData(pushClassList.getList().get((Integer) view.getTag()));
        if ("plan".equals(pushData.getType())) {
            Intent intent = new Intent(PlayLiveActivity.this, PlanInfoActivity.class);
            intent.putExtra("id", pushClassList.getList().get((Integer) view.getTag()).getId());
            startActivity(intent);
        } else {
            Intent intent = new Intent(PlayLiveActivity.this, ClassInfoActivity.class);
            intent.putExtra("id", pushClassList.getList().get((Integer) view.getTag()).getId());
            startActivity(intent);
        }
    }

    /**
     * Restarts the player. If the poller is still looping, LiveStatusThread.start() cuts its
     * current wait short so a status poll goes out within about a second.
     */
    @OnClick(R.id.refresh)
    void clickRefresh(View view) {
        mQuPlayer.start();
        statusThread.start();
    }


    @OnClick(R.id.button)
    void click(View view) {

        // Only an exactly empty field is rejected; a line of spaces is still sent.
        if ("".equals(editText.getText().toString())) {
            Toast.makeText(PlayLiveActivity.this, "发送内容不可为空", Toast.LENGTH_SHORT).show();

        } else {
            Tool.recycleKeyboard(this);

            // {"type":"1","info":text} is the same chat format the receive listener parses on
            // every client.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("type", "1");
                jsonObject.put("info", editText.getText().toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            TextMessage myTextMessage = TextMessage.obtain(jsonObject.toString());
            // The sender identity comes from the cached userId, nickName and headerImg values.
            myTextMessage.setUserInfo(new UserInfo(CacheTool.get("userId"), CacheTool.get("nickName"), Uri.parse(CacheTool.get("headerImg"))));

            // The local copy is queued through addMessage() before the send, so it shows whether
            // or not sending succeeds.
            UserMessage userMessage = new UserMessage();
            userMessage.setUserId(CacheTool.get("userId"));
            userMessage.setUserMessage(editText.getText().toString());
            userMessage.setUserName(myTextMessage.getUserInfo().getName());
            userMessage.setUserImage(myTextMessage.getUserInfo().getPortraitUri().toString());

            addMessage(userMessage);
            // Sends to the room named by targetId; both callback sets only log the result.
            RongIMClient.getInstance().sendMessage(Conversation.ConversationType.CHATROOM, targetId, myTextMessage, "", "", new RongIMClient.SendMessageCallback() {
                @Override
                public void onError(Integer integer, RongIMClient.ErrorCode e) {
                    MyLog.e("YKAA", "发送消息错误：" + e.getMessage());
                }

                @Override
                public void onSuccess(Integer integer) {
                    MyLog.e("YKAA", "发送消息成功");
                }
            }, new RongIMClient.ResultCallback<Message>() {

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    MyLog.e("YKAA", "发aaa" + errorCode.getMessage());
                }

                @Override
                public void onSuccess(Message message) {
                    MyLog.e("YKAA", "onSuccess");
                }
            });

            // The field is cleared only after its text has been read for the JSON and the local
            // copy.
            editText.setText("");
        }
    }


    // 错误监听
    private QuPlayer.OnErrorListener _ErrorListener = new QuPlayer.OnErrorListener() {
        @Override
        public void onError(int errorCode) {

            String s = String.format("Error %d\n", errorCode);
            MyLog.e("YKPE", "       " + s);
            _Handler.postDelayed(_Restart, 3000);
        }
    };

    // 重新开始播放流
    private Runnable _Restart = new Runnable() {

        @Override
        public void run() {
            synchronized (mQuPlayer) {

                Log.d(TAG, "stop stream");
                mQuPlayer.stop();
                Log.d(TAG, "start stream");
                mQuPlayer.start();

            }
        }
    };

    /**
     * onStart records _TestStartTime, and the stream-info and progress callbacks log the
     * milliseconds since then. For example, a start at 1000 and stream info at 1850 logs 850.
     */
    private QuPlayer.OnInfoListener _InfoListener = new QuPlayer.OnInfoListener() {

        @Override
        public void onStart() {

            Log.d(TAG, "starting ... ");
            _TestStartTime = System.currentTimeMillis();

        }

        @Override
        public void onStop() {


            Log.d(TAG, "stoping ...");

        }

        @Override
        public void onVideoStreamInfo(int width, int height) {

            String s = String.format("Video Stream info width %d height %d \n", width, height);

            Log.d(TAG, s);

            Log.d(TAG, "onVideoStreamInfo spend time " + (System.currentTimeMillis() - _TestStartTime));

        }

        @Override
        public void onAndroidBufferQueueCount(int count) {
        }

        @Override
        public void onProgress(long timeMs) {

            String s = String.format("progress %d\n", timeMs);

            Log.d(TAG, "onProgress spend time " + (System.currentTimeMillis() - _TestStartTime));

        }
    };


    /**
     * Polls the stream status in a loop: one polling request, then sixty one-second sleeps, so
     * about one request a minute. The shared counter i lets stopLive() and start() end the current
     * wait early. The thread's own handler turns poll replies into LIVE_STATUS messages for the
     * activity's handler.
     */
    public class LiveStatusThread extends Thread {

        public static final int LIVE_STATUS = 5002;
        private Context mContext;
        private String live_id;
        /**
         * isStop ends the loop at the next cycle check, and isRun stays true while run() is
         * looping.
         */
        private boolean isStop = false;
        private boolean isRun = false;

        /**
         * This field hides the activity's handler inside the thread class; the activity's handler
         * is reached through sendhandler.
         */
        HTTPHandler handler = new HTTPHandler() {
            @Override
            public void success(JSONObject response, int request) {

                switch (request) {

                    case 54:
                        try {
                            // Code "1" posts nothing. Any other code is wrapped with status "1010"
                            // and sent as LIVE_STATUS.
                            if (!"1".equals(response.getString("code"))) {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("status", "1010");
                                jsonObject.put("code", response.getString("code"));
                                android.os.Message msg = new android.os.Message();
                                msg.what = LIVE_STATUS;
                                msg.obj = jsonObject;
                                sendhandler.sendMessage(msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;


                }
            }

            @Override
            public void failed(JSONObject response, int request) {
                try {
                    Toast.makeText(mContext, response.getString("info"), Toast.LENGTH_SHORT)
                            .show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void loginFailed(JSONObject response, int request) {
                // Calls the enclosing activity's logout().
                logout();
            }
        };

        private Handler sendhandler;

        public LiveStatusThread(Context context, String live_id, Handler handler) {
            mContext = context;
            this.live_id = live_id;
            this.sendhandler = handler;
        }

        @Override
        public void run() {
            super.run();
            /*
            检测直播
             */


            isRun = true;
            // isStop is checked only between cycles. An InterruptedException skips one sleep but
            // does not end the loop.
            while (!isStop) {
                OtherHTTPRequest otherHTTPRequest = new OtherHTTPRequest();
                otherHTTPRequest.polling(CacheTool.get("token"), live_id, handler);

                // i is a field, not a local, so stopLive() and start() can move it from other
                // threads.
                for (i = 0; i < (60); i++) {
                    try {
                        sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            isRun = false;
        }

        private int i = 0;

        /**
         * If the thread is mid-wait at i = 20, setting i to 60 fails the next loop check after the
         * current one-second sleep, and the thread then ends because isStop is set.
         */
        public void stopLive() {
            isStop = true;
            i = 60;

        }

        /**
         * While run() is still looping, this clears isStop and jumps the wait to its end, so the
         * next poll goes out within about a second. Otherwise it starts the thread.
         */
        @Override
        public synchronized void start() {
            if (isRun) {
                isStop = false;
                i = 60;
            } else {
                super.start();
            }
        }
    }

    /**
     * Updated in surfaceCreated and surfaceChanged; surfaceDestroyed leaves it as it is.
     */
    private Surface _Surface;
    QuPlayerExt mQuPlayer;
    private Handler _Handler;
    private long _TestStartTime;


    /**
     * Sets isStartLive first, then attaches the listeners and the current surface before the
     * source is set and started, so the first onStart and any error reach this activity. Looping
     * is turned on before prepare().
     */
    private void startPlayLive(String url) {

        isStartLive = true;
        mQuPlayer.setErrorListener(_ErrorListener);
        mQuPlayer.setInfoListener(_InfoListener);
        mQuPlayer.setSurface(_Surface);


        DataSpec spec = new DataSpec(url, 1);
        mQuPlayer.setDataSource(spec);

        mQuPlayer.setLooping(true);
        mQuPlayer.prepare();
        mQuPlayer.start();

    }

    /**
     * Sends the close request for live_id with "2" through handler, so a failure shows the reply's
     * info as a toast.
     */
    private void exitLive() {
        LiveHTTPRequest liveHTTPRequest = new LiveHTTPRequest();
        liveHTTPRequest.closeLive(CacheTool.get("token"), live_id, "2", handler);
    }


    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        _Surface = holder.getSurface();
        MyLog.e(TAG, "  surfaceCreated");

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        _Surface = holder.getSurface();
        MyLog.e(TAG, "  surfaceChanged");

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        MyLog.e(TAG, "  surfaceDestroyed");
    }


    /**
     * Undoes every acquire() from onResume, because the lock is not reference counted.
     */
    @Override
    protected void onPause() {
        super.onPause();
        wakeLock.release();
    }

    /**
     * The close request and leaving the room happen only if playback started. Pending restarts are
     * removed before stop() and dispose(), so no queued _Restart can act on the disposed player.
     * The poller and the push strip are stopped after that.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isStartLive) {
            exitLive();
            exitChatRoom();
        }

        _Handler.removeCallbacks(_Restart);
        mQuPlayer.stop();
        mQuPlayer.dispose();

        statusThread.stopLive();
        pushClassList.dimiss();

    }


    /**
     * On the first resume after creation, isStartLive is still false because the URL reply comes
     * later. On later resumes after playback has started, recreate() rebuilds the activity:
     * onDestroy closes the stream and the room, and init() fetches the URL again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        wakeLock.acquire();
        if (isStartLive) {
            MyLog.e("YKTEXT", "重启播放");
            recreate();
        }
        pushClassList.start();

    }


    /**
     * Called from the receive listener for type "2" messages.
     */
    private void addPushClassList(ClassEntity classEntity) {
        pushClassList.addClass(classEntity);
    }


    private LiveStatusThread statusThread;


    /**
     * Tapping the root layout only hides the keyboard.
     */
    @OnClick(R.id.activity_play_live)
    void clickSuface(View view) {
        Tool.recycleKeyboard(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key opens the same exit dialog as the back button, and returning true stops the
        // default finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            clickBack(null);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

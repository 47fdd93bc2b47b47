/*
 * Shows one discussion post with a paged list of its comments, and lets the user like the post,
 * comment, reply, copy text, delete their own comments or the post, share it, and follow its
 * topic. Intent extras seed the post entity so the header shows at once. A pull-to-refresh calls
 * getData, whose response in handler rebuilds the shared entities list behind the adapter. Write
 * requests report to httpHandler, which adjusts counts and the list locally. Before most changes
 * backRefresh stores the current post as this activity's result, so the caller gets the newest
 * state whenever the screen closes.
 */
package com.beldavex.app.DynamicModule.Activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.BallPulseView;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.beldavex.app.Base.Activity.BaseActivity;
import com.beldavex.app.Base.HTTPHandler;
import com.beldavex.app.DynamicModule.Adapter.DynamicInfoAdapter;
import com.beldavex.app.DynamicModule.Moduel.DynamicTopicEntity;
import com.beldavex.app.Entity.BasePageEntity;
import com.beldavex.app.Entity.CommentEntity;
import com.beldavex.app.HTTP.CommentHTTPRequest;
import com.beldavex.app.HTTP.GroupHTTPRequest;
import com.beldavex.app.HTTP.VtwoPlanHTTPRequest;
import com.beldavex.app.HTTP.WebPageHTTPRequest;
import com.beldavex.app.PlanModule.Activity.HonActivity;
import com.beldavex.app.PlanModule.Fragment.PlanDynamicListFragment;
import com.beldavex.app.Public.Activity.PicturePreviewActivity;
import com.beldavex.app.Public.Activity.ScanActivity;
import com.beldavex.app.Public.View.MenuView;
import com.beldavex.app.Public.WebHandler;
import com.beldavex.app.R;
import com.beldavex.app.Tools.CacheTool;
import com.beldavex.app.Tools.DialogTool;
import com.beldavex.app.Tools.ShareTool;
import com.beldavex.app.Tools.Tool;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评论列表和文件列表
 */
public class DynamicInfoActivity extends BaseActivity {

    /**
     * Extra keys read in init; the post itself must arrive as a JSON string under JS_MSG, the ids
     * as plain strings.
     */
    public static final String S_ID = "plan_id";
    public static final String S_TASK_ID = "task_id";
    public static final String S_DISCUS_ID = "id";
    public static final String JS_MSG = "msg";
    public static final String BO_IS_EVALUATION = "isEvaluation";

    @BindView(R.id.zan_text)
    TextView zan_text;
    @BindView(R.id.pingjia_num)
    TextView pingjia_num;
    @BindView(R.id.zan_img)
    ImageView zan_img;
    @BindView(R.id.recylerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.tab_right)
    ImageView tab_right;
    @BindView(R.id.good_btn)
    Button good_btn;
    @BindView(R.id.edit_layout)
    RelativeLayout edit_layout;
    @BindView(R.id.edit)
    EditText editText;


    DynamicInfoAdapter adapter;
    LinearLayoutManager layoutManager;

    /**
     * Mirrors the post's sign_type being "1"; zanStatus draws it, and it must be refreshed
     * whenever sign_type is reloaded.
     */
    private boolean isZan = false;
    private boolean isEvaluation = true;//是否已关注话题

    /**
     * Offset of the page being requested; 0 means first page, which the success handler uses to
     * decide whether to clear the list and reload the header.
     */
    private int startNum = 0;//起始位置
    private int lengthNum = 10;//每页显示的条数

    private DynamicTopicEntity discussEntity;
    private String discus_id;
    private String plan_id;
    private String task_id;

    /**
     * The same list instance is handed to the adapter, so changing it and calling
     * notifyDataSetChanged updates the rows; adapter callbacks index into it.
     */
    private List<CommentEntity> entities;

    @Override
    public int getContentViewId() {
        return R.layout.activity_dynamic_info2;
    }

    @Override
    public void init() {
        httpHandler.setLoading(this, true);
        discus_id = getIntent().getStringExtra(S_DISCUS_ID);
        plan_id = getIntent().getStringExtra(S_ID);
        task_id = getIntent().getStringExtra(S_TASK_ID);
        isEvaluation = getIntent().getBooleanExtra(BO_IS_EVALUATION,true);
        // If the extra is not valid JSON the exception is caught and an empty object is used,
        // leaving the entity's fields unfilled.
        JSONObject msg = new JSONObject();
        try {
            msg = new JSONObject(getIntent().getStringExtra(JS_MSG));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        discussEntity = new DynamicTopicEntity(msg);
        // Header values from the intent are shown before the network answers and are overwritten
        // by the first page response.
        isZan = "1".equals(discussEntity.getSign_type());
        zan_text.setText(discussEntity.getVdiscus_DiscAgrees());
        zanStatus();
        pingjia_num.setText(discussEntity.getVdiscus_numbers());

        // The delete-post button is offered only when usertype is "1".
        if ("1".equals(discussEntity.getUsertype()))
            tab_right.setVisibility(View.VISIBLE);
        else tab_right.setVisibility(View.GONE);
        entities = new ArrayList<>();
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Adapter callbacks pass -1 for the post itself and a list index for a comment, as the
        // replyClick and textLongClick branches show.
        adapter = new DynamicInfoAdapter(this, discussEntity, entities);
        recyclerView.setAdapter(adapter);
        ProgressLayout headerView = new ProgressLayout(this);
        headerView.setColorSchemeColors(0xff4cc15e);
        BallPulseView ballPulseView = new BallPulseView(this);
        ballPulseView.setAnimatingColor(0xff4cc15e);
        refreshLayout.setHeaderView(headerView);
        refreshLayout.setBottomView(ballPulseView);
        refreshLayout.setOverScrollRefreshShow(false);
        refreshLayout.setFloatRefresh(true);
        refreshLayout.setEnableOverScroll(false);
        // Load-more stays off until the first refresh turns it on; the response turns it off again
        // when a short page arrives.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout materialRefreshLayout) {
                refreshLayout.setEnableLoadmore(true);
                startNum = 0;
                getData(startNum, lengthNum);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout materialRefreshLayout) {
                // The step matches lengthNum (10); changing one without the other would make pages
                // overlap or skip comments.
                startNum += 10;
                getData(startNum, lengthNum);
            }
        });
        // No other call in init loads data, so this start of the refresh is what fetches the first
        // page through onRefresh.
        refreshLayout.startRefresh();
        adapter.setItemClickListener(new DynamicInfoAdapter.ItemClickListener() {
            @Override
            public void imgClick(List<String> importImage, int postion) {
                PicturePreviewActivity.comeOnPicturePreviewActivity(DynamicInfoActivity.this, importImage, false, postion);
            }

            @Override
            public void fileClick(List<DynamicTopicEntity.Accessory> entityAccessories, int postion) {
                // Users who have not followed the topic get the follow prompt instead of the file.
                if (!isEvaluation) {//未关注话题
                    addDyanmicDialog();

                }else{
                    DynamicTopicEntity.Accessory accessory = entityAccessories.get(postion);
                    // Lower-casing lets "PDF" match; document and archive types open
                    // FileCheckActivity, and every other type, the image extensions included,
                    // shares the default body that opens ScanActivity.
                    switch (accessory.getType().toLowerCase()) {
                        case "ppt":
                        case "pptx":
                        case "word":
                        case "doc":
                        case "docx":
                        case "pdf":
                        case "txt":
                        case "xls":
                        case "xlsx":
                        case "rar":
                        case "zip": {
                            Intent intent = new Intent(DynamicInfoActivity.this, FileCheckActivity.class);
                            intent.putExtra("title", accessory.getName());
                            intent.putExtra("id", accessory.getId());
                            intent.putExtra("url", accessory.getUrl());
                            intent.putExtra("size",accessory.getSize());
                            startActivity(intent);
                        }
                        break;
                        case "jpg":
                        case "bmp":
                        case "png":
                        case "jpeg":
                        case "gif":
                        case "psd":
                        case "tiff":
                        default: {
                            Intent intent = new Intent(DynamicInfoActivity.this, ScanActivity.class);
                            intent.putExtra("from", "plan");
                            startActivity(intent);
                        }
                        break;
                    }
                }
            }

            @Override
            public void replyClick(View view, int postion) {
                // -1 is the post, so a new top-level comment with an empty reply target; own
                // comments ("me" is "1") get a delete menu, others open a reply aimed at that
                // author's user_id_publish.
                if (postion == -1) {
                    inputText("请输入你的回答", true, "");
                } else {
                    if ("1".equals(entities.get(postion).getMe())) {
                        List<String> strings = new ArrayList<>();
                        strings.add("删除评论");
                        MenuView menuView = new MenuView(DynamicInfoActivity.this, strings);
                        menuView.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                        menuView.setOnMenuClick(new MenuView.OnMenuClick() {
                            @Override
                            public void click(View view) {
                                // The tag is the index of the chosen entry in the strings list.
                                switch ((int) view.getTag()) {
                                    case 0: {
                                        // rmNum tells httpHandler's 47 branch which row to drop
                                        // when the delete succeeds; backRefresh runs first so the
                                        // result is set even if the user leaves.
                                        rmNum = postion;
                                        backRefresh();
                                        WebPageHTTPRequest request = new WebPageHTTPRequest();
                                        request.getWebPageDeleteReviews(CacheTool.get("token"), entities.get(postion).getComment_id(), httpHandler);
                                    }
                                    break;
                                }
                            }
                        });
                    } else {
                        inputText("回复" + entities.get(postion).getAgency_name(), true, entities.get(postion).getUser_id_publish());
                    }
                }
            }

            @Override
            public void zanClick(int postion, boolean isZan) {
                backRefresh();
                Tool.recycleKeyboard(DynamicInfoActivity.this);
                CommentHTTPRequest request = new CommentHTTPRequest();
                // The reply goes to handler, whose success only acts on what 72, so the comment
                // row is not changed locally here.
                request.praise(CacheTool.get("token"), plan_id, entities.get(postion).getComment_id(), handler);
            }

            @Override
            public void huifuImgClick(List<String> list, int position, int huifuPositino) {
                PicturePreviewActivity.comeOnPicturePreviewActivity(DynamicInfoActivity.this, list, false, position);
            }

            @Override
            public void textLongClikc(View view, int position) {
                if (!isEvaluation) {//未关注话题
                    addDyanmicDialog();
                } else {
                    List<String> strings = new ArrayList<>();
                    // type records which second entry was added (1 comment on post, 2 delete own
                    // comment, 3 reply); finalType copies it because the anonymous listener can
                    // only capture an effectively final local.
                    int type = 0;
                    strings.add("复制文字");
                    if (position == -1) {
                        strings.add("评论");
                        type = 1;
                    } else if ("1".equals(entities.get(position).getMe())) {
                        strings.add("删除评论");
                        type = 2;
                    } else {
                        strings.add("回复");
                        type = 3;
                    }
                    MenuView menuView = new MenuView(DynamicInfoActivity.this, strings);
                    menuView.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                    int finalType = type;
                    menuView.setOnMenuClick(new MenuView.OnMenuClick() {
                        @Override
                        public void click(View view) {
                            switch ((int) view.getTag()) {
                                case 0: {
                                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                    // Index -1 copies the post body, anything else the comment
                                    // text.
                                    if (position == -1)
                                        cmb.setText((discussEntity.getDiscus_comment()));
                                    else cmb.setText(entities.get(position).getComment_content());
                                    Toast.makeText(DynamicInfoActivity.this, "复制成功", Toast.LENGTH_SHORT).show();
                                }
                                break;
                                case 1: {
                                    if (finalType == 1) {
                                        inputText("请输入你的回答", true, "");
                                    } else if (finalType == 2) {
                                        //删除评论
                                        rmNum = position;
                                        backRefresh();
                                        WebPageHTTPRequest request = new WebPageHTTPRequest();
                                        request.getWebPageDeleteReviews(CacheTool.get("token"), entities.get(position).getComment_id(), httpHandler);
                                    } else if (finalType == 3) {
                                        inputText("回复" + entities.get(position).getAgency_name(), true, entities.get(position).getUser_id_publish());
                                    }
                                }
                                break;
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Numbers are sent as strings; the answer arrives in handler.
     */
    public void getData(int startNum, int lengthNum) {
        CommentHTTPRequest request = new CommentHTTPRequest();
        request.detail_detail(CacheTool.get("token"), plan_id, task_id, discus_id, startNum + "", lengthNum + "", handler);
    }

    WebHandler handler = new WebHandler() {
        @Override
        public void success(JSONObject jsonObject, int what) {
            switch (what) {
                case 72: {
                    try {
                        // Both are finished because either a refresh or a load-more may be the one
                        // running.
                        refreshLayout.finishRefreshing();
                        refreshLayout.finishLoadmore();
                        JSONArray data = Tool.getJSONArray(jsonObject, "data");
                        // Only the first page rewrites the header, the like state and the follow
                        // flag from groupstatus, so a later page cannot undo local changes to
                        // them.
                        if (startNum == 0) {
                            entities.clear();
                            discussEntity.updata(Tool.getJSONObject(jsonObject, "discusinfo"));
                            discussEntity.setTask_name(discussEntity.getTitle());
                            isZan = "1".equals(discussEntity.getSign_type());
                            zan_text.setText(discussEntity.getVdiscus_DiscAgrees());
                            isEvaluation = Tool.getJSONString(jsonObject, "groupstatus").equals("1");
                            // plan_id is taken from the response when the intent had none, because
                            // likes, following and the share link all use it.
                            if (plan_id == null || "".equals(plan_id))
                                plan_id = Tool.getJSONString(jsonObject, "planid");
                            zanStatus();
                            pingjia_num.setText(discussEntity.getVdiscus_numbers());
                        }
                        // Fewer than 10 rows marks the last page: with 25 comments the pages hold
                        // 10, 10 and 5, and the third turns load-more off and lets the list
                        // overscroll.
                        if (data.length() < 10) {
                            refreshLayout.setEnableLoadmore(false);
                            recyclerView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
                        } else {
                            refreshLayout.setEnableLoadmore(true);
                            recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
                        }
                        for (int i = 0; i < data.length(); i++) {
                            CommentEntity entity = new CommentEntity(data.getJSONObject(i));
                            entities.add(entity);
                        }
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
        }

        @Override
        public void failed(JSONObject jsonObject, int what) {
            // A failed page rolls the offset back, e.g. 20 becomes 10, so the next load-more asks
            // for 20 again.
            if (what == 72 && startNum > 0) startNum -= 10;
            try {
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                Toast.makeText(DynamicInfoActivity.this, jsonObject.getString("info"), Toast.LENGTH_SHORT).show();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void loginFailed(JSONObject jsonObject, int what) {
            logout();
        }
    };

    /**
     * Sent as msg in the result; switched to 1 after the post is deleted or the topic followed,
     * and not reset afterwards.
     */
    private int backRefreshMsg = 2;

    /**
     * Wraps the current post and backRefreshMsg in a BasePageEntity through BaseActivity's
     * setPagerEntity, then marks the result RESULT_OK with getPagerIntent.
     */
    private void backRefresh() {
        BasePageEntity entity = new BasePageEntity();
        entity.setMsg(backRefreshMsg);
        entity.setObject(discussEntity);
        setPagerEntity(entity);
        setResult(RESULT_OK, getPagerIntent());
    }

    @OnClick(R.id.return_btn)
    void backClick(View view) {
        finish();
    }

    @OnClick(R.id.zan_layout)
    void zanClick(View view) {
        // Optimistic toggle: with "5" likes and not liked the count becomes "6" and sign_type "1";
        // when liked it becomes "4" and "0".
        int i = Integer.valueOf(discussEntity.getVdiscus_DiscAgrees());
        if (!isZan) {
            i++;
            discussEntity.setVdiscus_DiscAgrees(i + "");
            discussEntity.setSign_type("1");
        } else {
            i--;
            discussEntity.setSign_type("0");
            discussEntity.setVdiscus_DiscAgrees(i + "");
        }

        // Static flag on the list fragment, set whenever this screen changes counts or content.
        PlanDynamicListFragment.isUpdata = true;
        zan_text.setText(discussEntity.getVdiscus_DiscAgrees());
        GroupHTTPRequest request = new GroupHTTPRequest();
        request.praise(CacheTool.get("token"), plan_id, discussEntity.getDiscus_id(), handler);
        // backRefresh runs after the entity is updated so the result carries the new count; isZan
        // flips last so zanStatus draws the new state.
        backRefresh();
        isZan = !isZan;
        zanStatus();
    }

    /**
     * Chooses the icon and text color from isZan; call it after every change to isZan.
     */
    private void zanStatus() {
        if (isZan) {
            zan_img.setImageResource(R.mipmap.accept_g);
            zan_text.setTextColor(0xff4cc15e);
        } else {
            zan_img.setImageResource(R.mipmap.accept);
            zan_text.setTextColor(0xff9d9d9d);
        }
    }

    @OnClick(R.id.pingjia_layout)
    void pingjiaClick(View view) {
        inputText("请输入你的回答", true, "");
    }

    @OnClick(R.id.share_layout)
    void shareClick(View view) {
        if (!isEvaluation) {
            addDyanmicDialog();
        } else {
            // The share link carries discus_id, plan_id and task_id as query parameters; onResult
            // logs an analytics event per target platform.
            final String title = discussEntity.getAgency_name() + "的PASS学习动态";
            String content = discussEntity.getDiscus_comment();
            String url = "https://share.example/M/Comment/demo?share=h5&discus_id=" + discussEntity.getDiscus_id();
            ShareTool.show(this, title, content, "", url + "&plan_id=" + plan_id + "&task_id=" + task_id, new UMShareListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {

                }

                @Override
                public void onResult(SHARE_MEDIA share_media) {
                    switch (share_media) {
                        case QQ:
                            MobclickAgent.onEvent(DynamicInfoActivity.this, "Task_QQ_share");
                            break;
                        case WEIXIN:
                            MobclickAgent.onEvent(DynamicInfoActivity.this, "Task_WEIXIN_share");
                            break;
                        case WEIXIN_CIRCLE:
                            MobclickAgent.onEvent(DynamicInfoActivity.this, "Task_WEIXIN_CIRCLE_share");
                            break;
                        case QZONE:
                            MobclickAgent.onEvent(DynamicInfoActivity.this, "Task_QZONE_share");
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                    if (throwable.getMessage().indexOf("2008") != -1)
                        Toast.makeText(DynamicInfoActivity.this, "程序未安装", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media) {

                }
            });
        }

    }

    @OnClick(R.id.send_btn)
    void sendClick(View view) {
        // Only an exactly empty string is refused; text made only of spaces is sent.
        if ("".equals(editText.getText().toString())) {
            Toast.makeText(DynamicInfoActivity.this, "内容不能为空", Toast.LENGTH_SHORT).show();
        } else {
            showLoading("");
            WebPageHTTPRequest request = new WebPageHTTPRequest();
            // The reply target comes from the EditText's tag, and an empty string is sent when
            // there is none.
            String upId = (String) editText.getTag();
            if (upId == null) upId = "";
            backRefresh();
            request.getWebPageSendReview(CacheTool.get("token"), plan_id, discus_id, editText.getText().toString(), upId, httpHandler);
        }
    }

    /**
     * Index of the comment awaiting deletion, -1 when none is pending.
     */
    int rmNum = -1;

    @OnClick(R.id.tab_right)
    void clickTabRight(View view) {
        List<String> strings = new ArrayList<>();
        strings.add("删除动态");
        MenuView menuView = new MenuView(DynamicInfoActivity.this, strings);
        menuView.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        menuView.setOnMenuClick(new MenuView.OnMenuClick() {
            @Override
            public void click(View view) {
                switch ((int) view.getTag()) {
                    case 0: {
                        // Success arrives as 46 in httpHandler, which finishes the screen.
                        backRefresh();
                        WebPageHTTPRequest request = new WebPageHTTPRequest();
                        request.getWebPageDeleteDynamic(CacheTool.get("token"), discus_id, httpHandler);
                    }
                    break;
                }
            }
        });
    }

    /**
     * Hides the inline editor and opens HonActivity as the composer for request 10010, unless the
     * user has not followed and show is true; every call here passes true.
     */
    private void inputText(String hint, boolean show, String reply) {
        edit_layout.setVisibility(View.GONE);
        if (!isEvaluation && show) {
            addDyanmicDialog();
        } else {
            Intent intent = new Intent(this, HonActivity.class);
            intent.putExtra("id", discus_id);

            // "from" becomes "dynamicInfo" when this screen was opened from "wenda" or when the
            // hint starts with the reply prefix, otherwise "dynamic".
            if("wenda".equals(getIntent().getStringExtra("from"))){
                intent.putExtra("from", "dynamicInfo");
            }else{
                intent.putExtra("from", "dynamic");
            }

            if (hint.startsWith("回复"))
                intent.putExtra("from", "dynamicInfo");
            intent.putExtra("type", "plan");
            intent.putExtra("plan_id", plan_id);
            intent.putExtra("complete", "");
            intent.putExtra("task_id", task_id);
            // reply holds the target user's id, empty for a comment on the post itself.
            intent.putExtra("reply", reply);
            intent.putExtra("msg", hint);
            startActivityForResult(intent, 10010);
        }
    }

    /**
     * Handles the write requests; each branch adjusts local state instead of refetching, except 52
     * and 81, which reload the first page.
     */
    HTTPHandler httpHandler = new HTTPHandler() {
        @Override
        public void success(JSONObject jsonObject, int i) {
            switch (i) {
                case 52: {
                    try {
                        // Comment count goes up by one, e.g. "3" to "4"; the list then scrolls to
                        // the top, the editor is cleared and the first page reloads.
                        int num = Integer.valueOf(discussEntity.getVdiscus_numbers());
                        num++;
                        discussEntity.setVdiscus_numbers(num + "");
                        pingjia_num.setText(discussEntity.getVdiscus_numbers());
                        PlanDynamicListFragment.isUpdata = true;
                        MoveToPosition(layoutManager, recyclerView, 0);
                        editText.setText("");
                        refreshLayout.startRefresh();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
                case 47: {
                    try {
                        // Count goes down by one and the row at rmNum is removed by index; rmNum
                        // must have been set before the delete request was sent.
                        int num = Integer.valueOf(discussEntity.getVdiscus_numbers());
                        num--;
                        discussEntity.setVdiscus_numbers(num + "");
                        pingjia_num.setText(discussEntity.getVdiscus_numbers());
                        PlanDynamicListFragment.isUpdata = true;
                        entities.remove(rmNum);
                        adapter.notifyDataSetChanged();
                        rmNum = -1;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
                case 46: {
                    try {
                        PlanDynamicListFragment.isUpdata = true;
                        // msg 1 is set before backRefresh so the caller receives it, then the
                        // screen closes.
                        backRefreshMsg = 1;
                        backRefresh();
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
                case 81: {
                    try {
                        Toast.makeText(DynamicInfoActivity.this, "关注成功", Toast.LENGTH_SHORT).show();
                        // Reloading the first page makes handler read groupstatus again, which
                        // updates isEvaluation after the follow.
                        startNum = 0;
                        getData(startNum, lengthNum);
                        backRefreshMsg = 1;
                        backRefresh();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
        }

        @Override
        public void failed(JSONObject jsonObject, int i
        ) {
            // Stops any running animation and shows the server's "info" text; a response without
            // it throws JSONException, which is caught.
            try {
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                Toast.makeText(DynamicInfoActivity.this, jsonObject.getString("info"), Toast.LENGTH_SHORT).show();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void loginFailed(JSONObject jsonObject, int what) {
            logout();
        }
    };

    /**
     * The left button only closes the dialog; the right one sends the follow request, answered as
     * 81 in httpHandler.
     */
    private void addDyanmicDialog() {
        DialogTool dialogTool = new DialogTool(this);
        dialogTool.setOnClick(new DialogTool.OnClick() {
            @Override
            public void clickLeft() {

            }

            @Override
            public void clickRight() {
                addGroup();
            }
        });
        dialogTool.show("您还未关注该话题，只有关注后才可操作", "关闭", "关注话题");
    }


    private void addGroup() {
        showLoading("");
        VtwoPlanHTTPRequest request = new VtwoPlanHTTPRequest();
        request.addGroup(CacheTool.get("token"), plan_id, httpHandler);
    }

    /**
     * 使RecyclerView滚动到指定位置
     *
     * @param manager       列表的布局管理器
     * @param mRecyclerView 要滚动的列表
     * @param n             要置顶的位置
     */
    public void MoveToPosition(LinearLayoutManager manager, RecyclerView mRecyclerView, int n) {
        // With an empty list both positions are -1 (NO_POSITION), so n = 0 falls to the last
        // branch and scrollToPosition(0) runs.
        int firstItem = manager.findFirstVisibleItemPosition();
        int lastItem = manager.findLastVisibleItemPosition();
        // When n is above the first visible row, scrollToPosition is enough.
        if (n <= firstItem) {
            mRecyclerView.scrollToPosition(n);
        } else if (n <= lastItem) {
            // A visible target is child n - firstItem, e.g. first 3 and n 5 gives child 2, and
            // scrolling by its top moves it to the top edge.
            int top = mRecyclerView.getChildAt(n - firstItem).getTop();
            mRecyclerView.scrollBy(0, top);
        } else {
            mRecyclerView.scrollToPosition(n);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            refreshLayout.startRefresh();
            backRefresh();
        }
    }
}

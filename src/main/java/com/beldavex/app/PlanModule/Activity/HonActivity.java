/*
 * Runs a compose screen where the user writes text, optionally picks images from the gallery or
 * camera, and sends it either as a dynamic post or as a review, depending on the "type" and "from"
 * intent extras. init reads the extras into plan_id, task_id, complete and the titles, and the
 * save click sends the request with the shared handler. The handler's success branch either
 * finishes with a refresh result or starts an image upload that reports back through the same
 * handler. imgList holds the picked paths for display and upload and is rebuilt from selectList.
 * The global layout listener and two flags decide when the emoji panel replaces the soft keyboard.
 */
package com.beldavex.app.PlanModule.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.beldavex.app.Base.Activity.BaseActivity;
import com.beldavex.app.Base.HTTPHandler;
import com.beldavex.app.BaseApplication;
import com.beldavex.app.Entity.BasePageEntity;
import com.beldavex.app.HTTP.WebPageHTTPRequest;
import com.beldavex.app.MallModule.adapter.HonImgAdapter;
import com.beldavex.app.PlanModule.Fragment.PlanDynamicListFragment;
import com.beldavex.app.PlanModule.View.GifView.EmojiViewPage;
import com.beldavex.app.R;
import com.beldavex.app.Tools.BitmapTool;
import com.beldavex.app.Tools.CacheTool;
import com.beldavex.app.Tools.MyLog;
import com.beldavex.app.Tools.Tool;
import com.beldavex.app.Tools.UploadImage;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HonActivity extends BaseActivity {

    /**
     * Sent unchanged with the dynamic request; a missing intent extra becomes "" rather than null.
     */
    private String complete = "";
    /**
     * Only "discuss" and "plan" types assign plan_id and task_id; any other type leaves both as
     * "".
     */
    private String plan_id = "";
    private String task_id = "";
    private String title = "";
    private String type = "";
    /**
     * 用来判断内容框 输入表情按钮输入的状态
     */
    private boolean isEmojiBtnClick = false;
    /**
     * 用来显示键盘状态
     */
    private boolean isShwoInputKey = true;
    @BindView(R.id.contentView)
    RelativeLayout contentView;
    @BindView(R.id.edit)
    EditText editText;
    @BindView(R.id.title)
    TextView titleView;
    @BindView(R.id.tab_center)
    TextView tab_center;
    @BindView(R.id.imgRecyclerView)
    RecyclerView imgRecyclerView;
    @BindView(R.id.text_num)
    TextView text_num;
    @BindView(R.id.emojiViewPage)
    EmojiViewPage emojiViewPage;
    /**
     * Each index must match the same index in selectList, because the delete click removes the
     * same position from both lists.
     */
    private List<String> imgList;
    private HonImgAdapter honImgAdapter;
    /**
     * Passed back to the picker as its preselection, so reopening the gallery shows the current
     * picks.
     */
    private List<LocalMedia> selectList;


    /**
     * Analytics parameters sent in onDestroy; "isFinish" is added only after a successful dynamic
     * send.
     */
    private HashMap<String, String> agent;


    @Override
    public int getContentViewId() {
        return R.layout.activity_hon;
    }


    @Override
    public void init() {
        super.init();
        handler.setLoading(this, true);

        agent = new HashMap<>();

        imgList = new ArrayList<>();
        selectList = new ArrayList<>();

        // The "msg" extra is used twice: as the topic title for "discuss", and as the hint when
        // opened from "dynamicInfo".
        title = getIntent().getStringExtra("msg");
        type = getIntent().getStringExtra("type");

        complete = getIntent().getStringExtra("complete");
        if (complete == null) {
            complete = "";
        }

        if ("discuss".equals(type)) {
            titleView.setText("#" + title);
            titleView.setVisibility(View.VISIBLE);
            task_id = getIntent().getStringExtra("task_id");
            plan_id = "0";
        } else if ("plan".equals(type)) {
            titleView.setVisibility(View.GONE);
            task_id = "0";
            plan_id = getIntent().getStringExtra("plan_id");
        }

        // TaskInfoActivity.activity is a static reference that may be null when that screen is
        // gone, so it is checked before the refresh.
        if ("last".equals(getIntent().getStringExtra("from")) && TaskInfoActivity.activity != null) {
            TaskInfoActivity.activity.updataView(1);
        }

        agent.put("type", type);
        agent.put("task_id", task_id);
        agent.put("plan_id", plan_id);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts UTF-16 chars of the text, so five typed characters show "5/20000".
                text_num.setText(s.toString().length() + "/20000");
            }
        });
        // The emoji panel gets the edit box before the keyboard listener starts, so emoji taps
        // have a target from the first layout pass.
        emojiViewPage.setEditText(editText);
        inputKeyCallBack();
        initImgRecyclerView();

        // The "from" extra picks the hint and header; from "dynamicInfo", a "msg" equal to the
        // answer prompt gives the answer header, and any other "msg" gives the reply header.
        if ("dynamicInfo".equals(getIntent().getStringExtra("from"))) {
            editText.setHint(getIntent().getStringExtra("msg"));
            if ("请输入你的回答".equals(getIntent().getStringExtra("msg"))) {
                tab_center.setText("回答");
            } else {
                tab_center.setText("回复");
            }
        } else if ("wenda".equals(getIntent().getStringExtra("from"))) {
            editText.setHint("请输入你的问题（你可以在这里寻资料，问经验，找答案）");
            tab_center.setText("提问");
        } else if ("dynamic".equals(getIntent().getStringExtra("from"))) {
            tab_center.setText("评论");
            editText.setHint("说点什么吧");
        }
    }

    /**
     * Shared by every request and upload from this screen; success switches on the request code
     * passed back as msg.
     */
    HTTPHandler handler = new HTTPHandler() {
        @Override
        public void success(JSONObject data, int msg) {
            switch (msg) {
                case 44://发布动态
                    agent.put("isFinish", "finish");
                    if ("last".equals(getIntent().getStringExtra("from")) || "plan".equals(getIntent().getStringExtra("from"))) {
                        if (TaskInfoActivity.activity != null) {
                            TaskInfoActivity.activity.updataView(1);
                            PlanDynamicListFragment.isUpdata = true;
                        }
                    }

                    // With images the screen stays open: putImg uploads them and hands this
                    // handler to the uploader for the completion callback.
                    if (imgList.size() > 0) {
                        putImg(data);
                    } else {
                        // Both branches set the same refresh result; a type that is neither still
                        // finishes, but sets no result.
                        if ("plan".equals(type)) {
                            setBackRefresh();
                            setResult(RESULT_OK, refershIntent);
                        } else if ("discuss".equals(type)) {
                            setBackRefresh();
                            setResult(RESULT_OK, refershIntent);
                        }
                        finish();
                    }
                    break;
                case 14://发布评论
                    setBackRefresh();
                    setResult(RESULT_OK, refershIntent);
                    finish();
                    break;
                case 52://上传图片
                    if (imgList.size() > 0) {
                        // The label starts at 1/N; after that putFinish shows position + 1, so
                        // position 1 of 3 shows "2/3".
                        showLoading("图片上传中 " + 1 + "/" + imgList.size());
                        UploadImage uploadImage;
                        uploadImage = new UploadImage(HonActivity.this, CacheTool.get("token"));
                        // Files for this branch go under the "comment" project in a folder named
                        // after the "commentid" returned by the server.
                        uploadImage.setProjectName("comment")
                                .setFolderName(Tool.getJSONString(data, "commentid"))
                                .setFileName(null);
                        uploadImage.setUrlList(imgList);
                        uploadImage.setFinish(new UploadImage.PutFinishListener() {
                            @Override
                            public void putFinish(int poistion) {
                                showLoading("图片上传中 " + (poistion + 1) + "/" + imgList.size());
                            }

                            @Override
                            public void allFinish() {
                            }

                            @Override
                            public void updateProgress(int poistion, int progress) {
                                MyLog.e("YK", "poistion:" + poistion + " updateProgress:" + progress);
                            }
                        });

                        uploadImage.putFinishCallBack("2", Tool.getJSONString(data, "commentid"), handler);
                        uploadImage.start();

                    } else {
                        setBackRefresh();
                        setResult(RESULT_OK, refershIntent);
                        finish();
                    }
                    break;
            }
        }

        @Override
        public void failed(JSONObject data, int msg) {
            // Re-enables the send button that cilckSave disables on the dynamic path, so the user
            // can retry.
            findViewById(R.id.tab_right).setClickable(true);
            try {
                // If the response has no "info" key, the JSONException is caught and no toast
                // appears.
                Toast.makeText(HonActivity.this, data.getString("info"), Toast.LENGTH_SHORT).show();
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
     * Marks the page entity with msg 1 before the result is set, so the screen that receives it
     * knows to reload.
     */
    private void setBackRefresh() {
        BasePageEntity entity = new BasePageEntity();
        entity.setMsg(1);
        setPagerEntity(entity);
    }


    //监听软键盘的弹出与收回
    private void inputKeyCallBack() {
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // A height gap above 300 px between the root view and the content counts as the
                // keyboard being open; root 1920 and content 1100 gives 820, so open.
                if (contentView.getRootView().getHeight() - contentView.getHeight() > 300) {
                    MyLog.e("YK", " 键盘弹出 ");
                    isShwoInputKey = true;
                    // When the emoji button started this layout change, the panel is left as it is
                    // rather than hidden.
                    if (!isEmojiBtnClick) {
                        emojiViewPage.setVisibility(View.GONE);
                    }


                } else {
                    MyLog.e("YK", " 键盘收回 ");
                    isShwoInputKey = false;
                    // Shows the panel only after the keyboard has closed, then clears the flag so
                    // later keyboard closes leave the panel hidden.
                    if (isEmojiBtnClick) {
                        emojiViewPage.setVisibility(View.VISIBLE);
                        isEmojiBtnClick = false;
                    }
                }
            }
        });

    }

    private void initImgRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        imgRecyclerView.setLayoutManager(layoutManager);
        honImgAdapter = new HonImgAdapter(this, imgList);
        imgRecyclerView.setAdapter(honImgAdapter);

        honImgAdapter.setOnItemClickListener(new HonImgAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View v, int positon) {
                // The same position is removed from both lists so the paths and the picker's
                // preselection stay aligned.
                imgList.remove(positon);
                honImgAdapter.notifyDataSetChanged();

                selectList.remove(positon);
            }
        });
    }

    private void openImg() {
        // Nine images at most, but a single image when opened from "dynamicInfo" or "dynamic".
        int imgNum = 9;
        if ("dynamicInfo".equals(getIntent().getStringExtra("from")) || "dynamic".equals(getIntent().getStringExtra("from"))) {
            imgNum = 1;
        }
        // Request code 188 is handled in onActivityResult, where the result replaces the whole
        // selection.
        PictureSelector.create(HonActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.imgSelect)
                .maxSelectNum(imgNum)
                .minSelectNum(0)
                .imageSpanCount(4)
                .selectionMedia(selectList)
                .selectionMode(2)
                .previewImage(true)
                .isCamera(true)
                .isZoomAnim(true)
                .sizeMultiplier(0.5f)
                .setOutputCameraPath(BaseApplication.IMAGES_FOLDER)
                .isGif(false)
                .previewEggs(true)
                .forResult(188);
    }

    private void openCamera() {
        // Request code 909 is handled in onActivityResult, where camera shots are appended to the
        // current selection.
        PictureSelector.create(HonActivity.this)
                .openCamera(PictureMimeType.ofImage())
                .setOutputCameraPath(BaseApplication.IMAGES_FOLDER)
                .previewImage(true)
                .forResult(909);
    }

    /**
     * 上传图片
     *
     * @param data
     */
    private void putImg(JSONObject data) {
        showLoading("图片上传中 " + 1 + "/" + imgList.size());
        UploadImage uploadImage;
        uploadImage = new UploadImage(HonActivity.this, CacheTool.get("token"));
        // Files go under the "discus" project in a folder named after the "uploadId" from the
        // dynamic response; completion is reported through the handler.
        uploadImage.setProjectName("discus")
                .setFolderName(Tool.getJSONString(data, "uploadId"))
                .setFileName(null);
        uploadImage.setUrlList(imgList);
        uploadImage.setFinish(new UploadImage.PutFinishListener() {
            @Override
            public void putFinish(int poistion) {
                showLoading("图片上传中 " + (poistion + 1) + "/" + imgList.size());
            }

            @Override
            public void allFinish() {
            }

            @Override
            public void updateProgress(int poistion, int progress) {
                MyLog.e("YK", "poistion:" + poistion + " updateProgress:" + progress);
            }
        });
        uploadImage.putFinishCallBack(Tool.getJSONString(data, "uploadId"), handler);
        uploadImage.start();
    }

    @OnClick(R.id.tab_left)
    void clickBack(View v) {
        finish();
    }

    @OnClick(R.id.tab_right)
    void cilckSave(View v) {
        // Only an exactly empty string is rejected; text made only of spaces is sent.
        if ("".equals(editText.getText().toString())) {
            Toast.makeText(this, "内容不能为空", Toast.LENGTH_SHORT).show();
        } else {
            // The review path leaves the send button clickable, while the dynamic path below
            // disables it until failed re-enables it.
            if ("dynamicInfo".equals(getIntent().getStringExtra("from")) || "dynamic".equals(getIntent().getStringExtra("from"))) {
                showLoading("");
                WebPageHTTPRequest request = new WebPageHTTPRequest();
                // A missing "reply" extra is sent as "".
                String reply = getIntent().getStringExtra("reply");
                if (reply == null) {
                    reply = "";
                }
                request.getWebPageSendReview(CacheTool.get("token"), plan_id, getIntent().getStringExtra("id"),
                        editText.getText().toString(),
                        reply,
                        handler);
            } else {
                showLoading("");
                v.setClickable(false);
                WebPageHTTPRequest request = new WebPageHTTPRequest();
                request.getWebPageSendDynamic(CacheTool.get("token"),
                        plan_id,
                        task_id,
                        editText.getText().toString(),
                        imgList.size() > 0 ? "1" : "0",
                        type,
                        complete,
                        handler);
            }
        }
    }

    @OnClick(R.id.contentView)
    void clickScroll(View view) {
        Tool.recycleKeyboard(this);
    }

    @OnClick(R.id.phone_img_btn)
    void clickPhoneImgBtn(View v) {
        openImg();
    }

    @OnClick(R.id.camera_btn)
    void clickCamera(View v) {
        openCamera();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && requestCode == 188) {// 图片选择结果回调
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // The picker was given the old selection, so its result is the full new set and
            // replaces the list.
            this.selectList.clear();
            this.selectList.addAll(selectList);
            updataImgList();
        } else if (resultCode == RESULT_OK && requestCode == 909) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // Camera results are added to the existing picks instead of replacing them.
            for (LocalMedia media : selectList) {
                this.selectList.add(media);
            }
            updataImgList();
        }
    }

    /**
     * Rebuilds imgList from selectList so both stay in the same order, then redraws the
     * thumbnails.
     */
    private void updataImgList() {
        List<String> stringList = new ArrayList<>();
        for (LocalMedia media : this.selectList) {
            stringList.add(media.getPath());
        }
        imgList.clear();
        imgList.addAll(stringList);
        honImgAdapter.notifyDataSetChanged();
    }

    /**
     * 压缩bitmap
     *
     * @param path
     */
    private String CompressionBitmap(String path) {
        Bitmap bitmap = BitmapTool.compressionBitmap(BitmapTool.amendRotatePhoto(path, false, HonActivity.this), 250000);

        long photoSize = BitmapTool.getBitmapSize(bitmap);
        return photoSize > 500000 ? BitmapTool.savePhotoToSD(bitmap, 0.5f, HonActivity.this)
                : BitmapTool.savePhotoToSD(bitmap, 1.0f, HonActivity.this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Logs the analytics event with the agent map on every exit, whether or not anything was
        // sent.
        MobclickAgent.onEvent(this, "HonActivity", agent);
        dismissLoading();
    }

    @OnClick(R.id.emoji_btn)
    void emojiBtnClick(View v) {
        // Set before the checks so the layout listener knows this button caused the keyboard
        // change.
        isEmojiBtnClick = true;
        // Keyboard open and panel hidden: toggling the keyboard closes it, and the layout listener
        // then shows the panel.
        if (isShwoInputKey && emojiViewPage.getVisibility() == View.GONE) {
            //切换软键盘
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        } else if (!isShwoInputKey && emojiViewPage.getVisibility() == View.VISIBLE) {
            // Panel open and keyboard closed: hides the panel and brings the keyboard back.
            emojiViewPage.setVisibility(View.GONE);
            //切换软键盘
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        } else if (!isShwoInputKey && emojiViewPage.getVisibility() == View.GONE) {
            // Neither is showing, so the panel is shown at once with no keyboard change.
            emojiViewPage.setVisibility(View.VISIBLE);
        }

    }
}

/*
 * Lets a user rate a task on one of five levels, pick tags belonging to that level, write a note
 * and optionally attach one photo, then submits the result. init reads task_id, plan_id and a
 * title from the intent and requests the tag lists. The handler's type 61 response fills
 * tabEntities with one list per level, and setTab draws the chosen level's tags as chips.
 * clickSend posts the one-based level, the comma-joined tag ids, the text and an image flag. The
 * type 62 response either uploads the picked image through putImg or closes at once, marking the
 * task screen and dynamic list for refresh. Photo picking and capture go through PermissionManage,
 * whose success callback dispatches on the request code given to addPermission.
 */
package com.beldavex.app.PlanModule.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.andbase.library.util.AbImageUtil;
import com.beldavex.app.Base.Activity.BaseActivity;
import com.beldavex.app.Base.HTTPHandler;
import com.beldavex.app.BaseApplication;
import com.beldavex.app.Entity.TestLearnTabEntity;
import com.beldavex.app.HTTP.ShopingHTTPRequest;
import com.beldavex.app.PlanModule.Fragment.PlanDynamicListFragment;
import com.beldavex.app.Public.View.FlowLayout;
import com.beldavex.app.R;
import com.beldavex.app.Tools.BitmapTool;
import com.beldavex.app.Tools.CacheTool;
import com.beldavex.app.Tools.DialogTool;
import com.beldavex.app.Tools.MyLog;
import com.beldavex.app.Tools.PermissionManage;
import com.beldavex.app.Tools.Tool;
import com.beldavex.app.Tools.UploadImage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TestLearnActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.flowLayout) FlowLayout flowLayout;
    @BindView(R.id.bottom) RelativeLayout bottom;
    @BindView(R.id.text_num) TextView text_num;
    @BindView(R.id.title) TextView title;
    @BindView(R.id.toast) TextView toast;
    @BindView(R.id.scrollView) ScrollView scrollView;
    @BindView(R.id.activity_test_learn) RelativeLayout contentView;
    @BindView(R.id.content) LinearLayout content;

    @BindView(R.id.image) ImageView image;
    @BindView(R.id.edit) EditText edit;

    /**
     * One list per rating level, filled from JSON keys "1" to "5" in order, so index 0 holds level
     * 1. Empty until the tag request returns.
     */
    private List<List<TestLearnTabEntity>> tabEntities;
    /**
     * Selected tags of the level currently shown, in the order they were picked; getlemma_id joins
     * their ids for submission.
     */
    private List<TestLearnTabEntity> thisTabList;
    /**
     * Chip views of the shown level; position i matches both the view's tag and entity i of that
     * level.
     */
    private List<TextView> thisTabViewList;
    /**
     * Zero-based index of the chosen level, -1 until a rating button is tapped; clickSend refuses
     * to submit while it is -1.
     */
    private int thisRatingBar=-1;
    private String task_id="";
    private String plan_id="";
    /**
     * Sent as the image flag: set to "1" at submit time if an image path is present, otherwise
     * left at "0".
     */
    private String img = "0";

    private PermissionManage permissionManage;
    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult.
     */
    private static final int REQUEST_CODE_PICK_IMAGE = 0x0100;//相册
    private static final int REQUEST_CODE_CAPTURE_CAMEIA = 0x0101;//拍照
    /**
     * Path of the image to upload; empty means no image. Camera flow sets it only once a
     * capture succeeds.
     */
    private String imageURl = "";
    /**
     * File the camera is asked to write, set before capture because the capture result carries
     * no path.
     */
    private String cameraImageURl = "";

    /**
     * Feedback shown under the rating, indexed by the zero-based level, so it must keep exactly
     * five entries from least to most satisfied.
     */
    private String[] toasts={
            "非常不满意，各方面都很差",
            "不满意，比较差",
            "一般，还需改善",
            "比较满意，仍可改善",
            "非常满意，无可挑剔"
    };

    @Override public int getContentViewId() {
        return R.layout.activity_test_learn;
    }

    @Override public void init() {
        handler.setLoading(this, true);

        tabEntities=new ArrayList<>();
        thisTabList=new ArrayList<>();
        thisTabViewList=new ArrayList<>();
        permissionManage=new PermissionManage(this);

        task_id=getIntent().getStringExtra("task_id");
        plan_id=getIntent().getStringExtra("plan_id");
        title.setText(getIntent().getStringExtra("msg"));

        // Missing extras become empty strings, so the submit request receives "" rather than null.
        if (task_id==null)task_id="";
        if (plan_id==null)plan_id="";

        // Runs before any rating is chosen, so the response's setTab(-1) call draws nothing until
        // a button is tapped.
        getTab();

        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override public void onGlobalLayout() {
                // The gap between root height and content height is taken as the keyboard: e.g.
                // root 1920 and content 1100 gives 820, above 300, so the bottom bar shows and the
                // scroll jumps to the end.
                int heightDiff = contentView.getRootView().getHeight() - contentView.getHeight();
                if (heightDiff > 300) {
                    MyLog.e("YK"," 键盘弹出 ");
                    bottom.setVisibility(View.VISIBLE);
                    scrollView.fullScroll(View.FOCUS_DOWN);//滚动到底部
                } else {
                    MyLog.e("YK"," 键盘收回 ");
                    bottom.setVisibility(View.GONE);
                }
            }
        });
        // Tapping the content area hides the soft keyboard.
        content.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                Tool.recycleKeyboard(TestLearnActivity.this);
            }
        });

        edit.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Shows the typed length against 150, e.g. "42/150"; this only displays the count
                // and does not limit input.
                text_num.setText(charSequence.length()+"/150");
            }

            @Override public void afterTextChanged(Editable editable) {

            }
        });

        // Code 1 opens the gallery and code 2 the camera. Code 3 means storage was granted for the
        // camera path and asks next for the camera permission under code 2, so the camera opens
        // only after both grants.
        permissionManage.setResult(new PermissionManage.Result() {
            @Override public void success(int requestCode) {
                switch (requestCode){
                    case 1:
                        //打开相册选择图片
                        Intent pickIntent = new Intent(Intent.ACTION_GET_CONTENT);
                        pickIntent.setDataAndType(MediaStore.Images.Media.INTERNAL_CONTENT_URI, "image/*");
                        startActivityForResult(pickIntent, REQUEST_CODE_PICK_IMAGE);
                        break;
                    case 2:
                        // Capture needs mounted external storage; otherwise only a toast is shown.
                        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            //调用相机拍照
                            String imgName=System.currentTimeMillis()+".jpg";
                            cameraImageURl=BaseApplication.IMAGES_FOLDER +imgName;
                            Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            Uri imageUri ;
                            if (Build.VERSION.SDK_INT >= 24) {
                                File mPhotoFile = new File(BaseApplication.IMAGES_FOLDER, imgName);
                                imageUri = FileProvider.getUriForFile(TestLearnActivity.this, "com.beldavex.app.FileProvider", mPhotoFile);
                            } else {
                                imageUri = Uri.fromFile(new File(BaseApplication.IMAGES_FOLDER, imgName));
                            }
                            openCameraIntent.putExtra("orientation", 0);//有些相机需要加这个参数。

                            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);//照片保存位置
                            startActivityForResult(openCameraIntent, REQUEST_CODE_CAPTURE_CAMEIA);
                        } else {
                            Toast.makeText(getApplicationContext(), "请确认已经插入SD卡", Toast.LENGTH_LONG).show();
                        }
                        break;
                    case 3:
                        permissionManage.addPermission("android.permission.CAMERA",2);
                        break;
                }
            }

            // Any denied request, whatever its code, shows the same settings hint.
            @Override public void failed(int requestCode) {
                new DialogTool(TestLearnActivity.this).show("权限获取失败，请去设置->应用权限中授予权限后在进行操作","","确定");
            }
        });
    }

    /**
     * Uploads the image at imageURl into a folder named by the uploadId from the comment response.
     * Refresh flags, RESULT_OK and finish happen only in allFinish, so the screen stays open while
     * the upload runs.
     */
    private void putImg(JSONObject object){
        UploadImage uploadImage = new UploadImage(this,CacheTool.get("token"));
        uploadImage.setProjectName("discus")
                .setFolderName(Tool.getJSONString(object,"uploadId"))
                .setFileName("discus");
        uploadImage.setUrl(imageURl);
        uploadImage.setFinish(new UploadImage.PutFinishListener() {
            @Override
            public void putFinish(int poistion) {}

            @Override
            public void allFinish() {
                // Updates the task screen and sets the static flags that TaskInfoActivity and
                // PlanDynamicListFragment use to refresh.
                TaskInfoActivity.activity.updataView(1);
                PlanDynamicListFragment.isUpdata = true;
                TaskInfoActivity.isUpdata = true;
                setResult(RESULT_OK,refershIntent);
                finish();
            }

            @Override public void updateProgress(int poistion, int progress) {}
        });
        uploadImage.start();
    }

    /**
     * Rebuilds the chips for one rating; -1 is a no-op. Selection lives in each entity's isXuan,
     * so returning to a rating shows earlier picks. thisTabList is cleared, so only the shown
     * rating's tags are sent. Does nothing until that rating's list has loaded.
     */
    void setTab(int rating){
        if (rating!=-1&&rating<tabEntities.size()){
            toast.setText(toasts[rating]);
            flowLayout.removeAllViews();
            thisTabList.clear();
            thisTabViewList.clear();
            for (int i = 0;i<tabEntities.get(rating).size();i++){
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout
                        .LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(Tool.dipToPx(this,5),Tool.dipToPx(this,7),Tool.dipToPx(this,5),Tool.dipToPx(this,7));
                TextView textView = new TextView(this);
                textView.setPadding(Tool.dipToPx(this,10),Tool.dipToPx(this,3),Tool.dipToPx(this,11),Tool.dipToPx(this,4));
                textView.setTextSize(13);
                textView.setText(tabEntities.get(rating).get(i).getLemma_name());
                // Chip style follows the stored selection, so earlier picks reappear as green
                // chips and go back into thisTabList.
                if (tabEntities.get(rating).get(i).isXuan()){
                    thisTabList.add(tabEntities.get(rating).get(i));
                    textView.setTextColor(0xFF4CC15E);
                    textView.setBackgroundResource(R.drawable.send_dynamic_tab_tab_green);
                }else {
                    textView.setTextColor(0xFF9B9B9B);
                    textView.setBackgroundResource(R.drawable.send_dynamic_tab_g);
                }
                textView.setOnClickListener(this);
                // The tag is the chip's index, which onClick uses to reach both the entity and the
                // view.
                textView.setTag(i);
                textView.setLayoutParams(layoutParams);
                thisTabViewList.add(textView);
                flowLayout.addView(textView);
            }
        }
    }

    /**
     * Requests every level's tags in one call; the response is handled as type 61.
     */
    void getTab(){
        showLoading("");
        ShopingHTTPRequest request=new ShopingHTTPRequest();
        request.label(CacheTool.get("token"),handler);
    }

    /**
     * Toggles the tapped entity's selection and keeps thisTabList and the chip style in step. This
     * relies on thisRatingBar being the level setTab last drew, which holds because chips only
     * exist after a rating button has set it.
     */
    @Override public void onClick(View view) {
        int tag=(int)view.getTag();
        tabEntities.get(thisRatingBar).get(tag).setXuan(!tabEntities.get(thisRatingBar).get(tag).isXuan());
        if (tabEntities.get(thisRatingBar).get(tag).isXuan()){
            thisTabList.add(tabEntities.get(thisRatingBar).get(tag));
            thisTabViewList.get(tag).setTextColor(0xFF4CC15E);
            thisTabViewList.get(tag).setBackgroundResource(R.drawable.send_dynamic_tab_tab_green);
        }else {
            thisTabList.remove(tabEntities.get(thisRatingBar).get(tag));
            thisTabViewList.get(tag).setTextColor(0xFF9B9B9B);
            thisTabViewList.get(tag).setBackgroundResource(R.drawable.send_dynamic_tab_g);
        }
    }

    /**
     * Checks in order that a level is chosen and then that at least one tag is picked; only then
     * does it send, and the response arrives as type 62.
     */
    @OnClick(R.id.tab_right) void clickSend(View view){
        if (thisRatingBar==-1){
            Toast.makeText(this,"请选择您的感受",Toast.LENGTH_SHORT).show();
        }else if (thisTabList.size()<=0){
            Toast.makeText(this,"请选择您的一个标签来表达您的想法",Toast.LENGTH_SHORT).show();
        }else {
            // Once set to "1", the flag is not reset within this screen.
            if (!"".equals(imageURl)){
                img = "1";
            }
            showLoading("");
            ShopingHTTPRequest request=new ShopingHTTPRequest();
            // The level is sent one-based, e.g. index 2 becomes "3".
            request.clock_comment(CacheTool.get("token"),task_id,plan_id,(thisRatingBar+1)+"",getlemma_id(),edit.getText().toString(),img,handler);
        }
    }

    /**
     * Each rating button stores its zero-based level (buttons 1 to 5 give 0 to 4) and redraws the
     * chips for it.
     */
    @OnClick(R.id.radioButton1) void radioButton1(View view){
        thisRatingBar=0;
        setTab(thisRatingBar);
    }

    @OnClick(R.id.radioButton2) void radioButton2(View view){
        thisRatingBar=1;
        setTab(thisRatingBar);
    }

    @OnClick(R.id.radioButton3) void radioButton3(View view){
        thisRatingBar=2;
        setTab(thisRatingBar);
    }

    @OnClick(R.id.radioButton4) void radioButton4(View view){
        thisRatingBar=3;
        setTab(thisRatingBar);
    }

    @OnClick(R.id.radioButton5) void radioButton5(View view){
        thisRatingBar=4;
        setTab(thisRatingBar);
    }

    /**
     * Gallery access asks for storage with code 1, which opens the picker on success.
     */
    @OnClick(R.id.phone_img_btn) void clickPhoneImg(View view){
        permissionManage.addPermission("android.permission.WRITE_EXTERNAL_STORAGE",1);
    }

    /**
     * Camera access asks for storage first with code 3; the success handler then chains the camera
     * permission.
     */
    @OnClick(R.id.camera_btn) void clickCamera(View view){
        permissionManage.addPermission("android.permission.WRITE_EXTERNAL_STORAGE",3);
    }

    /**
     * Fixes the text box at three lines to leave room for the preview image.
     */
    void showImage(){
        edit.setMaxLines(3);
        edit.setMinLines(3);
        image.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_PICK_IMAGE) {//相册取图片
                if (data == null) {
                    Toast.makeText(this, "获取图片失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                Uri uri = data.getData();
                // Converts the picked content URI to a file path; a null path skips compression
                // and shows the "choose an image" toast.
                String path = Tool.getPath(this, uri);
                if (path != null) {
                    // The compressed copy's path replaces the original, so the upload uses the
                    // saved copy.
                    path = CompressionBitmap(path);
                }
                if (path == null) {
                    Toast.makeText(this, "请选择图片", Toast.LENGTH_SHORT).show();
                } else {
                    imageURl = path;
                    Bitmap bitmap = AbImageUtil.getBitmap(new File(imageURl));
                    showImage();
                    image.setImageBitmap(bitmap);
                }
            } else if (requestCode == REQUEST_CODE_CAPTURE_CAMEIA) {//拍照取图片
                // Reads the file the camera wrote at cameraImageURl, recorded before the capture
                // started.
                imageURl = CompressionBitmap(cameraImageURl);
                Bitmap bitmap = AbImageUtil.getBitmap(new File(imageURl));
                showImage();
                image.setImageBitmap(bitmap);
                if (imageURl == null) {
                    Toast.makeText(this, "请选择图片", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Corrects rotation, compresses toward 250*1000 by BitmapTool's measure, then saves with 0.5f
     * if the result still measures over 500*1000, else with 1f. For example, 600,000 saves with
     * 0.5f and 400,000 with 1f. Returns the saved file's path.
     */
    private String CompressionBitmap(String url){
        Bitmap bitmap=BitmapTool.compressionBitmap(BitmapTool.amendRotatePhoto(url,false,this),250*1000);
        if (BitmapTool.getBitmapSize(bitmap)>500*1000){
            return BitmapTool.savePhotoToSD(bitmap,0.5f,this);
        }
        return BitmapTool.savePhotoToSD(bitmap,1f,this);
    }
    /**
     * Forwards the grant results so PermissionManage can dispatch them to the Result set in init.
     */
    @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionManage.onRequestPermissionsResult(requestCode,permissions,grantResults);
    }

    /**
     * Joins the selected ids with commas and no trailing separator, e.g. ids 4, 9 and 12 give
     * "4,9,12". No selection gives "", a case clickSend blocks.
     */
    private String getlemma_id(){
        String id="";
        for (int i = 0;i<thisTabList.size();i++){
            if (i==0){
                id+=thisTabList.get(i).getLemma_id();
            }else {
                id+=","+thisTabList.get(i).getLemma_id();
            }
        }
        return id;
    }

    /**
     * Type 61 carries the tag lists and type 62 the comment response. Failures toast the server's
     * info text, and a login failure logs out.
     */
    HTTPHandler handler=new HTTPHandler() {
        @Override public void success(JSONObject object, int type) {
            try {
                switch (type){
                    case 61:
                        // Reads the arrays under keys "1" to "5" in order. A missing key throws
                        // and lands in the catch, leaving tabEntities only partly filled; setTab's
                        // size check then skips the missing levels.
                        for (int k = 1; k < 6; k++) {
                            JSONArray array = object.getJSONArray(k+"");
                            List<TestLearnTabEntity> tab = new ArrayList<>();
                            MyLog.e("YK",array.toString());
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object1 = array.getJSONObject(i);
                                TestLearnTabEntity tabEntity = new TestLearnTabEntity();
                                tabEntity.setLemma_id(Tool.getJSONString(object1, "lemma_id"));
                                tabEntity.setLemma_name(Tool.getJSONString(object1, "lemma_name"));
                                tab.add(tabEntity);
                            }
                            tabEntities.add(tab);
                        }
                        // Redraws if a rating was chosen before the lists arrived; with -1 nothing
                        // happens.
                        setTab(thisRatingBar);
                        break;
                    case 62:
                        // With an image, closing waits for the upload; without one, the screen
                        // refreshes its callers and closes now.
                        if (imageURl!=null&&!"".equals(imageURl)){
                            putImg(object);
                        }else {
                            TaskInfoActivity.activity.updataView(1);
                            PlanDynamicListFragment.isUpdata = true;
                            TaskInfoActivity.isUpdata = true;
                            setResult(RESULT_OK, refershIntent);
                            finish();
                        }
                        // Runs right after finish or the upload start. A non-empty ticket array
                        // opens the coupon screen with the whole response as a string; a missing
                        // ticket key throws and is caught below.
                        if (object.getJSONArray("ticket").length()>0){
                            Intent intent = new Intent(TestLearnActivity.this,GetCouponsActivity.class);
                            intent.putExtra("ticket",object.toString());
                            startActivity(intent);
                        }

                        break;
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override public void failed(JSONObject object, int type) {
            try {
                // Shows the server's info text; a missing key only prints the stack trace.
                Toast.makeText(TestLearnActivity.this, object.getString("info"), Toast.LENGTH_SHORT).show();
            }catch (JSONException e){
                e.printStackTrace();
            }

        }

        @Override public void loginFailed(JSONObject object, int type) {
            logout();
        }
    };

    /**
     * Back asks for confirmation before leaving. Only the right button finishes, and returning
     * true consumes the key either way.
     */
    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode== KeyEvent.KEYCODE_BACK){
            DialogTool dialog = new DialogTool(this);
            dialog.setOnClick(new DialogTool.OnClick() {
                @Override public void clickLeft() {

                }

                @Override public void clickRight() {
                    finish();
                }
            });
            dialog.show("取消发布将不能完成打卡，是否确定退出","取消","确定");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

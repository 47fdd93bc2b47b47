/*
 * Collects a star rating on five bars, a comment and an optional photo for a task check-in, then
 * posts them to the server. Listeners set in init fill the rating fields. send checks those fields
 * and calls clock_comment with the shared handler. The handler's success branch either uploads the
 * photo through putImg or closes the screen at once. Photos come from the gallery or the camera
 * after a chain of permission requests run by permissionManage, and onActivityResult compresses
 * the picture with CompressionBitmap and stores its path in imageURl, which later decides whether
 * an upload happens.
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
import com.beldavex.app.HTTP.ShopingHTTPRequest;
import com.beldavex.app.PlanModule.Fragment.PlanDynamicListFragment;
import com.beldavex.app.Public.View.MyRatingBar;
import com.beldavex.app.R;
import com.beldavex.app.Tools.BitmapTool;
import com.beldavex.app.Tools.CacheTool;
import com.beldavex.app.Tools.DialogTool;
import com.beldavex.app.Tools.MyLog;
import com.beldavex.app.Tools.PermissionManage;
import com.beldavex.app.Tools.Tool;
import com.beldavex.app.Tools.UploadImage;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class TestLearnEvaluationActivity extends BaseActivity {

    @BindView(R.id.rating_bar)
    MyRatingBar rating_bar;//评价

    @BindView(R.id.rating_bar1)
    MyRatingBar rating_bar1;

    @BindView(R.id.rating_bar2)
    MyRatingBar rating_bar2;

    @BindView(R.id.rating_bar3)
    MyRatingBar rating_bar3;

    @BindView(R.id.rating_bar4)
    MyRatingBar rating_bar4;

    @BindView(R.id.edit)
    EditText edit;//评价输入框

    @BindView(R.id.scrollView)
    ScrollView scrollView;

    @BindView(R.id.activity_test_learn)
    RelativeLayout contentView;

    @BindView(R.id.content)
    LinearLayout content;

    @BindView(R.id.bottom)
    RelativeLayout bottom;

    @BindView(R.id.text_num)
    TextView text_num;//已输入字符数

    /**
     * Task and plan identifiers read from the launching intent in init and sent unchanged with the
     * comment.
     */
    private String task_id = "", plan_id = "";
    @BindView(R.id.text1)
    TextView text1;

    @BindView(R.id.text2)
    TextView text2;

    @BindView(R.id.text3)
    TextView text3;

    @BindView(R.id.text4)
    TextView text4;

    /**
     * Each rating starts at -1, meaning no star chosen yet; send refuses to post while any of the
     * five is still -1, and the bar listeners overwrite them with the truncated star count.
     */
    private int rating = -1;
    private int rating1 = -1;
    private int rating2 = -1;
    private int rating3 = -1;
    private int rating4 = -1;

    /**
     * Flag sent to the server as a string; send sets it to "1" when a photo path is present.
     */
    private String img = "0";//1:有图片 0:没图片

    /**
     * Path of the compressed photo to upload; empty means no photo, and the success handler uses
     * that to choose between uploading first and finishing directly.
     */
    private String imageURl = "";//打卡图片

    /**
     * Full file path built from the image folder and a millisecond timestamp plus ".jpg", chosen
     * before the camera is launched.
     */
    private String cameraImageURl = "";//相机输出路径

    @BindView(R.id.image)
    ImageView image;

    @Override
    public int getContentViewId() {
        return R.layout.activity_test_learn_evaluation;
    }

    @Override
    public void init() {
        handler.setLoading(this,true);

        // getStringExtra returns null for an absent extra, so a missing id replaces the empty
        // default with null.
        task_id = getIntent().getStringExtra("task_id");
        plan_id = getIntent().getStringExtra("plan_id");

        //评分
        rating_bar.setOnRatingChangeListener(new MyRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                // The float star count is truncated, so 3.5 stars would be stored as 3; this first
                // bar has no label text beside it.
                rating = (int) RatingCount;
            }
        });

        rating_bar1.setOnRatingChangeListener(new MyRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                rating1 = (int) RatingCount;
                // The same truncated value picks the label shown next to the bar through setText.
                setText(text1,(int)RatingCount);
            }
        });

        rating_bar2.setOnRatingChangeListener(new MyRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                rating2 = (int) RatingCount;
                setText(text2,(int)RatingCount);
            }
        });

        rating_bar3.setOnRatingChangeListener(new MyRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                rating3 = (int) RatingCount;
                setText(text3,(int)RatingCount);
            }
        });

        rating_bar4.setOnRatingChangeListener(new MyRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                rating4 = (int) RatingCount;
                setText(text4,(int)RatingCount);
            }
        });

        //监听键盘弹出状态
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {

                // Measures how much shorter the content is than the window root; for example, a
                // root of 1920 and content of 1100 give 820, which is above the 300 threshold, so
                // the keyboard is taken as open.
                int heightDiff = contentView.getRootView().getHeight() - contentView.getHeight();
                if (heightDiff > 300) {//键盘已经弹出
                    MyLog.e("YK"," 键盘弹出 ");
                    // While the keyboard is up, the bottom bar is shown and the scroll view jumps
                    // to its end; the bar is hidden again once the difference drops to 300 or
                    // less.
                    bottom.setVisibility(View.VISIBLE);
                    scrollView.fullScroll(ScrollView.FOCUS_DOWN);

                } else {//键盘已经收回
                    MyLog.e("YK"," 键盘收回 ");
                    bottom.setVisibility(View.GONE);
                }
            }
        });

        //点击空白处收起键盘
        content.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Tool.recycleKeyboard(TestLearnEvaluationActivity.this);
            }
        });

        //显示已输入字符数
        edit.addTextChangedListener(new TextWatcher() {

            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                // Shows the current length against 150, so 42 characters display as "42/150"; this
                // watcher only displays the count.
                text_num.setText(s.length() + "/150");

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Requests are chained by type: the gallery button asks for storage with type 1, the
        // camera button asks for storage with type 3, and success for type 3 then asks for the
        // camera permission with type 2, whose success finally opens the camera.
        permissionManage = new PermissionManage(this);
        permissionManage.setResult(new PermissionManage.Result() {
            @Override
            public void success(int type) {
                switch (type){
                    //打开相册
                    case 1:
                        // The picked image comes back in onActivityResult under
                        // REQUEST_CODE_PICK_IMAGE.
                        Intent innerIntent = new Intent(Intent.ACTION_GET_CONTENT);
                        innerIntent.setDataAndType(MediaStore.Images.Media.INTERNAL_CONTENT_URI,
                                "image/*");

                        startActivityForResult(innerIntent, REQUEST_CODE_PICK_IMAGE);
                        break;
                    //打开相机
                    case 2:
                        // The output file lives on external storage, so without mounted storage
                        // only a toast is shown and the camera is not started.
                        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            String imageName = System.currentTimeMillis() + ".jpg";
                            // The path is stored before the camera starts because onActivityResult
                            // reads the photo back from cameraImageURl.
                            cameraImageURl = BaseApplication.IMAGES_FOLDER + imageName;
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); // 启动系统相机
                            Uri fileUri;
                            if (Build.VERSION.SDK_INT >= 24) {
                                File file = new File(BaseApplication.IMAGES_FOLDER, imageName);
                                //生成地址
                                fileUri = FileProvider.getUriForFile(TestLearnEvaluationActivity.this, "com.beldavex.app.FileProvider", file); // 传递路径
                            } else {
                                fileUri = Uri.fromFile(new File(BaseApplication.IMAGES_FOLDER, imageName)); // 传递路径

                            }
                            intent.putExtra("orientation", 0);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri); // 指定图片输出地址
                            startActivityForResult(intent, REQUEST_CODE_CAPTURE_CAMEIA); // 启动相机程序

                        } else {
                            Toast.makeText(getApplicationContext(), "请确认已经插入SD卡", Toast.LENGTH_LONG).show();
                        }
                        break;
                    //申请相机权限
                    case 3:
                        permissionManage.addPermission("android.permission.CAMERA",2);
                        break;
                }
            }

            @Override
            public void failed(int type) {
                // A denied permission of any type shows the same dialog telling the user to grant
                // it in the app's permission settings.
                new DialogTool(TestLearnEvaluationActivity.this).show("权限获取失败，请去设置->应用权限中授予权限后在进行操作","", "确定");
            }
        });

    }

    /**
     * Uploads the photo at imageURl into the folder named by the response's uploadId; the screen
     * closes only when the uploader reports allFinish, not when the upload starts.
     */
    private void putImg(JSONObject data){
        UploadImage image = new UploadImage(TestLearnEvaluationActivity.this, CacheTool.get("token"));

        image.setProjectName("cousrsecomm")
                .setFolderName(Tool.getJSONString(data, "uploadId"))
                .setFileName("cousrsecomm");
        image.setUrl(imageURl);

        image.setFinish(new UploadImage.PutFinishListener() {
            @Override
            public void putFinish(int poistion) {

            }

            @Override
            public void allFinish() {

                // Same refresh calls and flags as the no-photo branch of the handler, followed by
                // closing with RESULT_OK.
                TaskInfoActivity.activity.updataView(1);
                PlanDynamicListFragment.isUpdata = true;
                TaskInfoActivity.isUpdata = true;
                setResult(RESULT_OK,refershIntent);
                finish();

            }

            @Override
            public void updateProgress(int poistion, int progress) {

            }
        });

        image.putFinishCallBack(Tool.getJSONString(data, "uploadId"),handler);

        image.start();

    }

    /**
     * Receives the server replies for this screen: success acts only on flag 62, failed shows the
     * reply's info text, and loginFailed logs the user out.
     */
    HTTPHandler handler = new HTTPHandler() {
        @Override
        public void success(JSONObject data, int flag) {

            switch (flag) {

                case 62:

                    try {

                        // With a photo, the screen stays open until the upload in putImg ends;
                        // without one, it refreshes and finishes right away.
                        if (imageURl != null && !"".equals(imageURl)) {
                            putImg(data);
                        }else{
                            TaskInfoActivity.activity.updataView(1);
                            PlanDynamicListFragment.isUpdata = true;
                            TaskInfoActivity.isUpdata = true;
                            TestLearnEvaluationActivity.this.setResult(RESULT_OK,refershIntent);
                            TestLearnEvaluationActivity.this.finish();
                        }

                        // Runs after either branch, so a non-empty ticket array opens the coupon
                        // screen with the whole response; a missing ticket key throws
                        // JSONException, which the catch absorbs.
                        if(data.getJSONArray("ticket").length()>0){

                            Intent intent = new Intent(TestLearnEvaluationActivity.this, GetCouponsActivity.class);
                            intent.putExtra("ticket", data.toString());
                            TestLearnEvaluationActivity.this.startActivity(intent);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        @Override
        public void failed(JSONObject data, int flag) {
            try {


                // If the reply has no info key, getString throws and only the stack trace is
                // printed, with no message shown.
                Toast.makeText(TestLearnEvaluationActivity.this, data.getString("info"), Toast.LENGTH_SHORT).show();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void loginFailed(JSONObject data, int flag) {

            TestLearnEvaluationActivity.this.logout();
        }
    };

    /**
     * Maps a star count of 1 to 5 to a satisfaction label; any other value, such as 0, leaves the
     * text as it was.
     */
    void setText(TextView textView,int text){

        switch (text){

            case 1:
                textView.setText("很不满意");
                break;

            case 2:
                textView.setText("不满意");
                break;

            case 3:
                textView.setText("一般");
                break;

            case 4:
                textView.setText("比较满意");
                break;

            case 5:
                textView.setText("非常满意");
                break;
        }

    }

    @OnClick(R.id.tab_right)
    void send(View view){

        // The five checks run in order and stop at the first bar still at -1, each showing the
        // same toast about missing stars.
        if(rating == -1){

            Toast.makeText(this, "您还没有打星哦", Toast.LENGTH_SHORT).show();

        }else if(rating1 == -1){

            Toast.makeText(this, "您还没有打星哦", Toast.LENGTH_SHORT).show();

        }else if(rating2 == -1){

            Toast.makeText(this, "您还没有打星哦", Toast.LENGTH_SHORT).show();

        }else if(rating3 == -1){

            Toast.makeText(this, "您还没有打星哦", Toast.LENGTH_SHORT).show();

        }else if(rating4 == -1){

            Toast.makeText(this, "您还没有打星哦", Toast.LENGTH_SHORT).show();

        }else{


            if(!"".equals(imageURl)){
                img = "1";
            }

            // An empty comment sends nothing and shows no message; otherwise each rating is sent
            // as a decimal string, so 4 becomes "4", along with the token, ids, text and image
            // flag, and the reply arrives in handler.
            if(!"".equals(edit.getText().toString())){

                ShopingHTTPRequest httpRequest = new ShopingHTTPRequest();
                httpRequest.clock_comment(CacheTool.get("token"),
                        task_id,
                        plan_id,
                        edit.getText().toString(),
                        img,
                        rating + "",
                        rating1 + "",
                        rating2 + "",
                        rating3 + "",
                        rating4 + "",
                        handler);

            }

        }

    }

    /**
     * Request codes that let onActivityResult tell a gallery pick apart from a camera shot.
     */
    private static final int REQUEST_CODE_PICK_IMAGE = 256;
    private static final int REQUEST_CODE_CAPTURE_CAMEIA = 257;
    private PermissionManage permissionManage;

    @OnClick(R.id.phone_img_btn)
    void clickPhoneImg(View view){

        // Storage permission with type 1 leads to the gallery branch of the permission callback.
        permissionManage.addPermission("android.permission.WRITE_EXTERNAL_STORAGE",1);

    }

    @OnClick(R.id.camera_btn)
    void clickCamera(View view){

        // Type 3 asks for storage first, and its success then asks for the camera permission
        // before the camera opens.
        permissionManage.addPermission("android.permission.WRITE_EXTERNAL_STORAGE",3);

    }


    /**
     * Fixes the comment box at exactly three lines and reveals the image view so the preview has
     * room.
     */
    void showImage(){

        edit.setMaxLines(3);
        edit.setMinLines(3);

        image.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored, which leaves any earlier photo path and preview in place.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_PICK_IMAGE) {
                if (null == data) {
                    Toast.makeText(this, "获取图片失败", Toast.LENGTH_SHORT).show();
                } else {
                    Uri resultUri = data.getData();
                    // A URI that cannot be turned into a file path skips compression and shows the
                    // toast asking the user to choose a picture.
                    String path = Tool.getPath(this,resultUri);
                    if (path != null) {
                        path = CompressionBitmap(path);
                    }
                    if (path == null) {

                        Toast.makeText(this, "请选择图片", 0).show();
                    } else {
                        imageURl = path;
                        Bitmap photo = AbImageUtil.getBitmap(new File(imageURl));
                        showImage();
                        image.setImageBitmap(photo);
                    }

                }
            } else if (requestCode == REQUEST_CODE_CAPTURE_CAMEIA) {

                // The camera result is read from cameraImageURl rather than from the intent,
                // because the output location was fixed when the camera was launched.
                imageURl = CompressionBitmap(cameraImageURl);
                Bitmap photo = AbImageUtil.getBitmap(new File(imageURl));
                showImage();
                image.setImageBitmap(photo);
                if (imageURl == null) {

                    Toast.makeText(this, "请选择图片", 0).show();
                }
            }
        }
    }

    //压缩图片
    private String CompressionBitmap(String path) {

        // Rotates the photo upright first, then compresses toward a 250000 target; a result still
        // larger than 500000, for example 600000, is saved with factor 0.5f, otherwise with 1.0f,
        // and the saved path is returned.
        Bitmap b = BitmapTool.amendRotatePhoto(path, false, this);
        b = BitmapTool.compressionBitmap(b, 250000);

        long size = BitmapTool.getBitmapSize(b);

        if (size > 500000) {

            return BitmapTool.savePhotoToSD(b, 0.5f,this);
        } else {
            return BitmapTool.savePhotoToSD(b, 1.0f,this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the permission results so permissionManage can invoke the success or failed
        // callbacks set in init.
        permissionManage.onRequestPermissionsResult(requestCode,permissions,grantResults);
    }

    /**
     * 按键事件监听器
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is intercepted to confirm leaving; only the right dialog button finishes the
        // activity, and returning true keeps the default back handling from closing the screen at
        // once.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            DialogTool dialogTool = new DialogTool(TestLearnEvaluationActivity.this);
            dialogTool.setOnClick(new DialogTool.OnClick() {
                @Override
                public void clickLeft() {

                }

                @Override
                public void clickRight() {
                    finish();
                }
            });
            dialogTool.show("取消发布将不能完成打卡，是否确定退出", "取消", "确定");

            return true;

        }
        return super.onKeyDown(keyCode, event);
    }

}

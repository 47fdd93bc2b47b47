/*
 * Profile editing screen. init first shows the cached avatar and nickname, and then getData
 * requests the profile, whose reply (what 5) fills every field once. Picker popups turn the sex,
 * education and date rows into stored text or codes. clickSave sends everything, and on what 11
 * the screen caches the nickname, sets RESULT_OK and finishes. Choosing an avatar uploads it right
 * away, and the finish callback calls getData again. The loaded flag keeps that second reply from
 * overwriting unsaved edits, so only the new avatar is applied.
 */
package com.beldavex.app.MyModule.Activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.beldavex.app.Base.Activity.BaseActivity;
import com.beldavex.app.Base.Activity.MainActivity;
import com.beldavex.app.Base.HTTPHandler;
import com.beldavex.app.HTTP.PersonalHTTPRequest;
import com.beldavex.app.MyModule.MyFragment;
import com.beldavex.app.Public.View.PickerPopupWindow;
import com.beldavex.app.Public.View.RoundImageView;
import com.beldavex.app.R;
import com.beldavex.app.Tools.CacheTool;
import com.beldavex.app.Tools.ImageLoader;
import com.beldavex.app.Tools.Tool;
import com.beldavex.app.Tools.UploadImage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * 个人信息：读取 getPersonInfo，编辑昵称、性别、生日、学历、学校、专业、入学时间、简介后 updatePersonInfo 保存；
 * 头像选图后立即上传（UploadImage，portrait/用户id/user），回调后重新读取资料。
 */
public class UserInfoActivity extends BaseActivity {
    @BindView(R.id.user_image)
    RoundImageView user_image;
    @BindView(R.id.user_name)
    EditText user_name;
    @BindView(R.id.sex)
    TextView sex;
    @BindView(R.id.birthday)
    TextView birthday;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.qualifications)
    TextView qualifications;
    @BindView(R.id.school)
    EditText school;
    @BindView(R.id.school_type)
    EditText school_type;
    @BindView(R.id.start_school_time)
    TextView start_school_time;
    @BindView(R.id.profile)
    EditText profile;
    /**
     * This view shows the typed profile length as count/PROFILE_MAX.
     */
    @BindView(R.id.jianjie_text_num)
    TextView jianjie_text_num;

    //用户性别：0-未知；1-女性；2-男性
    private static final String[] SEX = {"未知", "女", "男"};
    /**
     * The picker order differs from the codes: index 0 (male) maps to code "2" and index 1
     * (female) maps to code "1" in clickSex.
     */
    private static final List<String> SEX_PICK = Arrays.asList("男", "女");
    /**
     * Education is stored and sent as the label text itself; clickXueLi finds the current entry
     * again with indexOf.
     */
    private static final List<String> XUE_LI = Arrays.asList("初中及以下", "高中", "中专", "大专", "本科", "硕士", "博士");
    private static final int PROFILE_MAX = 100;
    /**
     * 188 is the request code given to PictureSelector and checked in onActivityResult.
     */
    private static final int PICK_IMAGE = 188;
    /**
     * sexValue always holds "0", "1" or "2", because setSex is the only place that assigns it and
     * it maps any other input to "0".
     */
    private String sexValue = "0";
    /**
     * The flag is false until the first profile reply has filled the form.
     */
    private boolean loaded = false;

    @Override
    public int getContentViewId() {
        return R.layout.activity_user_info;
    }

    @Override
    public void init() {
        // handler is a field initializer, so it already exists when init runs inside the
        // lifecycle.
        handler.setLoading(this, true);
        //进入过个人信息，我的页面不再显示小红点
        CacheTool.put("isUserImgRed", "1");
        // Cached values appear at once, before the network reply replaces them.
        ImageLoader.setUserImage(user_image, CacheTool.get("headerImg"));
        user_name.setText(CacheTool.get("nickName"));
        profile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This updates only the counter: with 37 characters typed it shows 37/100.
                jianjie_text_num.setText(s.length() + "/" + PROFILE_MAX);
            }
        });
        // The TextWatcher is attached before getData, so the profile text set from the reply also
        // updates the counter.
        getData();
    }

    private void getData() {
        showLoading("");
        // The reply comes back to handler with what 5.
        new PersonalHTTPRequest().getPersonInfo(CacheTool.get("token"), handler);
    }

    HTTPHandler handler = new HTTPHandler() {
        @Override
        public void success(JSONObject data, int what) {
            switch (what) {
                case 5://个人资料
                    //头像上传后的重读只取新头像，不覆盖正在编辑的内容
                    if (!loaded) {
                        loaded = true;
                        user_name.setText(Tool.getJSONString(data, "nickName"));
                        setSex(Tool.getJSONString(data, "sex"));
                        birthday.setText(Tool.getJSONString(data, "birthday"));
                        phone.setText(Tool.getJSONString(data, "phone"));
                        qualifications.setText(Tool.getJSONString(data, "userEducation"));
                        school.setText(Tool.getJSONString(data, "school"));
                        school_type.setText(Tool.getJSONString(data, "specialty"));
                        start_school_time.setText(Tool.getJSONString(data, "enteringTime"));
                        profile.setText(Tool.getJSONString(data, "synopsis"));
                    }
                    String headerImg = Tool.getJSONString(data, "headerImg");
                    // An empty headerImg leaves the cached avatar and the current image unchanged.
                    if (!"".equals(headerImg)) {
                        CacheTool.put("headerImg", headerImg);
                        // The static MyFragment.imageUrl is also updated so that screen can show
                        // the new avatar.
                        MyFragment.imageUrl = headerImg;
                        ImageLoader.setUserImage(user_image, headerImg);
                    }
                    break;
                case 11://保存成功
                    // The cache is updated only after the server confirms, so a failed save leaves
                    // the old nickname cached.
                    CacheTool.put("nickName", user_name.getText().toString());
                    // The flag is static on MainActivity, so the next check there sees that the
                    // profile changed.
                    MainActivity.isRefreshData = true;
                    Toast.makeText(UserInfoActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                    setResult(RESULT_OK, refershIntent);
                    finish();
                    break;
            }
        }

        @Override
        public void failed(JSONObject data, int what) {
            // Any failed reply, from loading or saving, shows the server's info text and keeps the
            // screen open.
            Toast.makeText(UserInfoActivity.this, Tool.getJSONString(data, "info"), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void loginFailed(JSONObject data, int what) {
            // A login failure on either request ends the session through logout.
            logout();
        }
    };

    private void setSex(String value) {
        // Any value other than "1" or "2", such as "" or "3", becomes "0", so parseInt below
        // always gets 0, 1 or 2.
        sexValue = "1".equals(value) || "2".equals(value) ? value : "0";
        sex.setText(SEX[Integer.parseInt(sexValue)]);
    }

    @OnClick(R.id.user_image_btn)
    void clickUserImageBtn(View view) {
        // The gallery allows a single image and returns under PICK_IMAGE (188).
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.imgSelect)
                .maxSelectNum(1)
                .selectionMode(1)
                .forResult(PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == PICK_IMAGE) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // If the picker returns an empty list, nothing is uploaded.
            if (selectList.size() > 0) {
                putUserImage(selectList.get(0).getPath());
            }
        }
    }

    //上传头像，服务器回调后重新读取资料（新的头像地址）
    private void putUserImage(String path) {
        // The local file is shown at once as a preview; the server's URL replaces it after the
        // re-read.
        ImageLoader.setUserImage(user_image, "file://" + path);
        showLoading("头像上传中");
        UploadImage uploadImage = new UploadImage(this, CacheTool.get("token"));
        // The upload goes under the names portrait, then the cached userId, then user.
        uploadImage.setProjectName("portrait").setFolderName(CacheTool.get("userId")).setFileName("user");
        uploadImage.setUrl(path);
        uploadImage.setFinish(new UploadImage.PutFinishListener() {
            @Override
            public void putFinish(int position) {
            }

            @Override
            public void allFinish() {
            }

            @Override
            public void updateProgress(int position, int progress) {
            }

            @Override
            public void callBackFinish() {
                dismissLoading();
                MainActivity.isRefreshData = true;
                getData();
            }
        });
        // putFinishCallBack is set up before start(), which begins the upload.
        uploadImage.putFinishCallBack();
        uploadImage.start();
    }

    @OnClick(R.id.sex_btn)
    void clickSex(View view) {
        // The picker opens on 女 only when sexValue is "1". An unknown "0" or a male "2" both open
        // on 男.
        showPicker(SEX_PICK, "1".equals(sexValue) ? 1 : 0, new PickerPopupWindow.OnPickerClick() {
            @Override
            public void click(DatePicker datePicker, NumberPicker numberPicker) {
                // Index 0 becomes code "2" and index 1 becomes code "1", and setSex updates both
                // the code and its label.
                setSex(numberPicker.getValue() == 0 ? "2" : "1");
            }
        });
    }

    @OnClick(R.id.birthday_btn)
    void clickBirthday(View view) {
        showDatePicker(birthday);
    }

    @OnClick(R.id.qualifications_btn)
    void clickXueLi(View view) {
        // indexOf returns -1 for empty or unlisted text, and Math.max turns that into 0, the first
        // entry.
        showPicker(XUE_LI, Math.max(0, XUE_LI.indexOf(qualifications.getText().toString())), new PickerPopupWindow.OnPickerClick() {
            @Override
            public void click(DatePicker datePicker, NumberPicker numberPicker) {
                // The chosen label is written straight into the field, and clickSave sends that
                // text.
                qualifications.setText(XUE_LI.get(numberPicker.getValue()));
            }
        });
    }

    @OnClick(R.id.start_school_time_btn)
    void clickStartSchoolTime(View view) {
        showDatePicker(start_school_time);
    }

    private void showPicker(List<String> list, int value, PickerPopupWindow.OnPickerClick onPickerClick) {
        // NUM mode shows the list as a wheel, and setNumberP preselects the given index.
        PickerPopupWindow ppw = new PickerPopupWindow(this, list, PickerPopupWindow.NUM);
        ppw.setNumberP(value);
        ppw.setOnPickerClick(onPickerClick);
        ppw.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    //日期选择，格式 yyyy-MM-dd
    private void showDatePicker(final TextView target) {
        // DATE mode shows a DatePicker, so the list is left empty.
        PickerPopupWindow ppw = new PickerPopupWindow(this, new ArrayList<String>(), PickerPopupWindow.DATE);
        // If the field's text does not parse as yyyy-MM-dd, stringToDate returns null and the
        // picker keeps its own default.
        Date date = PickerPopupWindow.stringToDate(target.getText().toString(), "yyyy-MM-dd");
        if (date != null) ppw.setDatePicker(date);
        ppw.setOnPickerClick(new PickerPopupWindow.OnPickerClick() {
            @Override
            public void click(DatePicker datePicker, NumberPicker numberPicker) {
                // DatePicker months are 0-based, so month 0 is written as 01 and single-digit days
                // are padded, which keeps the text in the yyyy-MM-dd form that stringToDate reads
                // back.
                target.setText(String.format("%04d-%02d-%02d", datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth()));
            }
        });
        ppw.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    @OnClick(R.id.tab_right)
    void clickSave(View view) {
        // Trimming makes a name of only spaces count as empty; the trimmed name is what gets sent.
        String name = user_name.getText().toString().trim();
        if ("".equals(name)) {
            Toast.makeText(this, "昵称不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        showLoading("");
        // The sex code is sent rather than its label, and the other fields are sent as they are
        // shown. The reply arrives with what 11.
        new PersonalHTTPRequest().updatePersonInfo(CacheTool.get("token"), name, sexValue,
                birthday.getText().toString(), qualifications.getText().toString(), school.getText().toString(),
                school_type.getText().toString(), start_school_time.getText().toString(), profile.getText().toString(), handler);
    }

    @OnClick(R.id.tab_left)
    void clickBack(View view) {
        // Leaving here drops unsaved edits without asking.
        finish();
    }
}

/*
 * Lets the user pick one hobby from a list fetched from the server, either right after login or
 * later from inside the app. init requests the list, and the shared handler turns the response
 * with code 3 into one tappable TextView per hobby. Tapping a hobby sends the choice at once
 * through clickFinish. The response with code 4 stores the choice in CacheTool and closes the
 * screen. After login it also caches the user data passed in the intent and opens MainActivity;
 * otherwise it returns RESULT_OK with refershIntent.
 */
package com.beldavex.app.MyModule.Activity;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.beldavex.app.Base.Activity.BaseActivity;
import com.beldavex.app.Base.Activity.LoginActivity;
import com.beldavex.app.Base.Activity.MainActivity;
import com.beldavex.app.Base.HTTPHandler;
import com.beldavex.app.Entity.BasePageEntity;
import com.beldavex.app.HTTP.PersonalHTTPRequest;
import com.beldavex.app.R;
import com.beldavex.app.Tools.CacheTool;
import com.beldavex.app.Tools.Tool;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class HobbyListActivity extends BaseActivity {
    @BindView(R.id.hobby_list_view)
    LinearLayout hobby_list_view;
    @BindView(R.id.tab_left)
    View view;

    /**
     * Holds the buttons in the same order as the server's hobbyList array, so a button's index
     * here matches its tag.
     */
    ArrayList<TextView> hobbyList;

    Intent intent;

    /**
     * Starts as the cached hobby id and is overwritten by the tapped hobby. clickFinish sends
     * nothing while it is empty.
     */
    private String hobbyid = "";
    private String hobbyName = "";

    @Override
    public int getContentViewId() {
        return R.layout.activity_hobby_list;
    }

    @Override
    public void init() {
        handler.setLoading(this, true);
        hobbyList = new ArrayList<>();
        intent = getIntent();
        Tool.showLoading(this, "");

        hobbyid = CacheTool.get("hobbyID");

        // When the screen is opened from login, the back button is hidden and the token comes from
        // the intent. On that path the token is written to CacheTool only after the hobby update
        // succeeds.
        if (intent != null && "login".equals(intent.getStringExtra("from"))){
            view.setVisibility(View.GONE);
            PersonalHTTPRequest request = new PersonalHTTPRequest();
            request.getHobbyList(intent.getStringExtra("token"),handler);
        }else {
            PersonalHTTPRequest request = new PersonalHTTPRequest();
            request.getHobbyList(CacheTool.get("token"),handler);
        }

    }

    HTTPHandler handler = new HTTPHandler() {
        @Override
        public void success(JSONObject data, int msg) {
            switch (msg) {
                case 3:
                    try {
                        for (int i = 0; i < data.getJSONArray("hobbyList").length(); i++) {
                            final TextView view = (TextView) addHobbyBtn(data.getJSONArray("hobbyList").getJSONObject(i).getString("hobbytitle"), i);
                            hobbyList.add(view);

                            // Marks the hobby already stored in the cache as selected while the
                            // list is being built.
                            if(CacheTool.get("hobbyID").equals(data.getJSONArray("hobbyList").getJSONObject(i).getString("hobbyid"))){
                                view.setBackgroundResource(R.drawable.hobby_item_on);
                                view.setTextColor(0xFF4CC15E);
                            }

                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        // The tag is the array index that was passed to
                                        // addHobbyBtn, so it picks this button's own entry from
                                        // the same response.
                                        hobbyid = data.getJSONArray("hobbyList").getJSONObject((Integer) v.getTag()).getString("hobbyid");
                                        hobbyName = data.getJSONArray("hobbyList").getJSONObject((Integer) v.getTag()).getString("hobbytitle");
                                        clickFinish(null);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    // The highlight is applied once the update request has been
                                    // sent, without waiting for it to succeed.
                                    setHobby(v);
                                }
                            });

                            hobby_list_view.addView(view);

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 4:
                    // On the login path, every user value is copied from the intent into the cache
                    // and MainActivity starts. The login screen is also closed if it is still
                    // open.
                    if ("login".equals(getIntent().getStringExtra("from"))){
                        CacheTool.put("token", intent.getStringExtra("token"));
                        CacheTool.put("hobbyID", hobbyid);
                        CacheTool.put("hobbyTitle", hobbyName);
                        CacheTool.put("nickName", intent.getStringExtra("nickName"));
                        CacheTool.put("userIdentity", intent.getStringExtra("userIdentity"));
                        CacheTool.put("userId", intent.getStringExtra("userId"));

                        startActivity(new Intent(HobbyListActivity.this,MainActivity.class));
                        if (LoginActivity.getInstance() != null){
                            LoginActivity.getInstance().finish();
                        }
                        finish();
                    }else {
                        // Only the hobby is cached here, because on this path the token is already
                        // in the cache.
                        CacheTool.put("hobbyID", hobbyid);
                        CacheTool.put("hobbyTitle", hobbyName);
                        MainActivity.isRefreshData = true;
                        refershIntent.setPagerEntity(new BasePageEntity(1));
                        setResult(Activity.RESULT_OK,refershIntent);
                        finish();
                    }

                    break;
            }
        }

        @Override
        public void failed(JSONObject data, int msg) {
            try {
                // Shows the server's info message. If the failure body has no info key, the
                // exception is logged and nothing is shown.
                Toast.makeText(HobbyListActivity.this, data.getString("info"), Toast.LENGTH_SHORT).show();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void loginFailed(JSONObject data, int msg) {
            logout();
        }
    };

    private void setHobby(View view) {
        for (int i = 0; i < hobbyList.size(); i++) {

            // indexOf compares by identity, since TextView does not override equals. So only the
            // tapped button gets the selected drawable and green text, and every other button
            // reverts to grey.
            if (i == hobbyList.indexOf(view)) {
                hobbyList.get(i).setBackgroundResource(R.drawable.hobby_item_on);
                hobbyList.get(i).setTextColor(0xFF4CC15E);
            } else {
                hobbyList.get(i).setTextColor(0xFFCDCDCD);
                hobbyList.get(i).setBackgroundResource(R.drawable.hobby_item);
            }


        }
    }

    /**
     * Builds a hobby button that is not yet attached to any layout. It is 40dp tall with a 39dp
     * top margin, its padding is in raw pixels and its text size is in sp. id is stored as the tag
     * for the click handler.
     */
    public View addHobbyBtn(String str, int id) {
        TextView textView = new TextView(this);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                Tool.dipToPx(this,40));
        params.topMargin = Tool.dipToPx(this,39);
        textView.setLayoutParams(params);

        textView.setGravity(Gravity.CENTER);
        textView.setTag(id);
        textView.setPadding(74,20,74,20);
        textView.setText(str);
        textView.setTextSize(15);
        textView.setTextColor(0xFFCDCDCD);
        textView.setBackgroundResource(R.drawable.hobby_item);

        return textView;
    }

    @OnClick(R.id.tab_left)
    void clickBack(View v) {
        finish();
    }

    void clickFinish(View view){
        // If no hobby has been chosen, a toast asks for one and nothing is sent. Otherwise the
        // login path sends the intent token with "1", and other paths send the cached token with
        // "2".
        if (!"".equals(hobbyid)){
            Tool.showLoading(this, "");
            PersonalHTTPRequest request = new PersonalHTTPRequest();

            if ("login".equals(getIntent().getStringExtra("from"))){
                request.updateHobby(getIntent().getStringExtra("token"),hobbyid,"1",handler);
            }else {
                request.updateHobby(CacheTool.get("token"), hobbyid, "2", handler);
            }
        }else {
            Toast.makeText(HobbyListActivity.this, "请选择一个兴趣", Toast.LENGTH_SHORT).show();
        }
    }
}

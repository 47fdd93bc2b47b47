/*
 * Lets the user choose a plan start date among today and the next six days, then sends it to the
 * server. init builds the labels with getTime and configures the picker. The scroll listener
 * records the chosen index in timeNum, and clickStartTime turns that index into a yyyy-MM-dd date
 * with getXuanTime. The server reply goes to handler, which closes the screen on message 37.
 */
package com.beldavex.app.PlanModule.Activity;

import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.andbase.library.util.AbDateUtil;
import com.beldavex.app.Base.Activity.BaseActivity;
import com.beldavex.app.Base.HTTPHandler;
import com.beldavex.app.Entity.BasePageEntity;
import com.beldavex.app.HTTP.PlanHTTPRequest;
import com.beldavex.app.Public.PickerTool;
import com.beldavex.app.R;
import com.beldavex.app.Tools.CacheTool;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class PlanTimeActivity extends BaseActivity {

  @BindView(R.id.plan_start_time)
  NumberPicker numberPicker;


  /**
   * init replaces this array with getTime() before the picker reads it, so these fixed labels are
   * never displayed.
   */
  String[] time = {"2017年2月28日 星期二", "2017年3月1日 星期三", "2017年3月2日 星期四", "2017年3月3日 星期五", "2017年3月4日 星期六", "2017年3月5日 星期日"};

  /**
   * The picker index doubles as a day offset from today, so 0 is today and 6 is six days ahead.
   */
  private int timeNum = 0;
  private String plan_id = "";

  @Override
  public int getContentViewId() {
    return R.layout.activity_plan_time;
  }

  @Override
  public void init() {
    super.init();
    // Labels must exist before setDisplayedValues and setMaxValue; seven labels give a maximum
    // value of 6.
    time = getTime();

    handler.setLoading(this, true);
    plan_id = getIntent().getStringExtra("id");
    numberPicker.setDisplayedValues(time);
    numberPicker.setMinValue(0);
    numberPicker.setMaxValue(time.length - 1);
    numberPicker.setValue(0);
    // Wrapping is off, so scrolling past the last day does not cycle back to today.
    numberPicker.setWrapSelectorWheel(false);
    numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

    BasePageEntity entity = new BasePageEntity();
    entity.setMsg(1);
    refershIntent.setPagerEntity(entity);
    // The result is set to RESULT_OK with msg 1 right away, so the caller receives it even if the
    // user leaves without saving.
    setResult(RESULT_OK, refershIntent);


    setNumberPickerDividerColor(numberPicker);
    PickerTool.SetNumberPickerTxt(numberPicker, 20, 0xff494949);
    numberPicker.setOnScrollListener(new NumberPicker.OnScrollListener() {
      @Override
      public void onScrollStateChange(NumberPicker view, int scrollState) {
        // timeNum changes only in this scroll-state callback, and clickStartTime sends whatever
        // value it holds.
        timeNum = view.getValue();
      }
    });

  }

  /**
   * Each entry i is today's date shifted by i days in yyyy年MM月dd日 form. Entry 0 gets the 今天 suffix
   * and the others get their weekday, so i = 3 becomes the date three days ahead plus its weekday
   * name.
   */
  private String[] getTime() {

    String[] time = new String[7];
    for (int i = 0; i < 7; i++) {
      String thisTime = AbDateUtil.getStringByOffset(AbDateUtil.getCurrentDate("yyyy年MM月dd日"), "yyyy年MM月dd日", Calendar.DATE, i);

      if (i == 0) {
        time[i] = thisTime + "今天";
      } else {
        time[i] = thisTime + getWeekOfDate(AbDateUtil.getDateByFormat(thisTime, "yyyy年MM月dd日"));
      }
    }

    return time;
  }

  /**
   * Applies the same day offset as the label index but uses yyyy-MM-dd, so picker position i maps
   * to the date sent to the server.
   */
  private String getXuanTime(int i) {
    return AbDateUtil.getStringByOffset(AbDateUtil.getCurrentDate("yyyy-MM-dd"), "yyyy-MM-dd", Calendar.DATE, i);
  }

  public static String getWeekOfDate(Date dt) {
    String[] weekDays = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
    Calendar cal = Calendar.getInstance();
    cal.setTime(dt);
    // DAY_OF_WEEK runs from 1 for Sunday to 7, so subtracting one indexes weekDays, which starts
    // at Sunday; Monday gives 2 - 1 = 1, which is 星期一.
    int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
    if (w < 0)
      w = 0;
    return weekDays[w];
  }

  //设置NumberPicker分割线的颜色值
  // NumberPicker类中mSelectionDivider为分割线值
  @SuppressWarnings("all")
  private void setNumberPickerDividerColor(NumberPicker numberPicker) {
    // Searches NumberPicker's declared fields by name; if none matches, the divider stays
    // unchanged, and the loop stops after the first match.
    Field[] pickerFields = NumberPicker.class.getDeclaredFields();
    for (Field pf : pickerFields) {
      if (pf.getName().equals("mSelectionDivider")) {
        pf.setAccessible(true);  // 设置mSelectionDivider的可访问性为true
        try {
          // 设置mSelectionDivider的值为透明 对象为numberPicker
          pf.set(numberPicker, new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        } catch (IllegalArgumentException e) {
          e.printStackTrace();
        } catch (Resources.NotFoundException e) {
          e.printStackTrace();
        } catch (IllegalAccessException e) {
          e.printStackTrace();
        }
        break;
      }
    }
  }

  @OnClick(R.id.tab_left)
  void clickBack(View v) {
    finish();
  }

  @OnClick(R.id.btn)
  void clickStartTime(View v) {
    PlanHTTPRequest request = new PlanHTTPRequest();
    // Sends the cached token, the plan id, the userplanid extra and the chosen date; the reply
    // arrives at handler.
    request.updateStartTime(CacheTool.get("token"), plan_id, getIntent().getStringExtra("userplanid"), getXuanTime(timeNum), handler);
  }

  HTTPHandler handler = new HTTPHandler() {
    @Override
    public void success(JSONObject data, int msg) {
      // Only message 37 shows a toast and closes the screen; any other success code is ignored.
      switch (msg) {
        case 37:
          Toast.makeText(PlanTimeActivity.this, "计划加入成功", Toast.LENGTH_SHORT).show();
          finish();
          break;
      }
    }

    @Override
    public void failed(JSONObject data, int msg) {
      try {
        // Shows the server's info text; if that key is missing, the JSONException is printed and
        // no toast appears.
        Toast.makeText(PlanTimeActivity.this, data.getString("info"), Toast.LENGTH_SHORT).show();
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }

    @Override
    public void loginFailed(JSONObject data, int msg) {
      // A login failure reported by the request ends the session through the base activity's
      // logout.
      logout();
    }
  };


}

/*
 * Lists the coupons available for one product, lets the user select several within an allowed
 * amount, and returns the selection. init builds the adapter over the shared list, sets up the
 * refresh layout and calls getData. The handler either replaces the list or appends to it,
 * depending on the start offset, and updates avail from each response. Each toggle recomputes
 * thisPrice from the whole list. The back key and tab_left both go through clickBack, which
 * returns the comma-joined ids as "choose_id" and the decimal sum as "choose_price" with
 * RESULT_OK.
 */
package com.beldavex.app.Public.Activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.BallPulseView;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.beldavex.app.Base.Activity.BaseActivity;
import com.beldavex.app.Base.HTTPHandler;
import com.beldavex.app.Entity.TicketEntity;
import com.beldavex.app.HTTP.ShopHTTPRequest;
import com.beldavex.app.Public.Adapter.ChooseCouponAdapter;
import com.beldavex.app.R;
import com.beldavex.app.Tools.CacheTool;
import com.beldavex.app.Tools.DialogTool;
import com.beldavex.app.Tools.Tool;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChooseCouponActivity extends BaseActivity {


    @BindView(R.id.recylerView)
    RecyclerView recyclerView;

    @BindView(R.id.refresh)
    TwinklingRefreshLayout refresh;

    @BindView(R.id.not_data)
    RelativeLayout not_data;

    private ChooseCouponAdapter adapter;
    /**
     * Shared with the adapter and changed in place before notifyDataSetChanged, so it must never
     * be replaced by a new list.
     */
    private List<TicketEntity> list;

    /**
     * Paging offset sent to listBenefit. A value of 0 or less marks a first-page load, and the
     * handler then clears the list.
     */
    private int start = 0;
    /**
     * Page size, sent as a string. The step of 10 in onLoadMore and failed, and the "< 10"
     * last-page check, rely on it staying 10.
     */
    private int lenght = 10;

    private String productid = "";

    private String type = "";

    //当前可使用的金额
    private float avail = 10000;


    //选中的优惠券金额
    private float thisPrice = 0;

    @Override
    public int getContentViewId() {
        return R.layout.activity_choose_coupon;
    }

    @Override
    public void init() {

        handler.setLoading(this, true);

        list = new ArrayList<>();

        type = getIntent().getStringExtra("from");

        productid = getIntent().getStringExtra("id");

        adapter = new ChooseCouponAdapter(this, list);
        adapter.setOnItemClick(new ChooseCouponAdapter.OnItemClick() {
            @Override
            public void onClick(View view, int index) {

                // A new selection is refused only when the running total already reaches avail,
                // and deselecting is always allowed. The check uses the total before the new
                // coupon is added: with avail 50 and 40 selected, a 30 coupon is still accepted,
                // giving 70.
                if(thisPrice >= avail && !list.get(index).isShoose()){
                    DialogTool dialogTool = new DialogTool(ChooseCouponActivity.this);
                    dialogTool.show("已超出最大可用优惠金额", "", "确定");

                }
                else {
                    list.get(index).setShoose(!list.get(index).isShoose());
                    adapter.notifyDataSetChanged();
                    // Recomputed from every selected entry rather than adjusted by the one toggled
                    // value.
                    thisPrice = getChoosePrice();
                }

            }
        });

        recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);

        ProgressLayout headerView = new ProgressLayout(this);
        headerView.setColorSchemeColors(0xFF4CC15E);
        BallPulseView ballPulseView = new BallPulseView(this);
        ballPulseView.setAnimatingColor(0xFF4CC15E);
        refresh.setHeaderView(headerView);
        refresh.setBottomView(ballPulseView);
        refresh.setOverScrollRefreshShow(false);
        refresh.setFloatRefresh(true);
        refresh.setEnableOverScroll(false);
        // Load-more stays off until a response returns a full page of 10.
        refresh.setEnableLoadmore(false);
        refresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Resetting start to 0 makes the handler clear the list and thisPrice before
                // adding the new page.
                start = 0;
                getData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Advances by one page. failed subtracts the 10 again if the request does not
                // succeed.
                start += 10;
                getData();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);


        getData();

    }


    /**
     * A field initializer, so it exists when init calls setLoading on it.
     */
    HTTPHandler handler = new HTTPHandler() {
        @Override
        public void success(JSONObject data, int msg) {

            switch (msg){

                // coupon list loaded
                case 66:

                    try {

                        // Both spinners are stopped first, so a later exception in this block
                        // still leaves the layout idle.
                        refresh.finishLoadmore();
                        refresh.finishRefreshing();

                        JSONArray listJSON = Tool.getJSONArray(data, "ticketList");

                        // Float.parseFloat throws on a missing or non-numeric value. The catch
                        // then skips the rest of the block, including the list update.
                        avail = Float.parseFloat(Tool.getJSONString(data, "avail"));

                        // A page shorter than 10 is treated as the last one, so load-more is
                        // turned off.
                        if(listJSON.length() < 10){
                            refresh.setEnableLoadmore(false);
                            recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_ALWAYS);
                        }
                        else{
                            refresh.setEnableLoadmore(true);
                            recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
                        }

                        // A first-page response drops the old items, and thisPrice goes back to 0
                        // because their selections are gone.
                        if(start <= 0) {
                            list.clear();
                            thisPrice = 0;
                        }

                        // The empty-coupon image appears only when a first-page load returns
                        // nothing. An empty later page hides the panel.
                        if(start <= 0 && listJSON.length() <= 0){
                            not_data.setVisibility(View.VISIBLE);
                            ((ImageView) not_data.findViewById(R.id.not_data_img)).setImageResource(R.mipmap.not_coupon);
                        }
                        else
                            not_data.setVisibility(View.GONE);


                        for (int i = 0; i < listJSON.length(); i++) {

                            JSONObject sonData = listJSON.getJSONObject(i);

                            TicketEntity entity = new TicketEntity();
                            entity.setTickettype(Tool.getJSONString(sonData, "tickettype"));
                            entity.setTickettitle(Tool.getJSONString(sonData, "tickettitle"));
                            entity.setTicketid(Tool.getJSONString(sonData, "ticketid"));
                            entity.setTicketvalue(Tool.getJSONString(sonData, "ticketvalue"));
                            entity.setTicketapply(Tool.getJSONString(sonData, "ticketapply"));
                            entity.setTicketvalidity(Tool.getJSONString(sonData, "ticketvalidity"));

                            entity.setBenefitnum(Tool.getJSONString(sonData, "benefitnum"));
                            entity.setUseable(Tool.getJSONString(sonData, "useable"));

                            list.add(entity);

                        }


                        adapter.notifyDataSetChanged();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
            }


        }

        @Override
        public void failed(JSONObject data, int msg) {

            // Rolls the offset back so the next load-more asks for the same page again. The first
            // page stays at 0.
            if (start > 0) start -= 10;
            refresh.finishLoadmore();
            refresh.finishRefreshing();

            try{

                // The network-error image appears only when nothing is listed yet. Otherwise the
                // loaded coupons stay visible.
                if(list.size() <= 0) {
                    not_data.setVisibility(View.VISIBLE);
                    ((ImageView)not_data.findViewById(R.id.not_data_img)).setImageResource(R.mipmap.not_net);
                }

                Toast.makeText(ChooseCouponActivity.this, data.getString("info"), Toast.LENGTH_SHORT).show();

            }catch (JSONException e){
                e.printStackTrace();
            }

        }

        @Override
        public void loginFailed(JSONObject data, int msg) {
            // Unlike failed, this only stops the spinners. It shows no message and does not change
            // start.
            refresh.finishLoadmore();
            refresh.finishRefreshing();
        }
    };

    void getData() {
        ShopHTTPRequest request = new ShopHTTPRequest();
        request.listBenefit(CacheTool.get("token")
                , type
                , productid

                ,start + ""
                , lenght + ""

                , handler);
    }


    @OnClick(R.id.tab_left)
    void clickBack(View view){

        // Always returns RESULT_OK, even with nothing selected. In that case "choose_id" is "" and
        // "choose_price" is 0.
        Intent intent = new Intent();
        intent.putExtra("choose_id", getChooseId());
        intent.putExtra("choose_price", getChoosePrice());
        setResult(RESULT_OK, intent);

        finish();

    }

    /**
     * Joins the selected ticket ids in list order without a leading comma. For example, selected
     * ids 3 and 7 give "3,7".
     */
    String getChooseId(){

        String ids = "";

        for (TicketEntity entity :
                list) {
            if(entity.isShoose()){
                ids += ("".equals(ids) ? entity.getTicketid() : "," + entity.getTicketid());
            }
        }

        return ids;
    }

    /**
     * Example: selected values "5.50" and "3.20" sum to exactly 8.70, and floatValue then returns
     * the nearest float.
     */
    float getChoosePrice(){

        BigDecimal price = BigDecimal.ZERO;

        for (TicketEntity entity :
                list) {
            if(entity.isShoose()){
                // ticketvalue must parse as a decimal number. Otherwise this throws, and the callers
                // here do not catch it. Summed in decimals, so the total keeps exactly its cents.
                price = price.add(new BigDecimal(entity.getTicketvalue()));
            }
        }

        return price.floatValue();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back goes through clickBack so the selection is returned, and true marks the key as
        // consumed. Other keys go to the default handling.
        if(KeyEvent.KEYCODE_BACK == keyCode){
            // The view argument is not used by clickBack, so null is enough.
            clickBack(null);
        }
        else
            return super.onKeyDown(keyCode, event);

        return true;
    }



}

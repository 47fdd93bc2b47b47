/*
 * Shows a list of coupons passed in as JSON text in the "ticket" extra. init parses the "ticket"
 * array into TicketEntity objects, builds a GetCouponsAdapter with a header whose back button
 * closes the screen, and attaches it to the vertical RecyclerView.
 */
package com.beldavex.app.PlanModule.Activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.beldavex.app.Base.Activity.BaseActivity;
import com.beldavex.app.Entity.TicketEntity;
import com.beldavex.app.PlanModule.Adapter.GetCouponsAdapter;
import com.beldavex.app.R;
import com.beldavex.app.Tools.Tool;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetCouponsActivity extends BaseActivity {

   @BindView(R.id.recylerView)
    RecyclerView recyclerView;
    GetCouponsAdapter adapter;
    Button back;
    /**
     * Filled only in init, in the order of the JSON array, and handed to the adapter.
     */
    List<TicketEntity> list;
    @Override
    public int getContentViewId() {
        return R.layout.activity_get_coupons;
    }

    @Override
    public void init() {
        list=new ArrayList<>();
        String data=getIntent().getStringExtra("ticket");
        try {
            JSONObject root=new JSONObject(data);
            // Each array element becomes one entity, with seven fields read through
            // Tool.getJSONString. If parsing throws partway through, the entities already added
            // remain and the list shows them.
            for(int i=0;i<root.getJSONArray("ticket").length();i++){
                JSONObject ticket=root.getJSONArray("ticket").getJSONObject(i);
                TicketEntity entity=new TicketEntity();
                entity.setTicketid(Tool.getJSONString(ticket,"ticketid"));
                entity.setTickettype(Tool.getJSONString(ticket,"tickettype"));
                entity.setTicketvalue(Tool.getJSONString(ticket,"ticketvalue"));
                entity.setTickettitle(Tool.getJSONString(ticket,"tickettitle"));
                entity.setTicketvalidity(Tool.getJSONString(ticket,"ticketvalidity"));
                entity.setTicketapply(Tool.getJSONString(ticket,"ticketapply"));
                entity.setBenefitnum(Tool.getJSONString(ticket,"benefitnum"));
                list.add(entity);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        adapter = new GetCouponsAdapter(this,list);
        // The header is inflated without a parent, because the adapter places it as its own row.
        View header= LayoutInflater.from(this).inflate(R.layout.get_coupons_header,null);
        back=(Button)header.findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The header is set before the adapter is attached, so it is present on the first layout.
        adapter.setHeaderView(header);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Both branches return super.onKeyDown, so the back key and all other keys keep the base
        // activity's handling.
        if(keyCode==KeyEvent.KEYCODE_BACK)
            return super.onKeyDown(keyCode,event);
        return super.onKeyDown(keyCode, event);
    }
}

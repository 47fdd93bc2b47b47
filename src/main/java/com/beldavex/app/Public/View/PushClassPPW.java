/*
 * Shows a popup with two tabs, each listing PushData items in its own RecyclerView: one over
 * push_List and one over not_push_List, with the not_push tab active when the popup is first
 * built. Tapping a row flips that item's isSelect flag in the backing list and redraws it.
 * clickPush and clickNotPush swap which list is visible and set the action button's text. The
 * button handler reads that text back to decide whether to pass the selected push_List items to
 * OnDeleteClick or the selected not_push_List items to OnPushClick. The lists are held by
 * reference, so a caller that changes them should then call notifyDataSetChanged.
 */
package com.beldavex.app.Public.View;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.beldavex.app.Entity.ClassEntity;
import com.beldavex.app.Entity.PlanItemEntity;
import com.beldavex.app.R;
import com.beldavex.app.Tools.MyLog;
import com.beldavex.app.Tools.Tool;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PushClassPPW extends PopupWindow {

    private Context context;

    private TextView push_class_btn, not_push_class_btn;
    private TextView push_class_line, not_push_class_line;
    private RecyclerView push_class_list, not_push_class_list;
    private PushListFragmentAdapter push_class_adapter,not_push_class_adapter;
    private Button button;
    private View not_data;

    /**
     * Both lists are the caller's own instances, stored without copying; the adapters and
     * getSelectData read them directly, and selection flags are written into their elements.
     */
    private List<PushData> push_List;
    private List<PushData> not_push_List;
    /**
     * While this is null, the action button does nothing at all, and the popup is not dismissed
     * either.
     */
    OnPushOrPullClick onPushOrPullClick;

    public PushClassPPW(Context context, List<PushData> push_List, List<PushData> not_push_List) {
        this.context = context;
        this.push_List = push_List;
        this.not_push_List = not_push_List;
        // initView reads context and both lists, which is why those fields are assigned before
        // this call.
        setContentView(initView());
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Width fills the parent, while the height is fixed at 430 dp, converted to pixels through
        // Tool.dipToPx.
        setHeight(Tool.dipToPx(context, 430));
        setFocusable(true);
        // Together with the background drawable set below, these let a touch outside the popup
        // dismiss it.
        setOutsideTouchable(true);
        update();
        // A fully transparent background, so only the inflated layout is visible.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);
        setAnimationStyle(R.style.ppw_animation);
    }

    private View initView() {
        // The layout is inflated with a null parent, so its root layout params are not applied;
        // setWidth and setHeight in the constructor size the popup instead.
        View view = LayoutInflater.from(context).inflate(R.layout.push_class_ppw, null);
        button = (Button) view.findViewById(R.id.push_btn);
        not_data = view.findViewById(R.id.not_data);

        push_class_btn = (TextView) view.findViewById(R.id.push_class_btn);
        push_class_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickPush();
            }
        });
        not_push_class_btn = (TextView) view.findViewById(R.id.not_push_class_btn);
        not_push_class_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyLog.e("YKP", not_push_List.size() + "");
                MyLog.e("YKP", not_push_class_list.getVisibility() + "");
                clickNotPush();
            }
        });

        push_class_line = (TextView) view.findViewById(R.id.push_class_line);
        not_push_class_line = (TextView) view.findViewById(R.id.not_push_class_line);

        push_class_list = (RecyclerView) view.findViewById(R.id.push_class_list);
        not_push_class_list = (RecyclerView) view.findViewById(R.id.not_push_class_list);


        push_class_list.setLayoutManager(new LinearLayoutManager(context));
        push_class_adapter = new PushListFragmentAdapter(context,push_List);
        push_class_adapter.setOnItemClickListener(new PushListFragmentAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {

                // The selection is toggled in place on the list element, so it survives tab
                // switches and is what getSelectData later reads.
                if(push_List.get(position).isSelect()){
                    push_List.get(position).setSelect(false);
                }else{
                    push_List.get(position).setSelect(true);
                }
                push_class_adapter.notifyDataSetChanged();
            }
        });
        push_class_list.setAdapter(push_class_adapter);

        not_push_class_list.setLayoutManager(new LinearLayoutManager(context));
        MyLog.e("YKP", not_push_List.size() + "");
        not_push_class_adapter = new PushListFragmentAdapter(context,not_push_List);
        not_push_class_adapter.setOnItemClickListener(new PushListFragmentAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {

                if(not_push_List.get(position).isSelect()){
                    not_push_List.get(position).setSelect(false);
                }else{
                    not_push_List.get(position).setSelect(true);
                }
                not_push_class_adapter.notifyDataSetChanged();
            }
        });
        not_push_class_list.setAdapter(not_push_class_adapter);

        // The popup is dismissed before the callback runs. The branch is chosen by comparing the
        // button text with the labels written by clickPush and clickNotPush, so those strings must
        // match exactly here, there and in notifyDataSetChanged.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onPushOrPullClick!=null){
                    dismiss();
                    if ("删除".equals(button.getText())) {
                        onPushOrPullClick.OnDeleteClick(getSelectData(push_List));
                    }else if("推荐".equals(button.getText())){
                        onPushOrPullClick.OnPushClick(getSelectData(not_push_List));
                    }
                }
            }
        });

        // Opens on the not_push tab. This call must come after both adapters and the button are
        // assigned, because clickNotPush touches all of them.
        clickNotPush();

        return view;
    }

    /**
     * Activates the push_List tab: highlights its title and underline, greys the other tab, shows
     * only push_List's RecyclerView, and sets the button label that the handler maps to
     * OnDeleteClick. The not_data placeholder shows only when push_List is empty.
     */
    private void clickPush() {
        push_class_btn.setTextColor(0xff4CC15E);
        push_class_line.setBackgroundColor(0xff4CC15E);
        not_push_class_btn.setTextColor(0xff9B9B9B);
        not_push_class_line.setBackgroundColor(0xffDFDFDF);
        push_class_list.setVisibility(View.VISIBLE);
        push_class_adapter.notifyDataSetChanged();
        not_push_class_list.setVisibility(View.GONE);
        button.setText("删除");
        if(push_List.size()==0){
            not_data.setVisibility(View.VISIBLE);
        }else{
            not_data.setVisibility(View.GONE);
        }
    }

    /**
     * Mirror of clickPush for not_push_List; its button label maps to OnPushClick in the button
     * handler.
     */
    private void clickNotPush() {
        push_class_btn.setTextColor(0xff9B9B9B);
        push_class_line.setBackgroundColor(0xffDFDFDF);
        not_push_class_btn.setTextColor(0xff4CC15E);
        not_push_class_line.setBackgroundColor(0xff4CC15E);
        push_class_list.setVisibility(View.GONE);
        not_push_class_adapter.notifyDataSetChanged();
        not_push_class_list.setVisibility(View.VISIBLE);
        button.setText("推荐");
        if(not_push_List.size()==0){
            not_data.setVisibility(View.VISIBLE);
        }else{
            not_data.setVisibility(View.GONE);
        }
    }

    /**
     * Returns a new list holding the items whose isSelect is true, in their original order, or an
     * empty list when none are selected. Flags are not cleared, so those items stay selected if
     * the popup is shown again.
     */
    private List<PushData> getSelectData(List<PushData> dataList){
        List<PushData> datas = new ArrayList<>();
        for(int i=0;i<dataList.size();i++){
            if(dataList.get(i).isSelect()){
                datas.add(dataList.get(i));
            }
        }

        return datas;
    }

    /**
     * The adapters are refreshed only while the popup is showing. The empty placeholder is always
     * recomputed for whichever tab the button text marks as active.
     */
    public void notifyDataSetChanged(){
        if(isShowing()){
            not_push_class_adapter.notifyDataSetChanged();
            push_class_adapter.notifyDataSetChanged();
        }
        if("推荐".equals(button.getText())){
            if(not_push_List.size()==0){
                not_data.setVisibility(View.VISIBLE);
            }else{
                not_data.setVisibility(View.GONE);
            }
        }else if("删除".equals(button.getText())){
            if(push_List.size()==0){
                not_data.setVisibility(View.VISIBLE);
            }else{
                not_data.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
    }

    public void setOnPushOrPullClick(OnPushOrPullClick onPushOrPullClick){
        this.onPushOrPullClick = onPushOrPullClick;
    }

    /**
     * OnDeleteClick receives the selected items from push_List and OnPushClick those from
     * not_push_List; either list may be empty.
     */
    public static interface OnPushOrPullClick{
        void OnDeleteClick(List<PushData> push_List);
        void OnPushClick(List<PushData> not_push_List);
    }

    /**
     * Serializable row model built from either a ClassEntity or a PlanItemEntity. type is PLAN for
     * plans, and for classes it is the entity's type or COURSE. isSelect is UI state toggled by
     * the popup and starts out false.
     */
    public static class PushData implements Serializable {
        public static final String COURSE = "course";
        public static final String PLAN = "plan";
        private String id;
        private String name;
        private String image;
        private String type;
        private String time;
        private String prople;
        private String price;
        private boolean isPush;
        private boolean isSelect = false;

        public PushData() {
        }

        public PushData(ClassEntity classEntity) {
            this.id = classEntity.getId();
            this.name = classEntity.getName();
            this.image = classEntity.getImageUrl();
            this.price = classEntity.getPrice();
            // A null or empty type from the ClassEntity falls back to COURSE.
            if(classEntity.getType()==null||"".equals(classEntity.getType())){
                this.type = COURSE;
            }else{
                this.type = classEntity.getType();
            }
            this.time = classEntity.getTime();
            // prople holds the school for classes and the institutions for plans.
            this.prople = classEntity.getSchool();
        }

        public PushData(PlanItemEntity planItemEntity) {
            this.id = planItemEntity.getId();
            this.name = planItemEntity.getPlantitle();
            this.image = planItemEntity.getPlanimg();
            // For plans, the price field carries planstatus and time carries planlength.
            this.price = planItemEntity.getPlanstatus();
            this.type = PLAN;
            this.time = planItemEntity.getPlanlength();
            this.prople = planItemEntity.getPlaninstitutions();
        }

        public String getProple() {
            return prople;
        }

        public void setProple(String prople) {
            this.prople = prople;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public boolean isPush() {
            return isPush;
        }

        public void setPush(boolean push) {
            isPush = push;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}

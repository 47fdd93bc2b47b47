/*
 * Builds a home feed in a RecyclerView. Position 0 is always a header card about the user's
 * topics, and the remaining positions show recommended topics, or a single empty-state row when
 * the recommend list is empty. The header holder is inflated once in the constructor and returned
 * whenever the header type is requested, so getHeader gives callers the same instance that is on
 * screen, for example to reach its carousel. Item positions are shifted down by one to index the
 * recommend list. Clicks on rows, the header and its buttons go to the HomeClickListener
 * registered with setListener, and are ignored while none is set.
 */
package com.beldavex.app.PlanModule.Adapter;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldavex.app.Base.Activity.BaseActivity;
import com.beldavex.app.PlanModule.Model.RecommendEntity;
import com.beldavex.app.PlanModule.Model.TopicEntity;
import com.beldavex.app.Public.View.CarouselImageView;
import com.beldavex.app.R;
import com.beldavex.app.Tools.ImageLoader;
import com.beldavex.app.Tools.Tool;

import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private BaseActivity activity;
    private List<RecommendEntity> list;
    private List<TopicEntity> topicList;
    private HomeClickListener listener;
    /**
     * Unread state for the header; setMsg only stores it, so new values appear on the header's
     * next bind.
     */
    private boolean isMsg=false;
    private String msgNum="";
    public void setMsg(boolean isMsg,String msgNum){
        this.isMsg=isMsg;
        this.msgNum=msgNum;
    }

    public interface HomeClickListener {
         void goFindClick(View view);
         void homeItemClick(View view, int position);
         void myHuatiClick(View view);
    }

    public HomeAdapter(BaseActivity activity,List<RecommendEntity> list,List<TopicEntity> topicList){
        this.activity=activity;
        this.list=list;
        this.topicList=topicList;
        // Inflated without a parent so the header exists before any RecyclerView asks for it;
        // onCreateViewHolder hands back this one instance for type 1.
        header = new ViewHolderHeader(LayoutInflater.from(activity).inflate(R.layout.home_header, null, false));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 is a recommend row, type 1 is the header, and anything else (2) is the
        // empty-state row, as chosen by getItemViewType.
        if (viewType == 0) {
            return new HomeAdapter.ViewHolder(LayoutInflater.from(activity).inflate(R.layout.home_item, parent, false));
        }else if(viewType==1){
            return header;
        }
        else {
            return new NotDataViewHolder(LayoutInflater.from(activity).inflate(R.layout.home_not_data_layout, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if(viewHolder instanceof HomeAdapter.ViewHolder){
            // Position 0 is the header, so adapter position 1 maps to list index 0.
            position=position-1;
            HomeAdapter.ViewHolder holder=(HomeAdapter.ViewHolder)viewHolder;
            holder.itemView.setTag(position);
            // The first row gets a 6dp top margin when the header's carousel is hidden and 13dp
            // otherwise; the bottom margin is 3dp in both cases.
            if(position==0&&header.carouseImage.getVisibility()==View.GONE){
                LinearLayout.LayoutParams params =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, Tool.dipToPx(activity,6),0, Tool.dipToPx(activity,3));
                holder.typeLayout.setLayoutParams(params);
            }else{
                LinearLayout.LayoutParams params =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, Tool.dipToPx(activity,13),0, Tool.dipToPx(activity,3));
                holder.typeLayout.setLayoutParams(params);
            }
            // The title bar and bottom strip take their visibility straight from the entity's
            // flags, and both are reset on every bind because holders are reused.
            holder.typeLayout.setVisibility(list.get(position).isShowTitle()?View.VISIBLE:View.GONE);
            holder.downBg.setVisibility(list.get(position).isEnd()?View.VISIBLE:View.GONE);
            holder.typeText.setText(list.get(position).getRecommendtitle());
            holder.contentText.setText(list.get(position).getTopictitle());
            holder.participationNum.setText(list.get(position).getTopicnum()+"人关注");
            ImageLoader.setImageHeader(holder.boutiqueImg,list.get(position).getTopicimg(), R.mipmap.fang_defult_bg);
            // Living status "1" hides the live marker; any other value shows it.
            if("1".equals(list.get(position).getTopiclivingstatus())){
                holder.boutiqueLiveImg.setVisibility(View.GONE);
            }else{
                holder.boutiqueLiveImg.setVisibility(View.VISIBLE);
            }
        }
        else if(viewHolder instanceof HomeAdapter.ViewHolderHeader) {
            // index stays 0, so the header always shows the first topic.
            int index=0;
            HomeAdapter.ViewHolderHeader holder=(HomeAdapter.ViewHolderHeader)viewHolder;
            // With no topics, the empty card replaces the topic area. With one topic jiaCard is
            // hidden, and with two or more it is shown.
            if(topicList.size()==0){
                holder.notMyDynamic.setVisibility(View.VISIBLE);
                holder.recyclerView.setVisibility(View.GONE);
            }else{
                if(topicList.size()==1){
                    holder.recyclerView.setVisibility(View.VISIBLE);
                    holder.notMyDynamic.setVisibility(View.GONE);
                    holder.jiaCard.setVisibility(View.GONE);
                }else{
                    holder.recyclerView.setVisibility(View.VISIBLE);
                    holder.jiaCard.setVisibility(View.VISIBLE);
                    holder.notMyDynamic.setVisibility(View.GONE);
                }

                holder.itemView.setTag(index);
                if(index!=0){
                    holder.title.setVisibility(View.INVISIBLE);
                }
                holder.contentText.setText(topicList.get(index).getTopictitle());
                holder.topicNum.setText(topicList.get(index).getTopicnum()+"人参与");
                holder.liveText.setText(topicList.get(index).getTopiclivingtitle());
                // Living status "2" shows the counts plus the label "直播中...". "3" hides the counts
                // and shows "直播". Any other value shows the counts with the live views hidden.
                switch (topicList.get(index).getTopicliving()){
                    case "2"://直播中
                        holder.topicNum.setVisibility(View.VISIBLE);
                        holder.topicNumImg.setVisibility(View.VISIBLE);
                        holder.liveText.setVisibility(View.VISIBLE);
                        holder.liveImg.setVisibility(View.VISIBLE);
                        holder.liveText.setText("直播中...");
                        break;
                    case "3":
                        holder.topicNum.setVisibility(View.GONE);
                        holder.topicNumImg.setVisibility(View.GONE);
                        holder.liveText.setVisibility(View.VISIBLE);
                        holder.liveImg.setVisibility(View.VISIBLE);
                        holder.liveText.setText("直播");
                        break;
                    default:
                        holder.topicNum.setVisibility(View.VISIBLE);
                        holder.topicNumImg.setVisibility(View.VISIBLE);
                        holder.liveText.setVisibility(View.GONE);
                        holder.liveImg.setVisibility(View.GONE);
                        break;
                }
                String msgNum;
                // For the first topic the unread count comes from setMsg; "0" is used when isMsg
                // is false, so the badge stays hidden.
                if(index==0){
                    if(isMsg){
                        msgNum=this.msgNum;
                    }else{
                        msgNum="0";
                    }
                }else{
                    msgNum=topicList.get(index).getTopiclistmsg();
                }

                // An empty or "0" count hides the badge and the update label and keeps the title
                // to a minimum of one line; any other count shows them with two minimum lines.
                if (!"".equals(msgNum)&&!"0".equals(msgNum)) {
                    holder.from.setText("未读更新");
                    holder.contentText.setMinLines(2);
                    holder.from.setVisibility(View.VISIBLE);
                    holder.msgText.setVisibility(View.VISIBLE);
                    int msg = 0;
                    try {
                        msg = Integer.valueOf(msgNum);
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }finally {
                        // Example: "5" shows "5" and "150" shows "99+". A string that fails to
                        // parse leaves msg at 0, which also shows "99+".
                        if (msg !=0&&msg<=99) {
                            holder.msgText.setText(""+msg);
                        } else {
                            holder.msgText.setText("99+");
                        }
                    }
                } else {
                    holder.from.setText("暂无更新");
                    holder.contentText.setMinLines(1);
                    holder.from.setVisibility(View.GONE);
                    holder.msgText.setVisibility(View.GONE);
                }
            }
        }
        else if(viewHolder instanceof HomeAdapter.NotDataViewHolder){

        }
    }

    @Override
    public int getItemCount() {
        // An empty list still yields two positions: the header and the empty-state row.
        if(list.size()==0){
            return 2;
        }else{
            return list.size()+1;
        }
    }

   class NotDataViewHolder extends RecyclerView.ViewHolder {
        public NotDataViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Recommend row: a row click reports the list index from the tag set in onBindViewHolder,
     * while a click on the title bar calls goFindClick.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout typeLayout;
        TextView downBg,typeText,contentText,participationNum;
        ImageView boutiqueImg,boutiqueLiveImg;
        View itemView;
        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView=itemView;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener!=null){
                        listener.homeItemClick(v,(int)v.getTag());
                    }
                }
            });
            typeLayout=(RelativeLayout)itemView.findViewById(R.id.typeLayout);
            typeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener!=null){
                        listener.goFindClick(v);
                    }
                }
            });
            downBg=(TextView) itemView.findViewById(R.id.downBg);
            typeText=(TextView) itemView.findViewById(R.id.typeText);
            contentText=(TextView) itemView.findViewById(R.id.contentText);
            boutiqueImg=(ImageView)itemView.findViewById(R.id.boutiqueImg);
            boutiqueLiveImg=(ImageView)itemView.findViewById(R.id.boutiqueLiveImg);
            participationNum=(TextView) itemView.findViewById(R.id.participationNum);
        }
    }

    /**
     * Header card: a click on the card calls myHuatiClick, while the empty-state card and
     * addDynamic both call goFindClick.
     */
    public class ViewHolderHeader extends RecyclerView.ViewHolder {
         TextView contentText, from, msgText, liveText, topicNum;
        ImageView contentImg,liveImg, topicNumImg;
        RelativeLayout title,card2, card3;
        LinearLayout addDynamic;
        public RelativeLayout recyclerView,jiaCard;
        public CarouselImageView carouseImage;
        public CardView notMyDynamic;
        public ViewHolderHeader(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener!=null){
                        listener.myHuatiClick(v);
                    }
                }
            });
            recyclerView=(RelativeLayout)itemView.findViewById(R.id.recyclerView);
            jiaCard=(RelativeLayout)itemView.findViewById(R.id.jiaCard);
            carouseImage=(CarouselImageView)itemView.findViewById(R.id.carouseImage);
            notMyDynamic=(CardView)itemView.findViewById(R.id.notMyDynamic);
            notMyDynamic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener!=null){
                        listener.goFindClick(v);
                    }
                }
            });
            title=(RelativeLayout) itemView.findViewById(R.id.title);
            contentText=(TextView) itemView.findViewById(R.id.contentText);
            contentImg=(ImageView)itemView.findViewById(R.id.contentImg);
            from=(TextView) itemView.findViewById(R.id.from);
            msgText=(TextView) itemView.findViewById(R.id.msgText);
            liveImg=(ImageView)itemView.findViewById(R.id.liveImg);
            liveText=(TextView) itemView.findViewById(R.id.liveText);
            topicNumImg=(ImageView)itemView.findViewById(R.id.topicNumImg);
            topicNum=(TextView) itemView.findViewById(R.id.topicNum);

            addDynamic=(LinearLayout)itemView.findViewById(R.id.addDynamic);
            addDynamic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener!=null){
                        listener.goFindClick(v);
                    }
                }
            });

            card2=(RelativeLayout)itemView.findViewById(R.id.card2);
            // card2 and card3 are drawn at 70% and 40% opacity.
            card2.setAlpha(0.7f);

            card3=(RelativeLayout)itemView.findViewById(R.id.card3);
            card3.setAlpha(0.4f);
        }
    }

    ViewHolderHeader header;
    public void setListener(HomeClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 1 is the empty-state row only when the list is empty; position 0 is always the
        // header.
        if(list.size()==0&&position==1) {
            return 2;
        } else if (position == 0) {
            return 1;
        } else {
            return 0;
        }
    }


    public ViewHolderHeader getHeader() {
        return header;
    }
}

/*
 * Feeds a RecyclerView with a mixed list taken from a DynamicItemEntity: live items, joined and
 * not-joined plans, posts with text, image grids, file attachments and ratings, a no-data row, and
 * a loading footer placed after the last item. getItemViewType and onCreateViewHolder pick a
 * holder for each item type. onBindViewHolder fills the holder and tags its row view with the
 * position, so the holders' click handlers can fetch the entity back and pass it to
 * OnItemClickListener. setRecyclerView adds a scroll listener that calls
 * OnLoadListener.loadMoreData near the end and sets isLoading. dismissLoad must run once new data
 * arrives to clear that flag and refresh, and setEnd stops further loads and updates the footer.
 */
package com.beldavex.app.DynamicModule.Adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.beldavex.app.DynamicModule.Moduel.DynamicItemEntity;
import com.beldavex.app.DynamicModule.Moduel.DynamicLiveEntity;
import com.beldavex.app.DynamicModule.Moduel.DynamicPlanEntity;
import com.beldavex.app.DynamicModule.Moduel.DynamicTopicEntity;
import com.beldavex.app.PlanModule.View.TaskImageSpan;
import com.beldavex.app.R;
import com.beldavex.app.Tools.ImageLoader;
import com.beldavex.app.Tools.Tool;
import com.beldavex.app.Tools.ViewTool;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

/**
 * Holders are typed only as RecyclerView.ViewHolder, so each bind method casts to the concrete
 * holder. The cast matches because getItemViewType and onBindViewHolder both switch on the same
 * list.getItemType value.
 */
public class DynamicListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The source of every row. size, getItemType and getItem are read on each count, type and bind
     * call, so the adapter never keeps its own copy of the items.
     */
    private DynamicItemEntity       list;
    /**
     * Whether the footer row is added after the items. It is read only in getItemCount, so a
     * change shows after the next notify.
     */
    private boolean                 isShowLoad = true;
    /**
     * Once true, the scroll listener stops asking for more data and the footer shows its end text
     * instead of the spinner.
     */
    private boolean                 isEnd = false;
    /**
     * The most recently created or bound footer holder, kept so setEnd can change its text and
     * image without a full rebind.
     */
    private LoadViewHolder          thisLoadViewHolder;
    /**
     * The footer's view type. At 100 it stays apart from the item types 2 to 6 that
     * onCreateViewHolder handles.
     */
    private final static int        LOAD = 100;
    private Context                 context;
    /**
     * Tracks which posts the user has expanded past Lines lines. It is keyed by object identity
     * rather than equals, so two posts with equal data expand separately, and the state survives
     * holder recycling because it is held per entity, not per view.
     */
    private Set<DynamicTopicEntity> expandedEntities = Collections.newSetFromMap(new IdentityHashMap<DynamicTopicEntity, Boolean>());
    /**
     * Drives the footer spinner's rotation; it is ended by dismissLoad and by setEnd(true).
     */
    ObjectAnimator animator;
    private OnLoadListener          mMoreDataListener;          //加载数据数接口
    private int visibleThreshold = 1;        //总数据和现在正在显示的数据差 的临界
    private int lastVisibleItemPosition;     //最后一个可见视图
    private int totalItemCount;              //总数
    public static final int Lines = 5;       //收起时显示的行数
    private DynamicListAdapter.OnItemClickListener listener;

    /**
     * Set when loadMoreData is requested and cleared only by dismissLoad. While true, further
     * scrolling near the end triggers no second request.
     */
    private boolean isLoading;

    public DynamicListAdapter(Context context, DynamicItemEntity list){
        this.context = context;
        this.list = list;
    }

    /**
     * 注册RecyclerView
     * @param mRecyclerView
     */
    public void setRecyclerView(RecyclerView mRecyclerView){
        // Only a LinearLayoutManager can give the last visible position, so with any other layout
        // manager no scroll listener is added and loadMoreData is never called.
        if (mRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Only downward scrolls and dy of 0, which RecyclerView reports after a layout
                    // pass, are checked. Scrolling back up never starts a load.
                    if(dy>=0) {
                        totalItemCount = linearLayoutManager.getItemCount();
                        lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                        // A count of 0 or 1 means the list has no footer (see getItemCount), such
                        // as a lone no-data row, so paging is not attempted.
                        if (getItemCount() > 1) {
                            // Loads when the last visible position is within visibleThreshold of
                            // the end. Example: 11 rows (10 items plus the footer) with the last
                            // visible at 10 gives 11 <= 10 + 1, so loadMoreData fires once and
                            // isLoading blocks repeats until dismissLoad.
                            if ((!isEnd) && (!isLoading) && (totalItemCount <= (lastVisibleItemPosition + visibleThreshold))) {
                                if (mMoreDataListener != null) {
                                    mMoreDataListener.loadMoreData();
                                }
                                // The flag is set even when no load listener is registered, so
                                // with none attached the adapter stays in the loading state until
                                // dismissLoad is called.
                                isLoading = true;
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * 解除加载状态
     */
    public void dismissLoad(){
        // Clearing the flag re-arms the scroll trigger. Without this call no further page is ever
        // requested.
        isLoading = false;
        if(animator != null){
            animator.end();
        }
        // A full refresh so that newly appended items appear and the footer is rebound with the
        // current isEnd state.
        notifyDataSetChanged();
    }

    /**
     *设置加载动画和底部提示
     * @param b
     */
    public void setShowLoad(boolean b){
        // Only stored here. The footer is added or removed the next time getItemCount is read,
        // normally after a notify call.
        this.isShowLoad = b;
    }

    /**
     * Marks that no more pages exist. The scroll listener checks the flag, and if a footer holder
     * already exists its text and image are changed in place.
     */
    public void setEnd(boolean b){
        this.isEnd = b;
        if(thisLoadViewHolder != null){
            // At the end the spinner is stopped and hidden and the end text is shown;
            // requestLayout lets the row take its new size without a rebind.
            if(isEnd){
                if(animator != null){
                    animator.end();
                }
                thisLoadViewHolder.loadText.setText("已经到底了");
                thisLoadViewHolder.loadImg.setVisibility(View.GONE);
                thisLoadViewHolder.itemView.requestLayout();
            }else{
                // Going back to not-end only shows the spinner again. The text is left as is until
                // the footer is rebound in onBindViewHolder.
                thisLoadViewHolder.loadImg.setVisibility(View.VISIBLE);
                thisLoadViewHolder.itemView.requestLayout();
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // The viewType comes from getItemViewType: the entity's own type for item rows and LOAD
        // for the row just past the last item.
        switch (viewType){
            //直播
            case 2:{
                holder = new LiveViewHodler(LayoutInflater.from(context).inflate(R.layout.dynamic_item_live,parent,false));
            }break;

            //未加入的计划
            case 3:{
                holder = new NotAddPlanViewHodler(LayoutInflater.from(context).inflate(R.layout.dynamic_item_not_addplan,parent,false));
            }break;

            //已加入的计划
            case 4:{
                holder = new AddPlanViewHodler(LayoutInflater.from(context).inflate(R.layout.dynamic_item_addplan,parent,false));
            }break;

            //动态
            case 5:{
                holder = new DynamicViewHodler(LayoutInflater.from(context).inflate(R.layout.dynamic_item_layout,parent,false));
            }break;

            //无数据
            case 6:{
                holder = new NotDataViewHolder(LayoutInflater.from(context).inflate(R.layout.not_dynamic_data_layout,parent,false));
            }break;

            //加载
            case LOAD: {
                // The latest footer holder is kept, so setEnd can change the footer's text and
                // spinner in place without a rebind.
                holder = new LoadViewHolder(LayoutInflater.from(context).inflate(R.layout.load_layout, parent, false));
                thisLoadViewHolder = (LoadViewHolder) holder;
            }break;
        }
        return holder;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Positions below list.size() are items; the only position at or past it is the footer
        // that getItemCount adds.
        if(position <  list.size()){
            // Every holder's click handler reads this tag to find its entity, so it must be set
            // before any click can reach the holder.
            holder.itemView.setTag(position);
            switch (list.getItemType(position)){
                case 2:
                    // Only the live item at position 0 shows the section title, so a run of live
                    // items at the top of the list has a single header.
                    onBindLiveViewHodler((LiveViewHodler) holder,(DynamicLiveEntity) list.getItem(position),(position==0)?true:false);
                break;

                case 3:
                    onBindNotAddPlanViewHodler((NotAddPlanViewHodler) holder, (DynamicPlanEntity) list.getItem(position));
                break;

                case 4:
                    onBindAddPlanViewHodler((AddPlanViewHodler) holder, (DynamicPlanEntity) list.getItem(position));
                break;

                case 5:
                    onBindDynamicViewHodler((DynamicViewHodler) holder,(DynamicTopicEntity) list.getItem(position));
                break;
            }
        }else{
            // Rebinding the footer also refreshes the stored holder, so setEnd always works on the
            // footer currently on screen.
            thisLoadViewHolder = (LoadViewHolder) holder;
            if(isEnd){
                thisLoadViewHolder.loadImg.setVisibility(View.GONE);
                thisLoadViewHolder.loadText.setText("到底了");
            }else {
                thisLoadViewHolder.loadImg.setVisibility(View.VISIBLE);
                thisLoadViewHolder.loadText.setText("加载中...");
                // A new rotation animator is built only when one already exists and has stopped.
                // Its values swing from 0 to 360 ten times over 10000 ms.
                if(animator != null) {
                    if (!animator.isRunning()) {
                        animator = ObjectAnimator.ofFloat(thisLoadViewHolder, "rotation", 0.0f, 360.0f, 0.0f, 360.0f, 0.0f, 360.0f, 0.0f, 360.0f, 0.0f, 360.0f, 0.0f, 360.0f, 0.0f, 360.0f, 0.0f, 360.0f, 0.0f, 360.0f, 0.0f, 360.0f);
                        animator.setDuration(10000);
                        animator.start();
                    }
                }
            }
            // The footer's text and image visibility may have changed, so its row is laid out
            // again.
            thisLoadViewHolder.itemView.requestLayout();
        }
    }


    @Override
    public int getItemCount() {
        // The footer is counted only when there are at least two items and isShowLoad is true.
        // Example: 10 items give 11 rows; 1 item, such as a no-data row, gives 1 row and no
        // footer, whatever isShowLoad says.
        int num = 0;
        if(list.size() > 1){
            num = (isShowLoad==true)?1:0;
            num+=list.size();
        }else {
            num = list.size();
        }
        return num;
    }

    @Override
    public int getItemViewType(int position) {
        // The position equal to list.size() is the footer slot that getItemCount adds, so it gets
        // LOAD. Every other position takes the entity's own type.
        return (position == list.size())?LOAD:list.getItemType(position);
    }

    //直播
    private void onBindLiveViewHodler(LiveViewHodler viewHodler,DynamicLiveEntity entity,boolean isShowTitle){
        // Visibility is set in both branches because recycled holders keep the state of their
        // previous row.
        if(isShowTitle){
            viewHodler.liveTitleLayout.setVisibility(View.VISIBLE);
        }else {
            viewHodler.liveTitleLayout.setVisibility(View.GONE);
        }
        ImageLoader.setImageHeader(viewHodler.liveImg,entity.getLiveimg(),R.mipmap.chang_defult_bg);
        // Status 1 shows the live text and the live icon, 2 and 3 show only a text, and any other
        // value hides both.
        switch ((entity.getLivestatus())){
            case "1":{
                viewHodler.status.setText("直播中...");
                viewHodler.status.setVisibility(View.VISIBLE);
                viewHodler.live_status_img.setVisibility(View.VISIBLE);
            }break;
            case "2":{
                viewHodler.status.setText("已结束");
                viewHodler.status.setVisibility(View.VISIBLE);
                viewHodler.live_status_img.setVisibility(View.GONE);

            }break;
            case "3":{
                viewHodler.status.setText("未开始");
                viewHodler.status.setVisibility(View.VISIBLE);
                viewHodler.live_status_img.setVisibility(View.GONE);

            }break;
            default:{
                viewHodler.status.setVisibility(View.GONE);
                viewHodler.live_status_img.setVisibility(View.GONE);

            }break;
        }

        viewHodler.contentText.setText(entity.getLivetitle());
        viewHodler.type.setText(entity.getLiveteacher());
        // The share time is shown after a fixed label, as returned by the entity without
        // formatting.
        viewHodler.time.setText("分享时间："+entity.getLivetime());

    }

    //绑定已加入计划
    private void onBindAddPlanViewHodler(AddPlanViewHodler viewHodler,DynamicPlanEntity entity){
        viewHodler.planName.setText(entity.getPlantitle());
        viewHodler.planType.setText(entity.getPlantype());
        viewHodler.planProgress.setText("完成"+entity.getPlanprogress()+"%");
        // The badge is made visible first so that a recycled row hidden by status 2 shows it
        // again. Statuses 0 and 1 then set both background and text, and 2 hides it.
        viewHodler.planStatus.setVisibility(View.VISIBLE);
        switch((entity.getPlanfinished())){
            case "0": {
                viewHodler.planStatus.setBackgroundResource(R.drawable.plan_page_plan_info_type_not);
                viewHodler.planStatus.setText("未完成");
            }break;
            case "1": {
                viewHodler.planStatus.setBackgroundResource(R.drawable.plan_page_plan_info_type);
                viewHodler.planStatus.setText("已完成");
            }break;
            case "2":{
                viewHodler.planStatus.setVisibility(View.GONE);
            }break;
        }
        // Integer.valueOf needs planprogress to be a whole-number string; anything else, including
        // an empty string, throws NumberFormatException during binding.
        viewHodler.planSeekBar.setProgress(Integer.valueOf(entity.getPlanprogress()));
    }

    //绑定未加入计划
    private void onBindNotAddPlanViewHodler(NotAddPlanViewHodler viewHodler,DynamicPlanEntity entity){
        viewHodler.planName.setText(entity.getPlantitle());
        viewHodler.time.setText(entity.getPlanlength());
        viewHodler.taskNum.setText(entity.getPlancount()+"个任务");
        viewHodler.addPlanNum.setText(entity.getPlannumber()+"人加入");
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void onBindDynamicViewHodler(final DynamicViewHodler viewHodler,final DynamicTopicEntity entity){
        // Only a stick value of exactly "1" shows the pinned marker; null or any other value hides
        // it.
        if("1".equals(entity.getStick()))
            viewHodler.tab_tag.setVisibility(View.VISIBLE);
        else
            viewHodler.tab_tag.setVisibility(View.GONE);
        viewHodler.userName.setText(entity.getAgency_name());
        ImageLoader.setImageHeader(viewHodler.userImage,entity.getUserimg(), ImageScaleType.EXACTLY,R.mipmap.user_image);
        viewHodler.userType.setText(entity.getAgency_company());
        // In both branches userType ends up hidden, so the company text set just above is never
        // visible; type 2 only shows the icon.
        switch (entity.getType()){
            case "2":{
                viewHodler.userTypeImg.setVisibility(View.VISIBLE);
                viewHodler.userType.setVisibility(View.GONE);
            }break;
            default:{
                viewHodler.userTypeImg.setVisibility(View.GONE);
                viewHodler.userType.setVisibility(View.GONE);
            }break;
        }

        viewHodler.dynamicTime.setText(entity.getPub_time());
        viewHodler.dynamicTextView.setText(entity.getDiscus_comment());
        // Estimates how many lines the text needs, from an approximate number of characters per
        // line computed with integer division. Example: if window width is 1080 and dipToPx gives
        // 72 for 24 and 42 for 14, then (1080 + 72) / 42 = 27 characters per line. The result is
        // compared with Lines.
        int num = ViewTool.getStringLines(entity.getDiscus_comment(),(Tool.getWindowW(context)+ Tool.dipToPx(context,24))/ Tool.dipToPx(context,14),Lines,7);
        // The toggle appears only when the estimate exceeds Lines (5). Shorter texts keep whatever
        // maxLines the TextView had from earlier binds or its layout.
        if(num > Lines){

            viewHodler.checkAll.setVisibility(View.VISIBLE);
            // The expanded state comes from the identity set, so a post scrolled away and back
            // keeps its expanded or collapsed look.
            if(expandedEntities.contains(entity)) {
                viewHodler.checkAll.setText("收起");
                viewHodler.dynamicTextView.setMaxLines(Integer.MAX_VALUE);
            } else {
                viewHodler.checkAll.setText("查看更多");
                viewHodler.dynamicTextView.setMaxLines(Lines);
            }
            // The click changes the set and the views directly without a notify, so the toggle is
            // instant and the row does not rebind. A fresh listener is set on each bind so it
            // closes over the current entity.
            viewHodler.checkAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(expandedEntities.contains(entity)){
                        expandedEntities.remove(entity);
                        viewHodler.checkAll.setText("查看更多");
                        viewHodler.dynamicTextView.setMaxLines(Lines);
                    }else{
                        expandedEntities.add(entity);
                        viewHodler.checkAll.setText("收起");
                        viewHodler.dynamicTextView.setMaxLines(Integer.MAX_VALUE);
                    }
                }
            });
        }else {
            viewHodler.checkAll.setVisibility(View.GONE);
        }
        // Rows are recycled, so image and attachment views from a previous post are removed before
        // new ones are built.
        viewHodler.imgLayou.removeAllViews();
        // The container is hidden only when the post has neither images nor attachments. Both
        // lists must be non-null, since size() is called on each.
        if(entity.getImageurl().size()<=0&&entity.getAccessory().size()<=0){
            viewHodler.imgLayou.setVisibility(View.GONE);
        }else{
            viewHodler.imgLayou.setVisibility(View.VISIBLE);
            // One image is shown as a fixed 150 by 150 dp square instead of a grid cell. Its click
            // reports index 0 with the full list.
            if(entity.getImageurl().size() == 1){
                final LinearLayout xLinearLayout = new LinearLayout(context);
                LinearLayout.LayoutParams xParams = new LinearLayout.LayoutParams(Tool.dipToPx(context,150),Tool.dipToPx(context,150));
                xLinearLayout.setLayoutParams(xParams);
                LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(-1,-1);
                ImageView imageView = new ImageView(context);
                imageView.setLayoutParams(imageParams);
                imageView.setPadding(1,1,1,1);
                imageView.setBackgroundColor(0xfff0f0f0);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageLoader.setImageHeader(context,imageView,entity.getImageurl().get(0),R.mipmap.fang_defult_bg);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(listener != null){
                            listener.imgClick(entity.getImageurl(),0);
                        }
                    }
                });
                xLinearLayout.addView(imageView);
                viewHodler.imgLayou.addView(xLinearLayout);
            }
            // Two or more images go into rows of three. Rows = ceil(n / 3): 4 images give 4 % 3 =
            // 1, so 4 / 3 + 1 = 2 rows with six cells.
            if(entity.getImageurl().size()>1){
                int yLines = 0;
                if(entity.getImageurl().size()%3 == 0){
                    yLines = entity.getImageurl().size()/3;
                }else{
                    yLines = entity.getImageurl().size()/3+1;
                }
                for(int y = 0;y<yLines;y++){
                    final LinearLayout yLinearLayout = new LinearLayout(context);
                    // Row height is a third of the window width minus 34 dp, plus 5 dp for the
                    // cell margins, so cells come out roughly square.
                    LinearLayout.LayoutParams yParams = new LinearLayout.LayoutParams(-1,((Tool.getWindowW(context) - Tool.dipToPx(context, 34)) / 3) + Tool.dipToPx(context, 5));
                    yLinearLayout.setLayoutParams(yParams);
                    for(int x = 0;x<3;x++){
                        // Index in row-major order: row 1, column 0 gives image 3.
                        final int imgNum = y*3+x;
                        final ImageView imageView = new ImageView(context);
                        final LinearLayout xLinearLayout = new LinearLayout(context);
                        // Zero width with weight 1 splits the row into three equal columns whether
                        // or not a cell has an image.
                        LinearLayout.LayoutParams xParams = new LinearLayout.LayoutParams(0,-1);
                        xParams.weight = 1;
                        xParams.setMargins(Tool.dipToPx(context,2.5f),Tool.dipToPx(context,2.5f),Tool.dipToPx(context,2.5f),Tool.dipToPx(context,2.5f));
                        xLinearLayout.setLayoutParams(xParams);
                        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(-1,-1);
                        xLinearLayout.setPadding(1,1,1,1);
                        xLinearLayout.setBackgroundColor(0xffdfdfdf);
                        imageView.setLayoutParams(imageParams);
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        // Cells past the last image are made INVISIBLE rather than GONE, so they
                        // keep their weight and the last row's images stay the same width as the
                        // others. Example: 4 images leave cells 4 and 5 empty.
                        if(imgNum<entity.getImageurl().size()){
                            imageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if(listener != null){
                                        // imgNum is final per cell, so each click reports its own
                                        // index into the full image list.
                                        listener.imgClick(entity.getImageurl(),imgNum);
                                    }
                                }
                            });
                            ImageLoader.setImageHeader(context,imageView,entity.getImageurl().get(imgNum),R.mipmap.fang_defult_bg);
                            xLinearLayout.setVisibility(View.VISIBLE);
                        }else {
                            xLinearLayout.setVisibility(View.INVISIBLE);
                        }
                        xLinearLayout.addView(imageView);
                        yLinearLayout.addView(xLinearLayout);
                    }
                    viewHodler.imgLayou.addView(yLinearLayout);
                }
            }
            // Each attachment adds an inflated row below any images, built fresh on each bind like
            // the images.
            if(entity.getAccessory().size()>0){
                for(int i=0;i<entity.getAccessory().size();i++){
                    LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dynamic_item_file_layout,null);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Tool.dipToPx(context,235),Tool.dipToPx(context,35));
                    // The top gap is 2.5 dp when there are no images and 9 dp when images are
                    // shown above.
                    params.topMargin = Tool.dipToPx(context,entity.getImageurl().size()==0?2.5f:9);
                    params.leftMargin = Tool.dipToPx(context,2.5f);
                    layout.setLayoutParams(params);
                    ImageView fileTypeImg = (ImageView) layout.findViewById(R.id.fileTypeImg);
                    TextView fileName = (TextView) layout.findViewById(R.id.fileName);
                    TextView fileSize = (TextView) layout.findViewById(R.id.fileSize);
                    fileName.setText(entity.getAccessory().get(i).getName());
                    fileSize.setText(entity.getAccessory().get(i).getSize());
                    // The icon is chosen by the lowercased type, so "PDF" and "pdf" match. Unknown
                    // types fall back to the document icon; a null type would throw here.
                    switch (entity.getAccessory().get(i).getType().toLowerCase()){
                        case "ppt":
                        case "pptx":{
                            fileTypeImg.setImageResource(R.mipmap.ppt);
                        }break;

                        case "doc":
                        case "docx":
                        case "word":{
                            fileTypeImg.setImageResource(R.mipmap.doc);
                        }break;

                        case "rar":{
                            fileTypeImg.setImageResource(R.mipmap.rar);
                        }break;

                        case "pdf":{
                            fileTypeImg.setImageResource(R.mipmap.pdf);
                        }break;
                        case "xls":
                        case "xlsx":{
                            fileTypeImg.setImageResource(R.mipmap.xls);
                        }break;
                        case "zip":{
                            fileTypeImg.setImageResource(R.mipmap.zip);
                        }break;
                        case "txt":{
                            fileTypeImg.setImageResource(R.mipmap.txt);
                        }break;
                        default:{
                            fileTypeImg.setImageResource(R.mipmap.doc);
                        }break;
                    }
                    // The loop index is copied to a final so the click handler reports this row's
                    // position in the attachment list.
                    final int finalI = i;
                    layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(listener != null){
                                listener.fileClick(entity.getAccessory(), finalI);
                            }
                        }
                    });
                    viewHodler.imgLayou.addView(layout);
                }
            }
        }

        // The tag line is hidden only for an exact empty string; a null value would throw here.
        if (entity.getDiscus_lemmas().equals("")) {
            viewHodler.tagLayout.setVisibility(View.GONE);
        }else{
            viewHodler.tagLayout.setVisibility(View.VISIBLE);
            viewHodler.tagText.setText(entity.getDiscus_lemmas());
        }
        String smile = "";
        int img = 0;
        String category = "";
        // An empty rating leaves smile empty and img 0, so no rating image or text is added. Codes
        // 1 to 5 choose an icon and a padded label, and any other value is treated like 5.
        switch(entity.getSmile()){
            case "":
                break;
            case "1":{
                img = R.mipmap.plan_dynamic_item1;
                // The label starts with spaces because the first character is later covered by the
                // rating image span.
                smile += "   很不满意      ";
            }break;
            case "2":{
                img = R.mipmap.plan_dynamic_item2;
                smile += "   不满意      ";
            }break;
            case "3":{
                img = R.mipmap.plan_dynamic_item3;
                smile += "   一般      ";
            }break;
            case "4":{
                img = R.mipmap.plan_dynamic_item4;
                smile += "   比较满意      ";
            }break;
            case "5":{
                img = R.mipmap.plan_dynamic_item5;
                smile += "   非常满意      ";
            }break;

            default:{
                img = R.mipmap.plan_dynamic_item5;
                smile += "   非常满意      ";
            }break;
        }
        // Category 0 builds a question line and 1 a completed-task line, both around the title.
        // Other values use task_name alone without the leading spaces.
        switch (entity.getCategory()){
            case "0":{
                category += "  对"+entity.getTitle()+"的提问";
            }break;
            case "1":{
                category += "  完成了"+entity.getTitle()+"任务";
            }break;
            default:{
                category += entity.getTask_name();
            }break;

        }
        ForegroundColorSpan tagSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.app_green));
        ForegroundColorSpan taskSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.user_info_text));
        // The first image span uses img. When smile is empty it is never attached, so the value 0
        // is never drawn.
        ImageSpan tagImg = new TaskImageSpan(context,img);
        ImageSpan jingImg = new TaskImageSpan(context, R.mipmap.jing);
        // Text layout: the rating label, one space, then the category text. Example: a label of 11
        // characters puts the space at index 11 and the category from 12 to 12 plus its length.
        SpannableStringBuilder builder = new SpannableStringBuilder(smile + " " + category);
        if(!smile.equals("")){
            // The rating image replaces the first space of the label and the green colour covers
            // the rest of it. This is skipped when there is no rating.
            builder.setSpan(tagImg,0,1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(tagSpan, 1, smile.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The separating space holds the second image and the category is coloured after it. With
        // no rating these start at index 0 and 1.
        builder.setSpan(jingImg, smile.length(), smile.length() +1,  Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(taskSpan, smile.length() +1, smile.length() + 1 +category.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        viewHodler.pingJia.setText(builder);


        // For category 2 the whole line is hidden, even though its text was built above.
        if("2".equals(entity.getCategory())){
            viewHodler.pingJia.setVisibility(View.GONE);
        }else {
            viewHodler.pingJia.setVisibility(View.VISIBLE);
        }
        // A sign_type of "1" marks the counter as pressed, shown with a green icon and text; any
        // other value shows the grey look.
        if(entity.getSign_type().equals("1")){
            viewHodler.zanImg.setImageResource(R.mipmap.accept_g);
            viewHodler.zanText.setTextColor(0xff4cc15e);
        }else {
            viewHodler.zanImg.setImageResource(R.mipmap.accept);
            viewHodler.zanText.setTextColor(0xff9d9d9d);
        }
        // Empty counts are shown as "0"; other values are shown as given, without parsing.
        if("".equals(entity.getVdiscus_DiscAgrees())){
            viewHodler.zanText.setText("0");
        }else {
            viewHodler.zanText.setText(entity.getVdiscus_DiscAgrees());
        }
        if("".equals(entity.getVdiscus_numbers())){
            viewHodler.pingjiaNum.setText("0");
        }else {
            viewHodler.pingjiaNum.setText(entity.getVdiscus_numbers());
        }
    }

    /**
     * Callbacks for row, button, image and file clicks. Every call site checks for null, so with
     * no listener set, clicks do nothing beyond what the adapter does itself, such as the counter
     * toggle.
     */
    public interface OnItemClickListener {
        void zanClick(DynamicTopicEntity entity);
        void shareCLick(DynamicTopicEntity entity);
        void dynacminClick(DynamicTopicEntity entity);
        void planClick(DynamicPlanEntity entity);
        void liveClick(DynamicLiveEntity entity);
        void imgClick(List<String> imgs,int num);
        void fileClick(List<DynamicTopicEntity.Accessory> accessories,int num);
    }

    public void setListener(DynamicListAdapter.OnItemClickListener listener){
        this.listener = listener;
    }

    /**
     * Receives the near-end scroll trigger from setRecyclerView. Only one load listener is kept,
     * and a new call replaces the old one.
     */
    public void setLoadListener(OnLoadListener load){
        mMoreDataListener = load;
    }

    /**
     * Called once per trigger; the caller must call dismissLoad after appending data to allow the
     * next request.
     */
    public interface OnLoadListener {
        public void loadMoreData();
    }


    //////////////////////////////////////////////////////////////////////////    ViewHolder区

    //直播的viewHodler
    class LiveViewHodler extends RecyclerView.ViewHolder{
        ViewGroup liveTitleLayout;
        ImageView liveImg;
        TextView status;
        TextView contentText;
        TextView type;
        TextView time;
        ImageView live_status_img;
        public LiveViewHodler(View itemView) {
            super(itemView);
            // The handler is attached once per holder and reads the position from the row's tag at
            // click time, so it stays correct after the holder is rebound to another item.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null){
                        // The cast assumes the tagged position still holds a live item, which
                        // holds as long as the list has not changed since the last bind.
                        listener.liveClick(((DynamicLiveEntity)list.getItem((int)v.getTag())));
                    }
                }
            });
            liveTitleLayout = (ViewGroup) itemView.findViewById(R.id.liveTitleLayout);
            liveImg = (ImageView) itemView.findViewById(R.id.liveImg);
            status = (TextView) itemView.findViewById(R.id.status);
            contentText = (TextView) itemView.findViewById(R.id.contentText);
            type = (TextView) itemView.findViewById(R.id.type);
            time = (TextView) itemView.findViewById(R.id.time);
            live_status_img = (ImageView) itemView.findViewById(R.id.live_status_img);
        }
    }

    //已经加入的计划
    class AddPlanViewHodler extends RecyclerView.ViewHolder{

        TextView planName;
        TextView planStatus;
        TextView planType;
        SeekBar planSeekBar;
        TextView planProgress;

        public AddPlanViewHodler(View itemView) {
            super(itemView);
            // As with the live holder, the entity is looked up at click time from the tag that
            // onBindViewHolder sets.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null){
                        listener.planClick(((DynamicPlanEntity)list.getItem((int)v.getTag())));
                    }
                }
            });
            planName = (TextView) itemView.findViewById(R.id.planName);
            planStatus = (TextView) itemView.findViewById(R.id.planStatus);
            planType = (TextView) itemView.findViewById(R.id.planType);
            planSeekBar = (SeekBar) itemView.findViewById(R.id.planSeekBar);
            planProgress = (TextView) itemView.findViewById(R.id.planProgress);


        }
    }

    //未加入的计划
    class NotAddPlanViewHodler extends RecyclerView.ViewHolder{

        TextView planName;
        TextView time;
        TextView taskNum;
        TextView addPlanNum;
        ViewGroup planTitleLayout;

        public NotAddPlanViewHodler(View itemView) {
            super(itemView);
            // Uses the same planClick callback as joined plans; the entity itself tells them
            // apart.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null){
                        listener.planClick(((DynamicPlanEntity)list.getItem((int)v.getTag())));
                    }
                }
            });
            planName = (TextView) itemView.findViewById(R.id.planName);
            time = (TextView) itemView.findViewById(R.id.time);
            taskNum = (TextView) itemView.findViewById(R.id.taskNum);
            addPlanNum = (TextView) itemView.findViewById(R.id.addPlanNum);
            planTitleLayout = (ViewGroup) itemView.findViewById(R.id.planTitleLayout);
        }
    }


    //动态
    class DynamicViewHodler extends RecyclerView.ViewHolder{
        ImageView userImage;
        TextView userName;
        ImageView userTypeImg;
        TextView userType;
        TextView dynamicTime;
        TextView dynamicTextView;
        TextView checkAll;
        LinearLayout imgLayou;

        LinearLayout zanBtn;
        ImageView zanImg;
        TextView zanText;
        LinearLayout pingjiaBtn;
        TextView pingjiaNum;
        LinearLayout shareBtn;
        LinearLayout tagLayout;
        TextView tagText;
        TextView pingJia;
        ImageView tab_tag;
        public DynamicViewHodler(final View itemView) {
            super(itemView);
            // A click on the row background opens the post; the counter and share buttons have
            // their own listeners below.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null){
                        listener.dynacminClick((DynamicTopicEntity) list.getItem((int)v.getTag()));
                    }
                }
            });
            userImage = (ImageView) itemView.findViewById(R.id.userImage);
            userName = (TextView) itemView.findViewById(R.id.userName);
            userTypeImg = (ImageView) itemView.findViewById(R.id.userTypeImg);
            userType = (TextView) itemView.findViewById(R.id.userType);
            dynamicTime = (TextView) itemView.findViewById(R.id.dynamicTime);
            dynamicTextView = (TextView) itemView.findViewById(R.id.dynamicTextView);
            checkAll = (TextView) itemView.findViewById(R.id.checkAll);
            imgLayou = (LinearLayout) itemView.findViewById(R.id.imgLayou);
            tagLayout = (LinearLayout) itemView.findViewById(R.id.tagLayout);
            tagText = (TextView) itemView.findViewById(R.id.tagText);
            pingJia = (TextView) itemView.findViewById(R.id.pingJia);
            zanBtn = (LinearLayout) itemView.findViewById(R.id.zanBtn);
            zanBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position comes from the row's tag, which is set on each bind, so the
                    // handler acts on the current post.
                    final int position = (int) itemView.getTag();
                    final DynamicTopicEntity entity = (DynamicTopicEntity) list.getItem(position);
                    // An empty count is read as 0; any other non-numeric value makes
                    // Integer.valueOf throw. Example: "5" with sign_type "0" becomes 6 and the
                    // pressed look.
                    int zanNum = Integer.valueOf(("".equals(entity.getVdiscus_DiscAgrees())?"0":entity.getVdiscus_DiscAgrees()));
                    // Toggles both the entity and the views at once. Unpressing lowers the count
                    // and pressing raises it, so repeated taps return to the start value.
                    if(entity.getSign_type().equals("1")){
                        entity.setSign_type("0");
                        zanNum--;
                        zanText.setText(""+zanNum);
                        zanImg.setImageResource(R.mipmap.accept);
                        zanText.setTextColor(0xff9d9d9d);
                    }else {
                        zanNum++;
                        zanText.setText(""+zanNum);
                        entity.setSign_type("1");
                        zanImg.setImageResource(R.mipmap.accept_g);
                        zanText.setTextColor(0xff4cc15e);
                    }

                    // The new count is written back to the entity so that a later rebind shows the
                    // same number, even before the listener reports it anywhere.
                    entity.setVdiscus_DiscAgrees(""+zanNum);

                    // The listener is called after the entity has been updated, so it receives the
                    // new sign_type and count.
                    if(listener != null){
                        listener.zanClick(entity);
                    }
                }
            });
            zanImg = (ImageView) itemView.findViewById(R.id.zanImg);
            zanText = (TextView) itemView.findViewById(R.id.zanText);
            pingjiaBtn = (LinearLayout) itemView.findViewById(R.id.pingjiaBtn);
            pingjiaNum = (TextView) itemView.findViewById(R.id.pingjiaNum);
            tab_tag = (ImageView) itemView.findViewById(R.id.tab_tag);
            shareBtn = (LinearLayout) itemView.findViewById(R.id.shareBtn);
            // Share passes the current post, looked up from the row tag, to the listener and
            // changes nothing locally.
            shareBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null){
                        listener.shareCLick((DynamicTopicEntity)list.getItem((int)itemView.getTag()));
                    }
                }
            });
        }
    }

    //加载的ViewHolder
    class LoadViewHolder extends RecyclerView.ViewHolder{
        /**
         * The footer's spinner image and status text, changed by onBindViewHolder and setEnd.
         */
        ImageView         loadImg;
        TextView          loadText;
        public LoadViewHolder(View itemView){
            super(itemView);
            loadImg = (ImageView) itemView.findViewById(R.id.loadImg);
            loadText = (TextView) itemView.findViewById(R.id.loadText);
        }
    }

    //无数据
    class NotDataViewHolder extends RecyclerView.ViewHolder{

        /**
         * The no-data row has no views to hold and no bind case, so it only wraps the inflated
         * layout.
         */
        public NotDataViewHolder(View itemView) {
            super(itemView);
        }
    }
}

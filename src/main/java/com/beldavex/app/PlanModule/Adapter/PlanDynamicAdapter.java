/*
 * Turns a list of DynamicTopicEntity posts into RecyclerView rows. Each row shows the author
 * header, the post text folded at six lines, either one image or a three-column image grid
 * followed by file rows, a tag line, a styled rating-and-category line, and like and comment
 * counts. onBindViewHolder writes the adapter position into the tags of the row and its like,
 * comment and share buttons. ViewHeader sends clicks on those views to the adapter's own onClick,
 * which reads the tag back and calls the ItemClickListener given through setListener. The like
 * toggle and the text fold keep their state in the entity and in an identity set, so a later
 * rebind shows the same state.
 */
package com.beldavex.app.PlanModule.Adapter;

import android.content.Context;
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
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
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

public class PlanDynamicAdapter extends RecyclerView.Adapter<PlanDynamicAdapter.ViewHeader> implements View.OnClickListener {
    private Context context;
    private List<DynamicTopicEntity> entityList;
    /**
     * Entities whose full text is currently shown. The set compares by object identity, so two
     * entities that are equal by equals() still keep separate states. It is keyed by entity rather
     * than by holder, so the state follows the data when holders are recycled.
     */
    private Set<DynamicTopicEntity> expandedEntities = Collections.newSetFromMap(new IdentityHashMap<DynamicTopicEntity, Boolean>());
    /**
     * Stays null until setListener is called; every call into it below first checks for null and
     * does nothing without a listener.
     */
    private ItemClickListener listener;

    /**
     * Also serves as the collapsed maxLines value applied to the post text.
     */
    private int Lines = 6; //超过这个就出现查看更多

    public PlanDynamicAdapter(Context context, List<DynamicTopicEntity> entityList) {
        this.context = context;
        this.entityList = entityList;
    }

    @Override
    public ViewHeader onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHeader(LayoutInflater.from(context).inflate(R.layout.plan_dynamic_list_item, parent, false));
    }

    @Override
    public int getItemCount() {
        return entityList.size();
    }

    @Override
    public void onBindViewHolder(final ViewHeader holder, final int position) {
        // onClick reads these tags back as positions. They hold the position at bind time, so they
        // only change when the row is bound again.
        holder.itemView.setTag(position);
        holder.itemView.findViewById(R.id.zan_btn).setTag(position);
        holder.itemView.findViewById(R.id.pingjia_btn).setTag(position);
        holder.itemView.findViewById(R.id.share_btn).setTag(position);

        final DynamicTopicEntity entity = entityList.get(position);
        holder.userName.setText(entity.getAgency_name());
        ImageLoader.setImageHeader(holder.userImage, entity.getUserimg(), ImageScaleType.EXACTLY, R.mipmap.user_image);
        holder.userType.setText(entity.getAgency_company());
        // Types "1" and "2" show the company badge and text; any other type hides both. The
        // explicit GONE matters because a recycled holder may still show them from an earlier
        // item.
        switch (entity.getType()) {
            case "1":
                holder.userTypeImg.setVisibility(View.VISIBLE);
                holder.userType.setVisibility(View.VISIBLE);
                break;
            case "2":
                holder.userTypeImg.setVisibility(View.VISIBLE);
                holder.userType.setVisibility(View.VISIBLE);
                break;
            default:
                holder.userTypeImg.setVisibility(View.GONE);
                holder.userType.setVisibility(View.GONE);
                break;
        }
        holder.dynamicTime.setText(entity.getPub_time());
        holder.dynamicTextView.setText(entity.getDiscus_comment());


        //文字超过行数时显示"查看更多"
        int lines = ViewTool.getStringLines(entity.getDiscus_comment(), (Tool.getWindowW(context) + Tool.dipToPx(context, 24)) / Tool.dipToPx(context, 14), 5, 7);
        // lines is an estimate from ViewTool.getStringLines, with characters per line taken as
        // (window width + 24dp) / 14dp. For example, with a 1080px window where 24dp is 72px and
        // 14dp is 42px, this gives 1152 / 42 = 27 by integer division. The toggle only appears
        // when the estimate is above Lines.
        if (lines > Lines) {
            holder.checkAll.setVisibility(View.VISIBLE);
            // The expanded state is kept per entity, so a reused holder shows the state of the item
            // it is bound to.
            if (expandedEntities.contains(entity)) {
                holder.checkAll.setText("收起");
                holder.dynamicTextView.setMaxLines(Integer.MAX_VALUE);
            } else {
                holder.checkAll.setText("查看更多");
                holder.dynamicTextView.setMaxLines(Lines);
            }

            //点击"查看更多"/"收起"
            holder.checkAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The toggle updates the set and the holder's views directly, without
                    // notifying the adapter, so the row changes at once. The set keeps the choice
                    // for the next bind of this same entity.
                    if (expandedEntities.contains(entity)) {
                        expandedEntities.remove(entity);
                        holder.checkAll.setText("查看更多");
                        holder.dynamicTextView.setMaxLines(Lines);
                    } else {
                        expandedEntities.add(entity);
                        holder.checkAll.setText("收起");
                        holder.dynamicTextView.setMaxLines(Integer.MAX_VALUE);
                    }

                }
            });
        } else {
            // Short posts get no toggle.
            holder.checkAll.setVisibility(View.GONE);
        }


        // Attachment views are created fresh on every bind, so those left by an earlier item in a
        // reused holder must be removed first.
        holder.imgLayou.removeAllViews();
        //添加附件
        if (entity.getImageurl().size() <= 0 && entity.getAccessory().size() <= 0) {
            // With neither images nor files, the whole container is hidden.
            holder.imgLayou.setVisibility(View.GONE);
        } else {
            // Image views are appended first and file rows after them, all into this one
            // container.
            holder.imgLayou.setVisibility(View.VISIBLE);
            // A lone image gets a fixed 150dp square instead of the grid, with the grey background
            // showing through its 1px padding as a thin frame.
            if (entity.getImageurl().size() == 1) {
                ImageView imageView = new ImageView(context);
                LinearLayout xLinearLayout = new LinearLayout(context);
                LinearLayout.LayoutParams xParams = new LinearLayout.LayoutParams(Tool.dipToPx(context, 150), Tool.dipToPx(context, 150));
                xLinearLayout.setLayoutParams(xParams);
                LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                imageView.setLayoutParams(imageParams);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setPadding(1, 1, 1, 1);
                imageView.setBackgroundColor(0xfff0f0f0);
                ImageLoader.setImageHeader(context, imageView, entity.getImageurl().get(0), R.mipmap.fang_defult_bg);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // The whole URL list goes to the listener with index 0, so the
                            // receiver can page through all images.
                            listener.imgClick(entity.getImageurl(), 0);
                        }
                    }
                });
                xLinearLayout.addView(imageView);
                holder.imgLayou.addView(xLinearLayout);
            }
            if (entity.getImageurl().size() > 1) {
                // This is the number of grid rows, which is the ceiling of count / 3. For example,
                // 4 images give 4 / 3 + 1 = 2 rows and 6 images give exactly 2.
                int yLines; //图片行数
                if (entity.getImageurl().size() % 3 == 0) {
                    yLines = entity.getImageurl().size() / 3;
                } else {
                    yLines = entity.getImageurl().size() / 3 + 1;
                }
                //每一个高度线布局
                for (int y = 0; y < yLines; y++) {
                    LinearLayout yLinearLayout = new LinearLayout(context);
                    // Row height is a third of (window width − 34dp), plus 5dp to match each
                    // cell's 2.5dp top and bottom margins. For example, with a 1080px window and
                    // 34dp = 102px, that is 978 / 3 = 326px, plus 5dp.
                    LinearLayout.LayoutParams yParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (Tool.getWindowW(context) - Tool.dipToPx(context, 34)) / 3 + Tool.dipToPx(context, 5));
                    yLinearLayout.setLayoutParams(yParams);
                    //每一个宽度图片加线布局
                    for (int x = 0; x < 3; x++) {
                        // This is the position in the image list for this cell; row 1, column 2
                        // gives image 5.
                        final int imgNum = y * 3 + x;
                        ImageView imageView = new ImageView(context);
                        LinearLayout xLinearLayout = new LinearLayout(context);
                        // Width 0 with weight 1 splits each row into three equal cells.
                        LinearLayout.LayoutParams xParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
                        xParams.weight = 1;
                        xParams.setMargins(Tool.dipToPx(context, 2.5f), Tool.dipToPx(context, 2.5f), Tool.dipToPx(context, 2.5f), Tool.dipToPx(context, 2.5f));
                        xLinearLayout.setLayoutParams(xParams);
                        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                        xParams.weight = 1;
                        xParams.setMargins(Tool.dipToPx(context, 2.5f), Tool.dipToPx(context, 2.5f), Tool.dipToPx(context, 2.5f), Tool.dipToPx(context, 2.5f));
                        imageView.setLayoutParams(imageParams);
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        if (imgNum < entity.getImageurl().size()) { //说明还有图片
                            imageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (listener != null) {
                                        // imgNum is a final per cell, so each click handler
                                        // reports its own index.
                                        listener.imgClick(entity.getImageurl(), imgNum);
                                    }
                                }
                            });
                            ImageLoader.setImageHeader(context, imageView, entity.getImageurl().get(imgNum), R.mipmap.fang_defult_bg);
                            xLinearLayout.setVisibility(View.VISIBLE);
                        } else {
                            // Cells past the last image are INVISIBLE rather than GONE, so they
                            // keep their share of the row and the images keep the same width. With
                            // 4 images, the second row shows image 3 and leaves two empty cells.
                            xLinearLayout.setVisibility(View.INVISIBLE);
                        }
                        xLinearLayout.addView(imageView);
                        yLinearLayout.addView(xLinearLayout);
                    }
                    holder.imgLayou.addView(yLinearLayout);
                }
            }
            //添加文件
            if (entity.getAccessory().size() > 0) {
                for (int i = 0; i < entity.getAccessory().size(); i++) {
                    // Each file row is inflated without a parent, so its LayoutParams of 235dp by
                    // 35dp are set by hand below.
                    LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dynamic_item_file_layout, null);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Tool.dipToPx(context, 235), Tool.dipToPx(context, 35));
                    // The top margin is 2.5dp when there are no images and 9dp when the file rows
                    // follow the image block.
                    params.topMargin = Tool.dipToPx(context, entity.getImageurl().size() == 0 ? 2.5f : 9);
                    params.leftMargin = Tool.dipToPx(context, 2.5f);
                    view.setLayoutParams(params);

                    ImageView fileTypeImg = (ImageView) view.findViewById(R.id.fileTypeImg);
                    TextView fileName = (TextView) view.findViewById(R.id.fileName);
                    TextView fileSize = (TextView) view.findViewById(R.id.fileSize);
                    fileName.setText(entity.getAccessory().get(i).getName());
                    fileSize.setText(entity.getAccessory().get(i).getSize());
                    // Matching ignores case. Unknown types fall back to the doc icon, the same one
                    // used for doc, docx and word.
                    switch (entity.getAccessory().get(i).getType().toLowerCase()) {
                        case "ppt":
                        case "pptx":
                            fileTypeImg.setImageResource(R.mipmap.ppt);
                            break;
                        case "xls":
                        case "xlsx":
                            fileTypeImg.setImageResource(R.mipmap.xls);
                            break;
                        case "doc":
                        case "docx":
                        case "word":
                            fileTypeImg.setImageResource(R.mipmap.doc);
                            break;
                        case "txt":
                            fileTypeImg.setImageResource(R.mipmap.txt);
                            break;
                        case "pdf":
                            fileTypeImg.setImageResource(R.mipmap.pdf);
                            break;
                        case "rar":
                            fileTypeImg.setImageResource(R.mipmap.rar);
                            break;
                        case "zip":
                            fileTypeImg.setImageResource(R.mipmap.zip);
                            break;
                        default:
                            fileTypeImg.setImageResource(R.mipmap.doc);
                            break;
                    }
                    // This copy of the loop index is what the click handler captures.
                    final int finalI = i;
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.fileClick(entity.getAccessory(), finalI);
                            }
                        }
                    });
                    holder.imgLayou.addView(view);
                }
            }
        }


        //标签体系
        if (entity.getDiscus_lemmas().equals("")) {
            // An empty lemmas string hides the tag row.
            holder.tagLayout.setVisibility(View.GONE);
        } else {
            holder.tagLayout.setVisibility(View.VISIBLE);
            holder.tagText.setText(entity.getDiscus_lemmas());
        }

        String smile = ""; //满意度
        String category = "";//类别
        int img = 0;
        // Smile values "1" to "5" pick an icon and a label. An empty value leaves smile empty and
        // img at 0, so no rating icon is added. Any other value is treated like "5".
        switch (entity.getSmile()) {
            case "1":
                img = R.mipmap.plan_dynamic_item1;
                smile += "   很不满意      ";
                break;
            case "2":
                img = R.mipmap.plan_dynamic_item2;
                smile += "   不满意      ";
                break;
            case "3":
                img = R.mipmap.plan_dynamic_item3;
                smile += "   一般      ";
                break;
            case "4":
                img = R.mipmap.plan_dynamic_item4;
                smile += "   比较满意      ";
                break;
            case "5":
                img = R.mipmap.plan_dynamic_item5;
                smile += "   非常满意      ";
                break;
            case "":
                break;
            default:
                img = R.mipmap.plan_dynamic_item5;
                smile += "   非常满意      ";
                break;
        }
        // Category "0" and "1" build a sentence around the task name. Any other value is shown as
        // its raw text, without the leading spaces.
        switch (entity.getCategory()) {
            case "0":
                category += ("  " + "对" + entity.getTask_name() + "的提问");
                break;
            case "1":
                category += ("  " + "完成了" + entity.getTask_name() + "任务");
                break;
            default:
                category += entity.getCategory();
                break;
        }

        ForegroundColorSpan smileColor = new ForegroundColorSpan(context.getResources().getColor(R.color.app_green));
        ForegroundColorSpan categoryColor = new ForegroundColorSpan(context.getResources().getColor(R.color.user_info_text));
        ImageSpan span = new TaskImageSpan(context, img);
        ImageSpan jingspan = new TaskImageSpan(context, R.mipmap.jing);
        // The text is smile, then one space, then category. The leading space of smile is the slot
        // the rating icon covers, and the single joining space is the slot for the jing icon.
        SpannableStringBuilder builder = new SpannableStringBuilder(smile + " " + category);
        if (!smile.equals("")) {
            // The green colour covers the rating label after its icon. This only runs when there
            // is a rating, because with smile empty there is no character for the icon and img is
            // 0.
            builder.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(smileColor, 1, smile.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Offsets for smile "   一般      " (11 characters): the rating icon takes 0–1, green takes
        // 1–11, the jing icon takes 11–12, and the category colour runs from 12 to 12 + category
        // length. With no rating, jing takes 0–1 and the category starts at 1.
        builder.setSpan(jingspan, smile.length(), smile.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(categoryColor, smile.length() + 1, smile.length() + 1 + category.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.pingjiaContent.setText(builder);
        if (entity.getSign_type().equals("1")) { //是否点赞
            // sign_type "1" gives the green liked state and anything else the grey one. These
            // colours and icons are the same ones the like toggle in onClick applies.
            holder.zanImg.setImageResource(R.mipmap.accept_g);
            holder.zanText.setTextColor(0xFF4CC15E);
        } else {
            holder.zanImg.setImageResource(R.mipmap.accept);
            holder.zanText.setTextColor(0xFF9D9D9D);
        }

        if ("".equals(entity.getVdiscus_DiscAgrees())) {
            // An empty count is shown as 0. onClick later parses this text with Integer.valueOf,
            // so it must stay a plain integer.
            holder.zanText.setText("0");
        } else {
            holder.zanText.setText(entity.getVdiscus_DiscAgrees());
        }
        if ("".equals(entity.getVdiscus_numbers())) {
            holder.pingjiaNum.setText("0");
        } else {
            holder.pingjiaNum.setText(entity.getVdiscus_numbers());
        }
    }

    /**
     * Caches the row's child views. Click listeners are attached once per holder here, not on
     * every bind, because they take the position from the tags set in onBindViewHolder.
     */
    class ViewHeader extends RecyclerView.ViewHolder {
        ImageView userImage;
        TextView userName;
        ImageView userTypeImg;
        TextView userType;
        TextView dynamicTime;
        TextView dynamicTextView;
        TextView checkAll;
        LinearLayout imgLayou;
        View tagLayout;
        TextView tagText;
        TextView pingjiaContent;
        ImageView zanImg;
        TextView zanText;
        TextView pingjiaNum;


        public ViewHeader(View itemView) {
            super(itemView);
            // The row and its three buttons all go to the adapter's single onClick, which tells
            // them apart by view id.
            itemView.setOnClickListener(PlanDynamicAdapter.this);
            itemView.findViewById(R.id.zan_btn).setOnClickListener(PlanDynamicAdapter.this);
            itemView.findViewById(R.id.pingjia_btn).setOnClickListener(PlanDynamicAdapter.this);
            itemView.findViewById(R.id.share_btn).setOnClickListener(PlanDynamicAdapter.this);

            userImage = (ImageView) itemView.findViewById(R.id.user_image);
            userName = (TextView) itemView.findViewById(R.id.user_name);
            userTypeImg = (ImageView) itemView.findViewById(R.id.user_type_img);
            userType = (TextView) itemView.findViewById(R.id.user_type);
            dynamicTime = (TextView) itemView.findViewById(R.id.dynamic_time);
            dynamicTextView = (TextView) itemView.findViewById(R.id.dynamicTextView);
            checkAll = (TextView) itemView.findViewById(R.id.checkAll);
            imgLayou = (LinearLayout) itemView.findViewById(R.id.imgLayou);
            tagLayout = itemView.findViewById(R.id.tag_layout);
            tagText = (TextView) itemView.findViewById(R.id.tag_text);
            pingjiaContent = (TextView) itemView.findViewById(R.id.pingjia);
            zanImg = (ImageView) itemView.findViewById(R.id.zan_img);
            zanText = (TextView) itemView.findViewById(R.id.zan_text);
            pingjiaNum = (TextView) itemView.findViewById(R.id.pingjia_num);

        }
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // This relies on the position tag written in onBindViewHolder for this view.
            int position = (int) v.getTag();
            switch (v.getId()) {
                // A row click only reaches onClick when the inflated row carries the id
                // plan_dynamic_item.
                case R.id.plan_dynamic_item:
                    listener.onClick(v, position);
                    break;
                case R.id.pingjia_btn: //评价
                    listener.pingjiaClick(v, position);
                    break;
                case R.id.share_btn: //分享
                    listener.shareClick(v, position);
                    break;
                case R.id.zan_btn: //赞
                    // zan_img and zan_text are looked up inside the clicked button, so they must
                    // be its descendants in the layout.
                    ImageView imageView = (ImageView) v.findViewById(R.id.zan_img);
                    TextView textView = (TextView) v.findViewById(R.id.zan_text);
                    // The count shown on screen is the starting value. For example, 12 becomes 11
                    // when unliking and 13 when liking.
                    int zanNum = Integer.valueOf(textView.getText().toString());
                    boolean iszan;
                    if (entityList.get(position).getSign_type().equals("1")) {
                        iszan = false;
                        entityList.get(position).setSign_type("0");
                        zanNum--;
                        textView.setText("" + zanNum);
                        imageView.setImageResource(R.mipmap.accept);
                        textView.setTextColor(0xFF9D9D9D);
                    } else {
                        iszan = true;
                        zanNum++;
                        textView.setText("" + zanNum);
                        entityList.get(position).setSign_type("1");
                        imageView.setImageResource(R.mipmap.accept_g);
                        textView.setTextColor(0xFF4CC15E);
                    }
                    // The new count and sign_type are written back into the entity so a later
                    // rebind shows the toggled state. iszan tells the listener which way the
                    // toggle went, and the TextView is passed so it can update the count again.
                    entityList.get(position).setVdiscus_DiscAgrees("" + zanNum);
                    listener.zanClick(v, textView, position, iszan);
                    break;
            }
        }
    }

    /**
     * Clicks read this field when they happen, so the listener may be set before or after rows are
     * bound.
     */
    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Every position passed here comes from a view tag set at bind time. imgClick and fileClick
     * receive the entity's whole list together with the tapped index.
     */
    public interface ItemClickListener {
        void onClick(View view, int position);

        void pingjiaClick(View view, int position);

        void shareClick(View view, int position);

        void zanClick(View view, TextView textView, int position, boolean iszan);

        void imgClick(List<String> list, int position);

        void fileClick(List<DynamicTopicEntity.Accessory> files, int position);
    }
}

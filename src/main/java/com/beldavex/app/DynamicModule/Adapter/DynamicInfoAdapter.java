/*
 * Shows one topic post as the first row of a RecyclerView, followed by one row per comment from
 * the supplied list. getItemViewType gives type 1 to position 0 only, so onCreateViewHolder and
 * onBindViewHolder build and fill a header holder there and a comment holder everywhere else,
 * where comment index = position - 1. While binding, each row's views get an Integer tag: -1 on
 * the header, the list index on comments. The shared onClick and the long-click handlers read
 * these tags to tell which comment was hit. Clicks reach the optional ItemClickListener. Approval
 * toggles change the comment entities in place.
 */
package com.beldavex.app.DynamicModule.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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
import com.beldavex.app.Entity.CommentEntity;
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
 * The adapter is also the click listener for every row root and for each comment's approval
 * layout, so one onClick handles them all and tells them apart by view id and tag.
 */
public class DynamicInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * Header data, read only when position 0 is bound.
     */
    private DynamicTopicEntity dynamicEntity;

    private Context context;

    /**
     * Held by reference, not copied: getItemCount and every comment lookup read it directly, and
     * approval toggles change its entities in place, so any change the caller makes to it shows
     * only after the adapter is notified.
     */
    private List<CommentEntity> list;
    /**
     * Backed by an IdentityHashMap, so comments are matched by object reference, not equals. Two
     * comments with identical fields expand separately, and a comment replaced by a new object
     * starts collapsed again.
     */
    private Set<CommentEntity> expandedEntities = Collections.newSetFromMap(new IdentityHashMap<CommentEntity, Boolean>());

    public DynamicInfoAdapter(Context context, DynamicTopicEntity dynamicEntity,List<CommentEntity> list) {
        this.context = context;
        this.dynamicEntity = dynamicEntity;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 is produced only for position 0 by getItemViewType, so exactly one header holder
        // is inflated, or reused.
        if (viewType == 1) {
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.dynamic_info_first_item, parent, false));
        } else {
            return new ViewHolderItem(LayoutInflater.from(context).inflate(R.layout.dynamic_info_item, parent, false));
        }

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 1) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            // The tag -1 is how onClick recognises the header: its position >= 0 check skips the
            // list lookup for it.
            viewHolder.itemView.setTag(-1);
            final DynamicTopicEntity entity = dynamicEntity;
            viewHolder.userName.setText(entity.getAgency_name());
            ImageLoader.setImageHeader(viewHolder.userImage, entity.getUserimg(), ImageScaleType.EXACTLY,R.mipmap.user_image);
            viewHolder.userType.setText(entity.getAgency_company());
            // A switch on a String needs a non-null value. Type "2" shows the badge image; the
            // company text view ends up GONE in both branches, so only the badge can ever appear.
            switch (entity.getType()) {
                case "2":
                    viewHolder.userTypeImg.setVisibility(View.VISIBLE);
                    viewHolder.userType.setVisibility(View.GONE);
                    break;
                default:
                    viewHolder.userTypeImg.setVisibility(View.GONE);
                    viewHolder.userType.setVisibility(View.GONE);
                    break;
            }
            viewHolder.dynamicTime.setText(entity.getPub_time());
            viewHolder.textContent.setText(entity.getDiscus_comment());
            // A recycled header holder still contains the views from its last bind; clearing first
            // stops images and attachment rows from piling up on every rebind.
            viewHolder.imgLayou.removeAllViews();
            if (entity.getImageurl().size() > 0 || entity.getAccessory().size() > 0) {
                viewHolder.imgLayou.setVisibility(View.VISIBLE);
                // A single image is shown alone in a fixed 150dp square instead of in the
                // three-column grid.
                if (entity.getImageurl().size() == 1) {
                    ImageView imageView = new ImageView(context);
                    LinearLayout xLinearLayout = new LinearLayout(context);
                    LinearLayout.LayoutParams xParams = new LinearLayout.LayoutParams(Tool.dipToPx(context, 150), Tool.dipToPx(context, 150));
                    xLinearLayout.setLayoutParams(xParams);
                    LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    imageView.setLayoutParams(imageParams);
                    imageView.setPadding(1, 1, 1, 1);
                    imageView.setBackgroundColor(0xfff0f0f0);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    ImageLoader.setImageHeader(context, imageView, entity.getImageurl().get(0), R.mipmap.fang_defult_bg);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (itemClickListener != null) {
                                itemClickListener.imgClick(entity.getImageurl(), 0);
                            }
                        }
                    });
                    xLinearLayout.addView(imageView);
                    viewHolder.imgLayou.addView(xLinearLayout);
                }
                // Rows are the ceiling of count / 3: 4 images give 4 / 3 + 1 = 2 rows, 6 images
                // give exactly 2 rows.
                if (entity.getImageurl().size() > 1) {
                    int yLines;
                    if (entity.getImageurl().size() % 3 == 0) {
                        yLines = entity.getImageurl().size() / 3;
                    } else {
                        yLines = entity.getImageurl().size() / 3 + 1;
                    }
                    for (int y = 0; y < yLines; y++) {
                        LinearLayout yLinearLayout = new LinearLayout(context);
                        // Row height is one third of the window width less 34dp, plus 5dp to cover
                        // each cell's 2.5dp top and bottom margins.
                        LinearLayout.LayoutParams yParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (Tool.getWindowW(context) - Tool.dipToPx(context, 34)) / 3 + Tool.dipToPx(context, 5));
                        yLinearLayout.setLayoutParams(yParams);
                        for (int x = 0; x < 3; x++) {
                            // Row-major index of this cell; final so each click closure reports
                            // its own image index.
                            final int imgNum = y * 3 + x;
                            LinearLayout xLinearLayout = new LinearLayout(context);
                            LinearLayout.LayoutParams xParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                            xParams.weight = 1;
                            xParams.setMargins(Tool.dipToPx(context, 2.5f), Tool.dipToPx(context, 2.5f), Tool.dipToPx(context, 2.5f), Tool.dipToPx(context, 2.5f));
                            xLinearLayout.setLayoutParams(xParams);
                            ImageView imageView = new ImageView(context);
                            LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            imageView.setLayoutParams(imageParams);
                            imageView.setPadding(1, 1, 1, 1);
                            imageView.setBackgroundColor(0xfff0f0f0);
                            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            // Cells past the last image are INVISIBLE rather than GONE, so they
                            // keep their weight-1 share and a short last row keeps the same column
                            // widths. With 4 images the second row shows index 3 and hides indexes
                            // 4 and 5.
                            if (imgNum < entity.getImageurl().size()) {
                                imageView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (itemClickListener != null) {
                                            itemClickListener.imgClick(entity.getImageurl(), imgNum);
                                        }
                                    }
                                });

                                ImageLoader.setImageHeader(context, imageView, entity.getImageurl().get(imgNum), R.mipmap.fang_defult_bg);
                                xLinearLayout.setVisibility(View.VISIBLE);
                            } else {
                                xLinearLayout.setVisibility(View.INVISIBLE);
                            }
                            xLinearLayout.addView(imageView);
                            yLinearLayout.addView(xLinearLayout);
                        }
                        viewHolder.imgLayou.addView(yLinearLayout);
                    }
                }


                // Attachment rows go into the same container after any images. They are inflated
                // without a parent, so their size and margins are set by hand here.
                if (entity.getAccessory().size() > 0) {
                    for (int i = 0; i < entity.getAccessory().size(); i++) {
                        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dynamic_item_big_file_layout, null);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Tool.dipToPx(context, 260), Tool.dipToPx(context, 62));
                        // The tighter 2.5dp top margin applies only when there is no image grid
                        // above the attachment; otherwise 9dp separates it from the images.
                        params.topMargin = Tool.dipToPx(context, entity.getImageurl().size() == 0 ? 2.5f : 9f);
                        params.leftMargin = Tool.dipToPx(context, 2.5f);
                        layout.setLayoutParams(params);

                        ImageView fileTypeImg = (ImageView) layout.findViewById(R.id.fileTypeImg);
                        TextView fileName = (TextView) layout.findViewById(R.id.fileName);
                        TextView fileSize = (TextView) layout.findViewById(R.id.fileSize);
                        fileName.setText(entity.getAccessory().get(i).getName());
                        fileSize.setText(entity.getAccessory().get(i).getSize());
                        // Copy of the loop index so the click closure reports this attachment and
                        // not the final value of i.
                        final int finalI = i;
                        // The type is lower-cased, so "PDF" and "pdf" match the same case; any
                        // type not listed gets the doc icon.
                        switch (entity.getAccessory().get(i).getType().toLowerCase()) {
                            case "doc":
                            case "docx":
                            case "word":
                                fileTypeImg.setImageResource(R.mipmap.big_doc);
                                break;
                            case "pdf":
                                fileTypeImg.setImageResource(R.mipmap.big_pdf);
                                break;
                            case "zip":
                                fileTypeImg.setImageResource(R.mipmap.big_zip);
                                break;
                            case "txt":
                                fileTypeImg.setImageResource(R.mipmap.big_txt);
                                break;
                            case "ppt":
                            case "pptx":
                                fileTypeImg.setImageResource(R.mipmap.big_ppt);
                                break;
                            case "xls":
                            case "xlsx":
                                fileTypeImg.setImageResource(R.mipmap.big_xls);
                                break;
                            case "rar":
                                fileTypeImg.setImageResource(R.mipmap.big_rar);
                                break;
                            default:
                                fileTypeImg.setImageResource(R.mipmap.big_doc);
                                break;
                        }
                        layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (itemClickListener != null) {
                                    itemClickListener.fileClick(entity.getAccessory(), finalI);
                                }
                            }
                        });
                        viewHolder.imgLayou.addView(layout);
                    }
                }
            } else {
                viewHolder.imgLayou.setVisibility(View.GONE);
            }
            // An empty value hides the whole tag area; otherwise the text is shown as given.
            if (entity.getDiscus_lemmas().equals("")) {
                viewHolder.tagLayout.setVisibility(View.GONE);
            } else {
                viewHolder.tagLayout.setVisibility(View.VISIBLE);
                viewHolder.tagText.setText(entity.getDiscus_lemmas());
            }

            // The rating label starts with spaces because its first character is later covered by
            // the rating icon span.
            String smile = "";
            String category = "";
            int img = 0;
            // "1" to "5" pick an icon and label. An empty value leaves smile empty and img at 0,
            // which drops the rating part below. Any other value is shown like "5".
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
            // Categories "1" and "0" are turned into a sentence around the task name; any other
            // value is shown as its raw text.
            switch (entity.getCategory()) {
                case "1":
                    category += "  完成了" + entity.getTask_name() + "任务";
                    break;
                case "0":
                    category += "  对" + entity.getTask_name() + "的提问";
                    break;
                default:
                    category += entity.getCategory();
                    break;
            }
            ForegroundColorSpan span1 = new ForegroundColorSpan(context.getResources().getColor(R.color.app_green));
            ForegroundColorSpan span2 = new ForegroundColorSpan(context.getResources().getColor(R.color.user_info_text));
            // Built even when img is 0, but attached only when smile is non-empty, so the
            // empty-rating case never draws it.
            ImageSpan imgSpan1 = new TaskImageSpan(context, img);
            ImageSpan imgSpan2 = new TaskImageSpan(context, R.mipmap.jing);


            // The text is smile, one separating space, then category. The icon span covers smile's
            // first character, green covers the rest of smile, the second icon covers the
            // separating space and the grey colour covers category. With an empty smile the second
            // icon sits at 0..1 and category is coloured from 1 to 1 + its length.
            SpannableStringBuilder builder = new SpannableStringBuilder(smile + " " + category);
            if (!smile.equals("")) {
                builder.setSpan(imgSpan1, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(span1, 1, smile.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            builder.setSpan(imgSpan2, smile.length(), smile.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(span2, smile.length() + 1, smile.length() + 1 + category.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.pingjiaContent.setText(builder);
            // Category "2" hides the whole line even though it was built above.
            if ("2".equals(entity.getCategory())) {
                viewHolder.pingjiaContent.setVisibility(View.GONE);
            } else {
                viewHolder.pingjiaContent.setVisibility(View.VISIBLE);
            }
            viewHolder.imgLayou.setTag(-1);
            // The label above the comments shows only when there is at least one comment.
            if(list.size()<=0){
                viewHolder.huiyingText.setVisibility(View.GONE);
            }else {
                viewHolder.huiyingText.setVisibility(View.VISIBLE);
            }
        } else {
            // Position 0 is the header, so comment rows are shifted by one: position 3 binds list
            // index 2.
            final int i = position - 1;
            final ViewHolderItem viewHolder = (ViewHolderItem) holder;
            // Tags are refreshed on every bind because holders are reused. onClick reads the
            // zanLayout tag, and the long-click handler and the image click handler read the
            // itemView tag.
            viewHolder.itemView.setTag(i);
            viewHolder.zanImg.setTag(i);
            viewHolder.zanText.setTag(i);
            viewHolder.zanLayout.setTag(i);
            viewHolder.textContent.setTag(i);
            final CommentEntity entity = list.get(i);
            viewHolder.userName.setText(entity.getAgency_name());
            ImageLoader.setImageHeader(viewHolder.userImage, entity.getUserimg(), R.mipmap.user_image);
            viewHolder.userType.setText(entity.getAgency_company());
            switch (entity.getType()) {
                case "2":
                    viewHolder.userTypeImg.setVisibility(View.VISIBLE);
                    viewHolder.userType.setVisibility(View.GONE);
                    break;
                default:
                    viewHolder.userTypeImg.setVisibility(View.GONE);
                    viewHolder.userType.setVisibility(View.GONE);
                    break;
            }
            viewHolder.dynamicTime.setText(entity.getPub_time());
            // For a reply the text is "回复", the replied-to name, a full-width colon and the
            // comment. The green span starts at 2, just past the two-character prefix, and runs
            // for the name's length: a two-character name is coloured 2..4.
            if ("1".equals(entity.getReply())) {
                String content = "";
                content += "回复" + entity.getReply_name() + "：" + entity.getComment_content();
                ForegroundColorSpan Span1 = new ForegroundColorSpan(context.getResources().getColor(R.color.app_green));
                ForegroundColorSpan Span2 = new ForegroundColorSpan(context.getResources().getColor(R.color.text_black));
                SpannableStringBuilder builder = new SpannableStringBuilder(content);
                builder.setSpan(Span2, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(Span1, 2, entity.getReply_name().length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(Span2, entity.getReply_name().length() + 2, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.textContent.setText(builder);
            } else {
                viewHolder.textContent.setText(entity.getComment_content());
            }
            // The estimate uses only the comment body, not any reply prefix, with characters per
            // line taken as (window width + 24dp) / 14dp. The expand control appears only when the
            // estimated line count is above 5.
            if (ViewTool.getStringLines(entity.getComment_content(), (Tool.getWindowW(context) + Tool.dipToPx(context, 24)) / Tool.dipToPx(context, 14), 5, 7) > 5) {
                viewHolder.checkAll.setVisibility(View.VISIBLE);
                // The expanded state is kept per comment, so a reused holder shows the state of the
                // comment it is bound to.
                if(expandedEntities.contains(entity)){
                    viewHolder.checkAll.setText("收起");
                    viewHolder.textContent.setMaxLines(Integer.MAX_VALUE);
                }else {
                    viewHolder.checkAll.setText("查看更多");
                    viewHolder.textContent.setMaxLines(5);
                }
                // Set again on each bind so the closure holds the comment now shown in this
                // holder. The toggle updates the set and the views directly, with no adapter
                // notification.
                viewHolder.checkAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (expandedEntities.contains(entity)) {
                            expandedEntities.remove(entity);
                            viewHolder.checkAll.setText("查看更多");
                            viewHolder.textContent.setMaxLines(5);
                        } else {
                            expandedEntities.add(entity);
                            viewHolder.checkAll.setText("收起");
                            viewHolder.textContent.setMaxLines(Integer.MAX_VALUE);
                        }
                    }
                });
            } else {
                viewHolder.checkAll.setVisibility(View.GONE);
            }

            // Only the first image of a comment is shown, which is why the image click handler
            // always reports index 0.
            if (entity.getImageurl().size() > 0) {
                viewHolder.imgContent.setVisibility(View.VISIBLE);
                ImageLoader.setImageHeader(context, viewHolder.imgContent, entity.getImageurl().get(0), R.mipmap.fang_defult_bg);
            } else {
                viewHolder.imgContent.setVisibility(View.GONE);
            }

            // Sign type "1" is the approved state: onClick sets it to "1" when approving and to ""
            // when withdrawing, and this picks the pressed icon and green text to match.
            if (entity.getSign_type().equals("1")) {
                viewHolder.zanImg.setImageResource(R.mipmap.comment_zan_down);
                viewHolder.zanText.setTextColor(0xff4cc15e);
            } else {
                viewHolder.zanImg.setImageResource(R.mipmap.comment_zan);
                viewHolder.zanText.setTextColor(0xff9d9d9d);
            }
            // An empty count is shown as 0, the same way onClick reads it.
            if ("".equals(entity.getCommAgrees())) {
                viewHolder.zanText.setText("0个认可");
            } else {
                viewHolder.zanText.setText(entity.getCommAgrees() + "个认可");
            }
        }
    }

    @Override
    public int getItemCount() {
        // The extra row is the header, so an empty comment list still shows the post.
        return list.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the first row is the header; every other row uses type 0.
        return position == 0 ? 1 : 0;
    }


    /**
     * Header holder: finds its views once and wires the row click and long-click.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView userImage;
        TextView userName;
        ImageView userTypeImg;
        TextView userType;
        TextView dynamicTime;
        TextView textContent;
        LinearLayout imgLayou;
        View tagLayout;
        TextView tagText;
        TextView pingjiaContent;
        TextView huiyingText;

        public ViewHolder(View itemView) {
            super(itemView);
            // The adapter's onClick switches on view id, so this row reaches replyClick only if
            // its root has the id R.id.plan_dynamic_item.
            itemView.setOnClickListener(DynamicInfoAdapter.this);
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if(itemClickListener != null){
                        // The header always reports -1. Returning false leaves the long press
                        // unconsumed.
                        itemClickListener.textLongClikc(v,-1);
                    }
                    return false;
                }
            });
            userImage = (ImageView) itemView.findViewById(R.id.user_image);
            userName = (TextView) itemView.findViewById(R.id.user_name);
            userTypeImg = (ImageView) itemView.findViewById(R.id.user_type_img);
            userType = (TextView) itemView.findViewById(R.id.user_type);
            dynamicTime = (TextView) itemView.findViewById(R.id.dynamic_time);
            textContent = (TextView) itemView.findViewById(R.id.text_content);
            imgLayou = (LinearLayout) itemView.findViewById(R.id.imgLayou);
            tagLayout = itemView.findViewById(R.id.tag_layout);
            tagText = (TextView) itemView.findViewById(R.id.tag_text);
            pingjiaContent = (TextView) itemView.findViewById(R.id.pingjia);
            huiyingText = (TextView) itemView.findViewById(R.id.huiyingText);

        }
    }

    /**
     * Comment holder: finds its views once and wires the row, image and approval clicks. Which
     * comment they refer to is read from tags at click time, so the handlers follow rebinding.
     */
    class ViewHolderItem extends RecyclerView.ViewHolder {
        ImageView userImage;
        TextView userName;
        ImageView userTypeImg;
        TextView userType;
        TextView dynamicTime;
        TextView textContent;
        TextView checkAll;
        ImageView imgContent;
        View zanLayout;
        TextView zanText;
        ImageView zanImg;
        public ViewHolderItem(final View itemView) {
            super(itemView);
            itemView.setOnClickListener(DynamicInfoAdapter.this);
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if(itemClickListener != null){
                        // The row's tag was set to the comment's list index during the last bind.
                        itemClickListener.textLongClikc(v, (Integer) v.getTag());
                    }
                    return false;
                }
            });
            userImage = (ImageView) itemView.findViewById(R.id.user_image);
            userName = (TextView) itemView.findViewById(R.id.user_name);
            userTypeImg = (ImageView) itemView.findViewById(R.id.user_type_img);
            userType = (TextView) itemView.findViewById(R.id.user_type);
            dynamicTime = (TextView) itemView.findViewById(R.id.dynamic_time);
            textContent = (TextView) itemView.findViewById(R.id.text_content);
            checkAll = (TextView) itemView.findViewById(R.id.checkAll);
            imgContent = (ImageView) itemView.findViewById(R.id.imgContent);
            zanLayout = itemView.findViewById(R.id.zanLayout);
            // The index is read from itemView's tag when clicked, not captured here, so it names
            // whichever comment the holder currently shows.
            imgContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(itemClickListener !=null){
                        int num = (int) itemView.getTag();
                        itemClickListener.huifuImgClick(list.get(num).getImageurl(),0,num);
                    }
                }
            });
            zanImg = (ImageView) itemView.findViewById(R.id.zan_img);
            zanText = (TextView) itemView.findViewById(R.id.zan_text);
            // Shares the adapter's onClick; the zanLayout tag set during binding tells it which
            // comment to toggle.
            zanLayout.setOnClickListener(DynamicInfoAdapter.this);

        }
    }

    /**
     * Handles row clicks and approval toggles. The Integer tag gives the comment index, or -1 for
     * the header. For an approval click the entity's sign type and count are changed in place, the
     * views inside the clicked layout are updated directly, and the listener is told the new
     * state. Example: count "3" and not approved become sign type "1", text "4个认可", stored count
     * "4" and zanClick(position, true).
     */
    @Override
    public void onClick(View v) {
        if(itemClickListener != null){
            // Every view wired to this listener gets an Integer tag while being bound, so the
            // unboxing cast relies on binding having happened first.
            int position = (int) v.getTag();
            boolean isZan = false ;
            // The header's -1 has no list entry, so the approved state is looked up only for
            // comments.
            if(position >= 0) {
                isZan = "1".equals(list.get(position).getSign_type());
            }
            switch (v.getId()){
                case R.id.plan_dynamic_item:
                    itemClickListener.replyClick(v,-1);
                    break;
                // A comment row passes its list index, while the header case above always passes
                // -1.
                case R.id.dynamic_info_itme:
                    itemClickListener.replyClick(v,position);
                    break;
                case R.id.zanLayout:
                    //评论赞、取消赞
                    String agrees = list.get(position).getCommAgrees();
                    // An empty count is taken as 0; any other value must parse as an integer.
                    int zanNum = "".equals(agrees) ? 0 : Integer.valueOf(agrees);
                    // v is the approval layout itself, so these lookups find its icon and text
                    // children without going through the holder.
                    TextView zanText = (TextView) v.findViewById(R.id.zan_text);
                    ImageView zanImg = (ImageView) v.findViewById(R.id.zan_img);
                    if(isZan){
                        list.get(position).setSign_type("");
                        zanImg.setImageResource(R.mipmap.comment_zan);
                        zanText.setTextColor(0xff9d9d9d);
                        zanText.setText((--zanNum) + "个认可");
                    }else {
                        list.get(position).setSign_type("1");
                        zanImg.setImageResource(R.mipmap.comment_zan_down);
                        zanText.setTextColor(0xff4cc15e);
                        zanText.setText((++zanNum) + "个认可");
                    }
                    // The new count is stored back so a later rebind shows the same number as the
                    // one drawn here.
                    list.get(position).setCommAgrees(zanNum+"");
                    // Called after the local state changes; upDown is true when the comment is now
                    // approved.
                    itemClickListener.zanClick(position, !isZan);
                    break;
            }
        }
    }

    /**
     * Optional: every use checks for null, so with no listener set, clicks change nothing outside
     * the expand toggle.
     */
    private ItemClickListener itemClickListener;
    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Positions passed to these callbacks are comment list indexes, with -1 meaning the header
     * post.
     */
    public interface ItemClickListener{
        void zanClick(int position, boolean upDown);
        void replyClick(View v,int position);
        void imgClick(List<String> imgurl ,int position);
        void fileClick(List<DynamicTopicEntity.Accessory> file ,int position);
        void textLongClikc(View v,int position);
        void  huifuImgClick(List<String> imgurl ,int position,int mainPosition);
    }

}

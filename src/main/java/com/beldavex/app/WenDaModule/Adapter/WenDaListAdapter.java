/*
 * Binds a list of DynamicTopicEntity posts to RecyclerView rows built from dynamic_item_layout:
 * author header, body text with an expand/collapse toggle, a grid of images built in code plus
 * attachment rows, a tag, a composed rating/category line, and like and comment counts.
 * onCreateView inflates the row, and the holder constructor wires the row, like and share
 * listeners once per created view. onBindView fills the holder and stores the bound position in
 * the item view's tag, which those listeners read back at click time to find the entity. Expanded
 * state lives in a set shared across all binds. Clicks go to the OnWenDaListItemClickListener
 * returned by getListener(), when one is set; the like button first updates the entity and the row
 * itself.
 */
package com.beldavex.app.WenDaModule.Adapter;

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

public class WenDaListAdapter extends BaseRecyclerViewAdapter<WenDaListAdapter.OnWenDaListItemClickListener> {


    private Context context;
    private List<DynamicTopicEntity> entityList;
    /**
     * Keyed by object identity through IdentityHashMap, so the entity's equals/hashCode play no
     * part: two equal entities toggle separately, and a list refilled with new entity objects
     * starts with every post collapsed.
     */
    private Set<DynamicTopicEntity> expandedEntities = Collections.newSetFromMap(new IdentityHashMap<DynamicTopicEntity, Boolean>());

    /**
     * The list reference is kept as given, so every bind and click reads the caller's current list
     * contents by position.
     */
    public WenDaListAdapter(Context context, List<DynamicTopicEntity> entityList) {
        this.context = context;
        this.entityList = entityList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateView(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the layout's root params apply.
        return new WenDaViewHolder(LayoutInflater.from(context).inflate(R.layout.dynamic_item_layout, parent, false));
    }

    @Override
    public void onBindView(RecyclerView.ViewHolder holder, int position) {

        // Must be set on every bind: the row, like and share listeners are created once per holder
        // and read this tag to know which entity the reused row currently shows.
        holder.itemView.setTag(position);
        final WenDaViewHolder viewHodler = (WenDaViewHolder) holder;

        final DynamicTopicEntity entity = entityList.get(position);


        // A stick value of "1" shows the top tag; the constant-first equals also treats null as
        // not stuck.
        if("1".equals(entity.getStick())){
            viewHodler.tab_tag.setVisibility(View.VISIBLE);
        }else{
            viewHodler.tab_tag.setVisibility(View.GONE);
        }
        viewHodler.userName.setText(entity.getAgency_name());

        ImageLoader.setImageHeader(viewHodler.userImage, entity.getUserimg(), ImageScaleType.EXACTLY, R.mipmap.user_image);

        viewHodler.userType.setText(entity.getAgency_company());

        // Type "2" shows the badge image; in both branches the userType text view ends up GONE.
        switch (entity.getType()) {
            case "2":
                viewHodler.userTypeImg.setVisibility(View.VISIBLE);
                viewHodler.userType.setVisibility(View.GONE);
                break;
            default:
                viewHodler.userTypeImg.setVisibility(View.GONE);
                viewHodler.userType.setVisibility(View.GONE);
                break;
        }

        viewHodler.dynamicTime.setText(entity.getPub_time());
        viewHodler.dynamicTextView.setText(entity.getDiscus_comment());

        //是否有查看全部
        int line = ViewTool.getStringLines(entity.getDiscus_comment(), (Tool.getWindowW(context) + Tool.dipToPx(context, 24)) / Tool.dipToPx(context, 14), 5, 7);

        // The line count is an estimate from characters per line = (window width + 24dp) / 14dp
        // with integer division; on a 1080px screen at density 3 that is (1080 + 72) / 42 = 27.
        // Only text estimated at more than 5 lines gets the toggle.
        if (line > 5) {
            //说明有查看全部
            viewHodler.checkAll.setVisibility(View.VISIBLE);

            // The expanded state is kept per entity, so a reused row shows the state of the item
            // it is bound to.
            if (expandedEntities.contains(entity)) {
                // Expanded rows show the collapse label ("收起") and no line limit; collapsed rows
                // show "查看更多" (view more) and 5 lines.
                viewHodler.checkAll.setText("收起");
                viewHodler.dynamicTextView.setMaxLines(Integer.MAX_VALUE);
            } else {
                viewHodler.checkAll.setText("查看更多");
                viewHodler.dynamicTextView.setMaxLines(5);
            }

            // Replaced on every bind; it captures this entity and holder, flips the entity's
            // membership in the set and updates the row directly, without notifying the adapter.
            viewHodler.checkAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (expandedEntities.contains(entity)) {
                        expandedEntities.remove(entity);
                        viewHodler.checkAll.setText("查看更多");
                        viewHodler.dynamicTextView.setMaxLines(5);
                    } else {
                        expandedEntities.add(entity);
                        viewHodler.checkAll.setText("收起");
                        viewHodler.dynamicTextView.setMaxLines(Integer.MAX_VALUE);
                    }
                }
            });
        } else {
            viewHodler.checkAll.setVisibility(View.GONE);
        }

        // The holder is reused, so the image and attachment views added for the previous item are
        // cleared before building new ones.
        viewHodler.imgLayou.removeAllViews();
        // getImageurl() and getAccessory() must return non-null lists, as size() is called on both
        // without a check.
        if (entity.getImageurl().size() <= 0 && entity.getAccessory().size() <= 0) {
            viewHodler.imgLayou.setVisibility(View.GONE);
        } else {

            viewHodler.imgLayou.setVisibility(View.VISIBLE);

            // One image gets a fixed 150x150dp box; two or more take the grid branch below, so
            // exactly one of the two blocks runs when images exist.
            if (entity.getImageurl().size() == 1) {

                LinearLayout yLinearLayout = new LinearLayout(context);
                LinearLayout.LayoutParams yParams = new LinearLayout.LayoutParams(Tool.dipToPx(context, 150),
                        Tool.dipToPx(context, 150));
                yLinearLayout.setLayoutParams(yParams);


                LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

                ImageView imageView = new ImageView(context);
                imageView.setLayoutParams(imageParams);

                imageView.setPadding(1, 1, 1, 1);
                imageView.setBackgroundColor(0xfff0f0f0);

                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);


                ImageLoader.setImageHeader(context, imageView,
                        entity.getImageurl().get(0), R.mipmap.fang_defult_bg);


                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (getListener() != null) {
                            // A single image always reports index 0.
                            getListener().onImgClick(entity, position, 0);
                        }
                    }
                });

                yLinearLayout.addView(imageView);
                viewHodler.imgLayou.addView(yLinearLayout);
            }

            if (entity.getImageurl().size() > 1) {
                //图片 三张一行  间距5
                //行数
                int yLines;
                // Rows are the ceiling of count / 3: 4 images give 4 / 3 + 1 = 2 rows, 6 give 6 /
                // 3 = 2.
                if (entity.getImageurl().size() % 3 == 0) {
                    yLines = entity.getImageurl().size() / 3;
                } else {
                    yLines = entity.getImageurl().size() / 3 + 1;
                }


                for (int y = 0; y < yLines; y++) {

                    LinearLayout yLinearLayout = new LinearLayout(context);
                    // Row height is a third of the window width less 34dp, plus 5dp for the cells'
                    // top and bottom margins; at 1080px and density 3 that is (1080 - 102) / 3 +
                    // 15 = 341px.
                    LinearLayout.LayoutParams yParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            (Tool.getWindowW(context) - Tool.dipToPx(context, 34)) / 3 + Tool.dipToPx(context, 5));
                    yLinearLayout.setLayoutParams(yParams);


                    for (int x = 0; x < 3; x++) {

                        // Row-major index into the image list; it is final so the click listener
                        // reports the cell's own index.
                        final int imgNum = y * 3 + x;

                        ImageView imageView = new ImageView(context);
                        LinearLayout xLinearLayout = new LinearLayout(context);
                        LinearLayout.LayoutParams xParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
                        xParams.weight = 1;
                        // 2.5dp on every side gives 5dp between neighbouring cells.
                        xParams.setMargins(Tool.dipToPx(context, 2.5F), Tool.dipToPx(context, 2.5F), Tool.dipToPx(context, 2.5F), Tool.dipToPx(context, 2.5F));
                        xLinearLayout.setLayoutParams(xParams);

                        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);


                        // The 1px padding lets the grey background show as a thin border around
                        // each image.
                        xLinearLayout.setPadding(1, 1, 1, 1);
                        xLinearLayout.setBackgroundColor(0xffdfdfdf);

                        imageView.setLayoutParams(imageParams);

                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

                        if (imgNum < entity.getImageurl().size()) {
                            imageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    if (getListener() != null) {
                                        getListener().onImgClick(entity, position, imgNum);
                                    }
                                }
                            });

                            ImageLoader.setImageHeader(context, imageView,
                                    entity.getImageurl().get(imgNum), R.mipmap.fang_defult_bg);
                            xLinearLayout.setVisibility(View.VISIBLE);
                        } else {
                            // INVISIBLE rather than GONE keeps the empty cells' weight, so filled
                            // cells in the last row stay one third wide; with 4 images, row 2
                            // shows index 3 and hides cells 4 and 5.
                            xLinearLayout.setVisibility(View.INVISIBLE);
                        }

                        xLinearLayout.addView(imageView);
                        yLinearLayout.addView(xLinearLayout);

                    }

                    viewHodler.imgLayou.addView(yLinearLayout);
                }

            }

            if (entity.getAccessory().size() > 0) {
                for (int i = 0; i < entity.getAccessory().size(); i++) {

                    // Inflated with a null parent, so the layout's root params are dropped and the
                    // explicit 235x35dp params below are needed.
                    LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dynamic_item_file_layout, null);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Tool.dipToPx(context, 235), Tool.dipToPx(context, 35));

                    // A 2.5dp top margin when there are no images, 9dp to separate the attachments
                    // from an image block above.
                    params.topMargin = Tool.dipToPx(context, entity.getImageurl().size() == 0 ? 2.5F : 9);
                    params.leftMargin = Tool.dipToPx(context, 2.5F);
                    layout.setLayoutParams(params);
                    ImageView fileTypeImg = (ImageView) layout.findViewById(R.id.fileTypeImg);
                    TextView fileName = (TextView) layout.findViewById(R.id.fileName);
                    TextView fileSize = (TextView) layout.findViewById(R.id.fileSize);

                    fileName.setText(entity.getAccessory().get(i).getName());
                    fileSize.setText(entity.getAccessory().get(i).getSize());

                    // Lowercased so "PDF" and "pdf" match alike; "word" and any unlisted type use
                    // the doc icon. getType() must not be null.
                    switch (entity.getAccessory().get(i).getType().toLowerCase()) {
                        case "txt":
                            fileTypeImg.setImageResource(R.mipmap.txt);
                            break;
                        case "pdf":
                            fileTypeImg.setImageResource(R.mipmap.pdf);
                            break;
                        case "zip":
                            fileTypeImg.setImageResource(R.mipmap.zip);
                            break;
                        case "rar":
                            fileTypeImg.setImageResource(R.mipmap.rar);
                            break;
                        case "ppt":
                        case "pptx":
                            fileTypeImg.setImageResource(R.mipmap.ppt);
                            break;
                        case "word":
                        case "doc":
                        case "docx":
                            fileTypeImg.setImageResource(R.mipmap.doc);
                            break;
                        case "xls":
                        case "xlsx":
                            fileTypeImg.setImageResource(R.mipmap.xls);
                            break;
                        default:
                            fileTypeImg.setImageResource(R.mipmap.doc);
                            break;
                    }

                    // Copied into a final local because the anonymous listener cannot capture the
                    // changing loop variable.
                    final int finalI = i;
                    layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (getListener() != null) {
                                getListener().onFileClick(entity, position, finalI);
                            }
                        }
                    });

                    viewHodler.imgLayou.addView(layout);
                }
            }
        }


        // Called directly on the value, so getDiscus_lemmas() must not return null; an empty
        // string hides the tag row.
        if (entity.getDiscus_lemmas().equals("")) {
            viewHodler.tagLayout.setVisibility(View.GONE);
        } else {
            viewHodler.tagLayout.setVisibility(View.VISIBLE);
            viewHodler.tagText.setText(entity.getDiscus_lemmas());
        }

        String smile = "";
        String category = "";
        int img = 0;

        // An empty value leaves smile empty and img 0, so no rating icon or green text is added;
        // any other unrecognised value falls back to level 5. The leading space of smile becomes
        // the icon's placeholder character.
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
            //默认为5
            default:
                img = R.mipmap.plan_dynamic_item5;
                smile += "   非常满意      ";
                break;
        }

        // "1" gives "完成了<title>任务" (completed the task), "0" gives "对<title>的提问" (question about
        // the title), any other value uses the task name alone.
        switch (entity.getCategory()) {
            case "1": {
                //已经完成的任务
                category = category + "  完成了" + entity.getTitle() + "任务";
            }
            break;
            case "0": {
                //问答
                category = category + "  对" + entity.getTitle() + "的提问";
            }
            break;
            default: {
                category = category + entity.getTask_name();
            }
            break;
        }

        ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.app_green));
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(context.getResources().getColor(R.color.user_info_text));

        ImageSpan imageSpan = new TaskImageSpan(context, img);
        ImageSpan imageSpan2 = new TaskImageSpan(context, R.mipmap.jing);

        // The single space between the parts is the placeholder for the jing icon. With smile "
        // 一般      " (11 chars), the rating icon covers 0..1, green text 1..11, the jing icon
        // 11..12, and the grey category text runs from 12. With an empty smile, the jing icon sits
        // at 0 and the category starts at 1.
        SpannableStringBuilder builder = new SpannableStringBuilder(smile + " " + category);

        if (!smile.equals("")) {
            builder.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(colorSpan, 1, smile.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        builder.setSpan(imageSpan2, smile.length(), smile.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(colorSpan2, smile.length() + 1, smile.length() + 1 + category.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        viewHodler.pingJia.setText(builder);

        // The line is still built for category "2" but hidden.
        if ("2".equals(entity.getCategory())) {
            viewHodler.pingJia.setVisibility(View.GONE);
        } else {
            viewHodler.pingJia.setVisibility(View.VISIBLE);
        }

        // A sign_type of "1" means the current user has liked the post: green icon and green
        // count.
        if (entity.getSign_type().equals("1")) {
            //点赞过了
            viewHodler.zanImg.setImageResource(R.mipmap.accept_g);
            viewHodler.zanText.setTextColor(0xff4cc15e);
        } else {
            //未点赞
            viewHodler.zanImg.setImageResource(R.mipmap.accept);
            viewHodler.zanText.setTextColor(0xff9d9d9d);
        }


        // An empty count string is shown as "0"; the comment count below is handled the same way.
        if("".equals(entity.getVdiscus_DiscAgrees())){
            viewHodler.zanText.setText("0");
        }else{
            viewHodler.zanText.setText(entity.getVdiscus_DiscAgrees());
        }

        if("".equals(entity.getVdiscus_numbers())){
            viewHodler.pingjiaNum.setText("0");
        }else{
            viewHodler.pingjiaNum.setText(entity.getVdiscus_numbers());
        }

    }

    @Override
    public int getCount() {
        // The row count follows the entity list directly.
        return entityList.size();
    }

    /**
     * Caches the row's views and installs the listeners that do not depend on the bound item;
     * those listeners resolve the entity through the item view's tag at click time.
     */
    class WenDaViewHolder extends RecyclerView.ViewHolder {

        ImageView userImage;
        TextView userName;
        ImageView userTypeImg;
        TextView userType;
        TextView dynamicTime;
        TextView dynamicTextView;
        TextView checkAll;
        LinearLayout imgLayou;

        LinearLayout tagLayout;
        TextView tagText;

        TextView pingJia;

        LinearLayout zanBtn;
        ImageView zanImg;
        TextView zanText;

        LinearLayout pingjiaBtn;
        TextView pingjiaNum;

        ImageView tab_tag;

        LinearLayout shareBtn;

        public WenDaViewHolder(View itemView) {
            super(itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getListener() != null) {

                        // The tag holds an Integer set by onBindView; the cast unboxes it.
                        int position = (int) itemView.getTag();
                        getListener().onItemClick(entityList.get(position), position);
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
            // Toggles sign_type between "1" and "0", moves the count by one, updates the row, then
            // writes the new count back to the entity so a later rebind shows the same state
            // before the listener is told. An empty count counts as 0; a non-numeric one makes
            // Integer.valueOf throw NumberFormatException.
            zanBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    int position = (int) itemView.getTag();

                    DynamicTopicEntity entity = entityList.get(position);

                    int zanNum = Integer.valueOf("".equals(entity.getVdiscus_DiscAgrees()) ? "0" :entity.getVdiscus_DiscAgrees());


                    //0 未点赞
                    //1 点赞
                    if (entity.getSign_type().equals("1")) {
                        //取消点赞

                        entity.setSign_type("0");
                        zanNum--;
                        zanText.setText(zanNum+"");
                        zanImg.setImageResource(R.mipmap.accept);
                        zanText.setTextColor(0xff9d9d9d);
                    } else {
                        zanNum++;
                        zanText.setText(zanNum+"");
                        //点赞
                        entity.setSign_type("1");
                        zanImg.setImageResource(R.mipmap.accept_g);
                        zanText.setTextColor(0xff4cc15e);
                    }

                    entity.setVdiscus_DiscAgrees(zanNum+"");

                    if (getListener() != null) {
                        getListener().onZanClick(entity, position);
                    }
                }
            });

            // Assigned after the like listener is installed, which works because that listener
            // reads these fields only when clicked, after the constructor has finished.
            zanImg = (ImageView) itemView.findViewById(R.id.zanImg);
            zanText = (TextView) itemView.findViewById(R.id.zanText);
            pingjiaBtn = (LinearLayout) itemView.findViewById(R.id.pingjiaBtn);
            pingjiaNum = (TextView) itemView.findViewById(R.id.pingjiaNum);
            tab_tag = (ImageView) itemView.findViewById(R.id.tab_tag);

            shareBtn = (LinearLayout) itemView.findViewById(R.id.shareBtn);
            shareBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (getListener() != null) {
                        int position = (int) itemView.getTag();
                        getListener().onShareClick(entityList.get(position), position);
                    }
                }
            });
        }
    }


    /**
     * yPosition is the adapter position of the row; xPosition is the image index or attachment
     * index within that post.
     */
    public interface OnWenDaListItemClickListener {
        void onFileClick(DynamicTopicEntity entity, int yPosition, int xPosition);

        void onImgClick(DynamicTopicEntity entity, int yPosition, int xPosition);

        void onItemClick(DynamicTopicEntity entity, int position);

        void onShareClick(DynamicTopicEntity entity, int position);

        void onZanClick(DynamicTopicEntity entity, int position);
    }
}

/*
 * Builds a full-screen popup menu from a list of labels, each shown as a 54dp centred row preceded
 * by a 1px divider inside menu_ppw's content layout. Tapping a row passes the row view, tagged
 * with its list index, to OnMenuClick and then closes the popup. Taps on top_content or quxiao
 * only close it. Showing starts one pair of animations on top_content and content_layout and can
 * hide the soft keyboard, and dismiss starts the other pair before closing.
 */
package com.beldavex.app.Public.View;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldavex.app.R;
import com.beldavex.app.Tools.Tool;

import java.util.List;

public class MenuView extends PopupWindow {
	private Context context;
	private RelativeLayout conentView,content_layout;
	private Animation contentTViewA,contentTBgA,contentSViewA,contentSBgA;
	OnMenuClick onMenuClick;
	private LinearLayout content;
	private RelativeLayout top_content;
	public MenuView(Activity context,
			    List<String> list) {
		super();
		// Assigned before anything else because getContext, used to load the animations below,
		// returns this field.
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		conentView = (RelativeLayout) inflater.inflate(R.layout.menu_ppw, null);
		contentTBgA = AnimationUtils.loadAnimation(getContext(), R.anim.ppw_picker_dismiss);
		contentTViewA = AnimationUtils.loadAnimation(getContext(), R.anim.ppw_show);
		contentSBgA = AnimationUtils.loadAnimation(getContext(), R.anim.ppw_picker_show);
		contentSViewA = AnimationUtils.loadAnimation(getContext(), R.anim.ppw_dismiss);
		content_layout = conentView.findViewById(R.id.content_layout);
		content = conentView.findViewById(R.id.content);
		top_content = conentView.findViewById(R.id.top_content);
		for (int i = 0; i < list.size(); i++) {
			LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, 1);
			TextView menux = new TextView(context);
			menux.setBackgroundResource(R.color.line_q);
			menux.setLayoutParams(params3);
			TextView menu = new TextView(context);
			LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, Tool.dipToPx(context,54));
			params1.gravity = Gravity.CENTER;
			menu.setLayoutParams(params1);
			menu.setGravity(Gravity.CENTER);
			// The list index in the tag lets OnMenuClick tell which row was tapped.
			menu.setTag(i);
			menu.setText(list.get(i));
			// Labels that start with either of these two prefixes use 0xFFFF6633, and all others
			// use 0xFF494949.
			if (list.get(i).startsWith("删除")) {
				menu.setTextColor(0xFFFF6633);
			} else if (list.get(i).startsWith("取消")) {
				menu.setTextColor(0xFFFF6633);
			} else {
				menu.setTextColor(0xFF494949);
			}
			menu.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The callback runs before dismiss, while the popup is still showing, and a
					// null listener just closes the menu.
					if (onMenuClick != null) {
						onMenuClick.click(v);
					}
					dismiss();
				}
			});
			content.addView(menux);
			content.addView(menu);
		}
		top_content.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
			}
		});
		TextView top=conentView.findViewById(R.id.top);
		// An empty listener makes top clickable, so taps on it are consumed and do nothing.
		top.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

			}
		});
		// 设置弹出窗体的View
		this.setContentView(conentView);
		// 设置弹出窗体的宽
		this.setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(RelativeLayout.LayoutParams.MATCH_PARENT);
		// Being focusable lets the popup take key events such as back, and outside touches,
		// together with the background set below, can close the window.
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.update();
		// Fully transparent, so the popup draws no background of its own.
		ColorDrawable dw = new ColorDrawable(0);
		this.setBackgroundDrawable(dw);
		TextView teamMemberLayout = (TextView) conentView.findViewById(R.id.quxiao);
		teamMemberLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();

			}
		});
	}

	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		// Always hides the soft keyboard, and the cast holds because the constructor accepts only
		// an Activity.
		super.showAtLocation(parent, gravity, x, y);
		Tool.recycleKeyboard((Activity) context);
		top_content.startAnimation(contentSBgA);
		content_layout.startAnimation(contentSViewA);
	}

	/**
	 * 显示菜单，isHideInput 为 true 时先收起软键盘
	 */
	public void showAtLocation(boolean isHideInput,View parent, int gravity, int x, int y) {
		super.showAtLocation(parent, gravity, x, y);
		// Same as the four-argument version, except that the keyboard is left alone when
		// isHideInput is false.
		if(isHideInput)
			Tool.recycleKeyboard((Activity) context);
		top_content.startAnimation(contentSBgA);
		content_layout.startAnimation(contentSViewA);
	}

	public void dismiss() {
		// The exit animations start before super.dismiss removes the window.
		top_content.startAnimation(contentTViewA);
		content_layout.startAnimation(contentTBgA);
		super.dismiss();
	}

	public Context getContext() {
		return context;
	}
	/**
	 * May be set after construction, because each row listener reads the field on every tap.
	 */
	public void setOnMenuClick(OnMenuClick onMenuClick){
		this.onMenuClick = onMenuClick;
	}
    public interface OnMenuClick{
		public void click(View view);
	}
}

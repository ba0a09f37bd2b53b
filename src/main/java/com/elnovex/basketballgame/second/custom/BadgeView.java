/*
 * Draws a small label over another view by re-parenting that view. The constructor swaps the
 * target for a FrameLayout that holds the target and this label, at the target's old index and
 * with its old layout params. The setters only store position and margin, and show applies them,
 * so call the setters before show.
 */
package com.elnovex.basketballgame.second.custom;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 角标：盖在目标控件上的小圆角数字，show()显示，hide()隐藏
 */
public class BadgeView extends TextView {
	// 位置：0左上 1右上 2左下 3右下 4居中
	private static final int[] GRAVITY = { Gravity.TOP | Gravity.LEFT, Gravity.TOP | Gravity.RIGHT,
			Gravity.BOTTOM | Gravity.LEFT, Gravity.BOTTOM | Gravity.RIGHT, Gravity.CENTER };
	private int position = 1;
	private int margin;

	/**
	 * The target must already sit inside a ViewGroup, since its parent is read and cast here.
	 */
	public BadgeView(Context context, View target) {
		super(context);
		int pad = dip(4);
		setPadding(pad, 0, pad, 0);
		setGravity(Gravity.CENTER);
		setVisibility(View.GONE);
		// 目标换成一个FrameLayout，里面放目标和角标
		ViewGroup parent = (ViewGroup) target.getParent();
		int index = parent.indexOfChild(target);
		ViewGroup.LayoutParams lp = target.getLayoutParams();
		parent.removeView(target);
		FrameLayout box = new FrameLayout(context);
		// Inside the frame the target keeps its width and height, while the frame takes the
		// original params so it fills the target's old slot.
		box.addView(target, new FrameLayout.LayoutParams(lp.width, lp.height));
		box.addView(this);
		parent.addView(box, index, lp);
	}

	public void setBadgePosition(int position) {
		this.position = position;
	}

	/** 距目标边缘，单位dip */
	public void setBadgeMargin(int margin) {
		this.margin = dip(margin);
	}

	public void setBadgeBackgroundColor(int color) {
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(color);
		bg.setCornerRadius(dip(8));
		setBackgroundDrawable(bg);
	}

	public void show() {
		// position indexes GRAVITY, so only 0 to 4 are valid; the default 1 places the badge top
		// right.
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, GRAVITY[position]);
		lp.setMargins(margin, margin, margin, margin);
		setLayoutParams(lp);
		setVisibility(View.VISIBLE);
	}

	public void hide() {
		setVisibility(View.GONE);
	}

	private int dip(int value) {
		// Adding 0.5 before truncating rounds to the nearest pixel; at density 2.0, dip(4) gives 8
		// and dip(8) gives 16.
		return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
	}
}

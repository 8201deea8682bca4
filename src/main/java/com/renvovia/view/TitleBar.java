/*
 * Builds a title bar from six TextView slots, two left, one middle and three right, each taking
 * its text and background from the title_bar styleable attributes in XML. The two-argument
 * constructor inflates every slot from middle_title_bar, tags it with its slot constant, positions
 * it with RelativeLayout rules and routes its click to onClick, which hands the view to one
 * OnTitlBarClickListener. setTitleBarVisibility shows or hides a slot by its constant.
 */
package com.renvovia.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlalia.lorbeza.R;
import com.renvovia.utils.Utils;

/**
 * 标题
 * 
 */
@SuppressLint("NewApi")
public class TitleBar extends RelativeLayout implements View.OnClickListener {

	/**
	 * These constants serve as view tags and as cases in setTitleBarVisibility; LEFT_TITLE also
	 * serves as a view id in layout rules, matching setId(1) on mLeftTv.
	 */
	public static final int RIGHT_TITLE_0 = 0;
	public static final int LEFT_TITLE = 1;// 左1
	public static final int MIDDLE_TITLE = 2;// 中间
	public static final int RIGHT_TITLE_1 = 3;// 右1
	public static final int RIGHT_TITLE_2 = 4;// 右2
	public static final int LEFT_TITLE_1 = 11;// 左2

	public interface OnTitlBarClickListener {
		void onTitleBarClick(View v);
	}

	/**
	 * Only one listener is kept: a later set replaces it, and null turns click forwarding off.
	 */
	private OnTitlBarClickListener listener;

	public void setOnTitlBarClickListener(OnTitlBarClickListener listener) {
		this.listener = listener;
	}

	private Drawable mLeftBackground;
	private Drawable mMiddleBackground;
	private Drawable mRightBackground1;
	private Drawable mRightBackground2;
	private Drawable mRightBackground0;
	private Drawable mLeftBackground1;

	private String mLeftText;
	private String mMiddleText;
	private String mRightText1;
	private String mRightText2;
	private String mRightText0;
	public TextView mLeftTv1;
	private String mLeftText1;

	public TextView mLeftTv;// 左1
	public TextView mMiddleTv;// 中间
	public TextView mRightTv1;// 右
	public TextView mRightTv2;// 右
	public TextView mRightTv0;// 右

	private LayoutParams mLeftLayout;
	private LayoutParams mLeftLayout1;
	private LayoutParams mMiddleLayout;
	private LayoutParams mRightLayout1;
	private LayoutParams mRightLayout2;
	private LayoutParams mRightLayout0;

	/**
	 * This and the three-argument constructor add no children, so the TextView fields stay null on
	 * these paths.
	 */
	public TitleBar(Context context) {
		super(context);
	}

	public TitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Any attribute absent from the XML comes back as null, so that slot gets no text or
		// background.
		TypedArray ta = getContext().obtainStyledAttributes(attrs,
				R.styleable.title_bar);
		mLeftBackground = ta.getDrawable(R.styleable.title_bar_left_background);
		mLeftText = ta.getString(R.styleable.title_bar_left_text);

		mLeftBackground1 = ta
				.getDrawable(R.styleable.title_bar_left_background1);
		mLeftText1 = ta.getString(R.styleable.title_bar_left_text1);

		mMiddleText = ta.getString(R.styleable.title_bar_middle_text);
		mMiddleBackground = ta
				.getDrawable(R.styleable.title_bar_middle_background);

		mRightText1 = ta.getString(R.styleable.title_bar_right_text1);
		mRightBackground1 = ta
				.getDrawable(R.styleable.title_bar_right_background1);

		mRightBackground2 = ta
				.getDrawable(R.styleable.title_bar_right_background2);
		mRightText2 = ta.getString(R.styleable.title_bar_right_text2);

		mRightBackground0 = ta
				.getDrawable(R.styleable.title_bar_right_background0);
		mRightText0 = ta.getString(R.styleable.title_bar_right_text0);

		// A TypedArray must be recycled after use; every value needed has already been stored in
		// fields above.
		ta.recycle();

		int magrin = Utils.dip2px(context, 10);// 加入边距

		// With a null root, the inflated layout's own root layout parameters are ignored, so each
		// slot gets explicit LayoutParams before addView.
		mLeftTv = (TextView) LayoutInflater.from(context).inflate(
				R.layout.middle_title_bar, null);
		mLeftTv.setTag(LEFT_TITLE);
		mLeftTv.setText(mLeftText);
		// Id 1 equals LEFT_TITLE, the anchor that mLeftLayout1 refers to below, so changing either
		// breaks mLeftTv1's placement.
		mLeftTv.setId(1);
		mLeftTv.setBackground(mLeftBackground);
		mLeftLayout = new LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		mLeftLayout.setMargins(magrin, 0, 0, 0);
		mLeftLayout.addRule(ALIGN_PARENT_LEFT, TRUE);
		mLeftLayout.addRule(CENTER_VERTICAL, TRUE);
		addView(mLeftTv, mLeftLayout);

		mLeftTv1 = (TextView) LayoutInflater.from(context).inflate(
				R.layout.middle_title_bar, null);
		mLeftTv1.setTag(LEFT_TITLE_1);
		mLeftTv1.setText(mLeftText1);
		mLeftTv1.setBackground(mLeftBackground1);
		mLeftLayout1 = new LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		mLeftLayout1.setMargins(magrin, 0, 0, 0);
		mLeftLayout1.addRule(ALIGN_BASELINE, LEFT_TITLE);
		mLeftLayout1.addRule(ALIGN_BOTTOM, LEFT_TITLE);
		mLeftLayout1.addRule(RIGHT_OF, LEFT_TITLE);
		mLeftLayout1.addRule(CENTER_VERTICAL, TRUE);
		// Starts GONE, and setTitleBarVisibility has no case for LEFT_TITLE_1, so it appears only
		// if the public field mLeftTv1 is shown directly.
		mLeftTv1.setVisibility(View.GONE);
		addView(mLeftTv1, mLeftLayout1);

		mMiddleTv = (TextView) LayoutInflater.from(context).inflate(
				R.layout.middle_title_bar, null);
		mMiddleTv.setTag(MIDDLE_TITLE);
		mMiddleTv.setText(mMiddleText);
		mMiddleTv.setBackground(mMiddleBackground);
		mMiddleLayout = new LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		mMiddleLayout.addRule(CENTER_IN_PARENT, TRUE);
		mMiddleLayout.addRule(CENTER_VERTICAL, TRUE);
		addView(mMiddleTv, mMiddleLayout);

		mRightTv2 = (TextView) LayoutInflater.from(context).inflate(
				R.layout.middle_title_bar, null);
		mRightTv2.setTag(RIGHT_TITLE_2);
		mRightTv2.setText(mRightText2);
		// Ids 3 and 4 on mRightTv2 and mRightTv1 anchor the right-hand chain: mRightTv2 is pinned
		// to the parent's right edge, mRightTv1 sits left of id 3, and mRightTv0 sits left of id
		// 4.
		mRightTv2.setId(3);
		mRightTv2.setBackground(mRightBackground2);
		mRightLayout2 = new LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		mRightLayout2.addRule(ALIGN_PARENT_RIGHT, TRUE);
		mRightLayout2.setMargins(0, 0, magrin, 0);
		mRightLayout2.addRule(CENTER_VERTICAL, TRUE);
		addView(mRightTv2, mRightLayout2);

		mRightTv1 = (TextView) LayoutInflater.from(context).inflate(
				R.layout.middle_title_bar, null);
		mRightTv1.setTag(RIGHT_TITLE_1);
		mRightTv1.setText(mRightText1);
		mRightTv1.setId(4);
		mRightTv1.setBackground(mRightBackground1);
		mRightLayout1 = new LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		// 以 mRightTv2 (id 3) 为参照
		mRightLayout1.addRule(ALIGN_BASELINE, 3);
		mRightLayout1.addRule(ALIGN_BOTTOM, 3);
		mRightLayout1.addRule(LEFT_OF, 3);
		// rightMagrin, from Utils.dip2px with 19, is the right margin of mRightTv1 and mRightTv0,
		// keeping each apart from its anchor.
		int rightMagrin = Utils.dip2px(context, 19);
		mRightLayout1.setMargins(0, 0, rightMagrin, 0);
		mRightLayout1.addRule(CENTER_VERTICAL, TRUE);
		addView(mRightTv1, mRightLayout1);

		mRightTv0 = (TextView) LayoutInflater.from(context).inflate(
				R.layout.middle_title_bar, null);
		mRightTv0.setTag(RIGHT_TITLE_0);
		mRightTv0.setText(mRightText0);
		mRightTv0.setBackground(mRightBackground0);
		mRightLayout0 = new LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		// 以 mRightTv1 (id 4) 为参照
		mRightLayout0.addRule(ALIGN_BASELINE, 4);
		mRightLayout0.addRule(ALIGN_BOTTOM, 4);
		mRightLayout0.addRule(LEFT_OF, 4);
		mRightLayout0.setMargins(0, 0, rightMagrin, 0);
		mRightLayout0.addRule(CENTER_VERTICAL, TRUE);
		addView(mRightTv0, mRightLayout0);

		// All six slots share this class as click listener, so onClick is the single point where
		// their clicks leave the bar.
		mRightTv2.setOnClickListener(this);
		mRightTv1.setOnClickListener(this);
		mLeftTv.setOnClickListener(this);
		mLeftTv1.setOnClickListener(this);
		mMiddleTv.setOnClickListener(this);
		mRightTv0.setOnClickListener(this);
		// Runs after super(context, attrs), so it replaces any background the XML set on the bar
		// itself.
		setBackgroundResource(R.drawable.header_bg);
	}

	public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public void onClick(View v) {
		// With no listener set, clicks are dropped; otherwise the clicked TextView is passed on,
		// and its getTag() yields the Integer slot constant.
		if (listener != null)
			listener.onTitleBarClick(v);
	}

	/**
	 * 隐藏显示
	 */
	public void setTitleBarVisibility(int title,boolean rightTitle0) {
		// rightTitle0 is the visibility flag for whichever slot title names; e.g. (RIGHT_TITLE_1,
		// false) makes mRightTv1 INVISIBLE, and a title that matches no case changes nothing.
		switch (title) {
		case RIGHT_TITLE_0://右0
			if (rightTitle0) {
				mRightTv0.setVisibility(View.VISIBLE);
			} else {
				mRightTv0.setVisibility(View.INVISIBLE);
			}
			break;
		case LEFT_TITLE:
			if (rightTitle0) {
				mLeftTv.setVisibility(View.VISIBLE);
			} else {
				mLeftTv.setVisibility(View.INVISIBLE);
			}
			break;
		case MIDDLE_TITLE:
			if (rightTitle0) {
				mMiddleTv.setVisibility(View.VISIBLE);
			} else {
				mMiddleTv.setVisibility(View.INVISIBLE);
			}
			break;
		
		case RIGHT_TITLE_1:
			if (rightTitle0) {
				mRightTv1.setVisibility(View.VISIBLE);
			} else {
				mRightTv1.setVisibility(View.INVISIBLE);
			}
			break;
		case RIGHT_TITLE_2:
			if (rightTitle0) {
				mRightTv2.setVisibility(View.VISIBLE);
			} else {
				// INVISIBLE keeps mRightTv2's space in the layout, so mRightTv1 and mRightTv0,
				// chained to its left, do not shift.
				mRightTv2.setVisibility(View.INVISIBLE);
			}
			break;
		}
	}
}

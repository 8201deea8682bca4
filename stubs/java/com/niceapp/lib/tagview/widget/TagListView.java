// Replacement for the tagview library's TagListView (working): lays its TagViews out left to right,
// wrapping to new lines, one per Tag; a tap calls OnTagClickListener with the view and its Tag.
package com.niceapp.lib.tagview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class TagListView extends ViewGroup {

	public interface OnTagClickListener {
		void onTagClick(TagView tagView, Tag tag);
	}

	private OnTagClickListener onTagClickListener;
	private final int spacing;

	public TagListView(Context context) {
		this(context, null);
	}

	public TagListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		spacing = (int) (8 * getResources().getDisplayMetrics().density);
	}

	public void setOnTagClickListener(OnTagClickListener listener) {
		this.onTagClickListener = listener;
	}

	public void setTags(List<Tag> tags) {
		setTags(tags, false);
	}

	/** Replaces the tags; with checkable, a tap also toggles the tag's checked state. */
	public void setTags(List<Tag> tags, boolean checkable) {
		removeAllViews();
		addTags(tags, checkable);
	}

	public void addTags(List<Tag> tags) {
		addTags(tags, false);
	}

	public void addTags(List<Tag> tags, boolean checkable) {
		for (Tag tag : tags) {
			addTag(tag, checkable);
		}
	}

	public void addTag(Tag tag) {
		addTag(tag, false);
	}

	private void addTag(Tag tag, boolean checkable) {
		TagView view = new TagView(getContext());
		view.checkable = checkable;
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				TagView tagView = (TagView) v;
				Tag t = (Tag) tagView.getTag();
				t.setChecked(tagView.isChecked());
				if (onTagClickListener != null) {
					onTagClickListener.onTagClick(tagView, t);
				}
			}
		});
		addView(view);
		bind(view, tag);
	}

	/** Removes every tag with the same id as this one. */
	public void removeTag(Tag tag) {
		for (int i = getChildCount() - 1; i >= 0; i--) {
			if (((Tag) getChildAt(i).getTag()).getId() == tag.getId()) {
				removeViewAt(i);
			}
		}
	}

	public void clearAllTag() {
		removeAllViews();
	}

	/** Shows the tag's current title, background and checked state again. */
	public void updateTag(Tag tag) {
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i).getTag() == tag) {
				bind((TagView) getChildAt(i), tag);
			}
		}
	}

	public int getCount() {
		return getChildCount();
	}

	private void bind(TagView view, Tag tag) {
		view.setTag(tag);
		view.setText(tag.getTitle());
		if (tag.getBackgroundResId() != 0) {
			view.setBackgroundResource(tag.getBackgroundResId());
		}
		view.setChecked(tag.isChecked());
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
				: MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
		int childSpec = maxWidth == Integer.MAX_VALUE ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
				: MeasureSpec.makeMeasureSpec(Math.max(0, maxWidth), MeasureSpec.AT_MOST);
		int x = 0, lineHeight = 0, height = 0, widest = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			child.measure(childSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			int w = child.getMeasuredWidth();
			if (x > 0 && x + w > maxWidth) {
				height += lineHeight + spacing;
				x = 0;
				lineHeight = 0;
			}
			x += w + spacing;
			widest = Math.max(widest, x - spacing);
			lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
		}
		height += lineHeight + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int maxWidth = r - l - getPaddingRight();
		int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			int w = child.getMeasuredWidth();
			if (x > getPaddingLeft() && x + w > maxWidth) {
				y += lineHeight + spacing;
				x = getPaddingLeft();
				lineHeight = 0;
			}
			child.layout(x, y, x + w, y + child.getMeasuredHeight());
			x += w + spacing;
			lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
		}
	}
}

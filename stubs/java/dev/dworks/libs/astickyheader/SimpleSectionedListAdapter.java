// Replacement for the astickyheader library's SimpleSectionedListAdapter (working): shows the
// wrapped adapter's rows with one header row (sectionLayout, title in its textViewId) inserted
// before the first row of each Section; header rows are not clickable.
package dev.dworks.libs.astickyheader;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Comparator;

public class SimpleSectionedListAdapter extends BaseAdapter {

	public static class Section {
		final int firstPosition;
		final CharSequence title;
		int sectionedPosition;

		public Section(int firstPosition, CharSequence title) {
			this.firstPosition = firstPosition;
			this.title = title;
		}

		public CharSequence getTitle() {
			return title;
		}
	}

	private final BaseAdapter baseAdapter;
	private final LayoutInflater inflater;
	private final int sectionResourceId;
	private final int textResourceId;
	private Section[] sections = new Section[0];

	public SimpleSectionedListAdapter(Context context, BaseAdapter baseAdapter, int sectionResourceId,
			int textResourceId) {
		this.baseAdapter = baseAdapter;
		this.inflater = LayoutInflater.from(context);
		this.sectionResourceId = sectionResourceId;
		this.textResourceId = textResourceId;
		baseAdapter.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				notifyDataSetChanged();
			}

			@Override
			public void onInvalidated() {
				notifyDataSetInvalidated();
			}
		});
	}

	public void setSections(Section... sections) {
		this.sections = sections.clone();
		Arrays.sort(this.sections, new Comparator<Section>() {
			@Override
			public int compare(Section a, Section b) {
				return a.firstPosition - b.firstPosition;
			}
		});
		for (int i = 0; i < this.sections.length; i++) {
			this.sections[i].sectionedPosition = this.sections[i].firstPosition + i;
		}
		notifyDataSetChanged();
	}

	/** The wrapped adapter's position of a row, or ListView.INVALID_POSITION for a header row. */
	public int sectionedPositionToPosition(int sectionedPosition) {
		int offset = 0;
		for (Section section : sections) {
			if (section.sectionedPosition == sectionedPosition) {
				return ListView.INVALID_POSITION;
			}
			if (section.sectionedPosition > sectionedPosition) {
				break;
			}
			offset++;
		}
		return sectionedPosition - offset;
	}

	private Section sectionAt(int position) {
		for (Section section : sections) {
			if (section.sectionedPosition == position) {
				return section;
			}
		}
		return null;
	}

	@Override
	public int getCount() {
		return baseAdapter.getCount() + sections.length;
	}

	@Override
	public Object getItem(int position) {
		Section section = sectionAt(position);
		return section != null ? section : baseAdapter.getItem(sectionedPositionToPosition(position));
	}

	@Override
	public long getItemId(int position) {
		Section section = sectionAt(position);
		return section != null ? Integer.MAX_VALUE - section.sectionedPosition
				: baseAdapter.getItemId(sectionedPositionToPosition(position));
	}

	@Override
	public int getViewTypeCount() {
		return baseAdapter.getViewTypeCount() + 1;
	}

	@Override
	public int getItemViewType(int position) {
		return sectionAt(position) != null ? baseAdapter.getViewTypeCount()
				: baseAdapter.getItemViewType(sectionedPositionToPosition(position));
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		return sectionAt(position) == null && baseAdapter.isEnabled(sectionedPositionToPosition(position));
	}

	@Override
	public boolean hasStableIds() {
		return baseAdapter.hasStableIds();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Section section = sectionAt(position);
		if (section == null) {
			return baseAdapter.getView(sectionedPositionToPosition(position), convertView, parent);
		}
		View view = convertView != null ? convertView : inflater.inflate(sectionResourceId, parent, false);
		((TextView) view.findViewById(textResourceId)).setText(section.title);
		return view;
	}
}

/*
 * Merges several contact adapters into one list, where each visible section may be preceded by a
 * caption header row. A list position is resolved by walking the cached visible sections and
 * subtracting each section's row count until the position falls inside one. The visible-section
 * cache depends on isFiltered and on each adapter's visibility, so clear, search, requery and
 * sortBy call clearVisibleCache before those change. Activity pause and resume, and data-change
 * notifications, are forwarded to the section adapters.
 */
package com.ixtanex.android.activity.contacts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtanex.android.activity.ActivityObserver;
import com.ixtanex.hudm.R;
import com.ixtanex.util.HUDUtils;

import java.util.LinkedList;
import java.util.List;

public class SectionedAdapter extends BaseAdapter implements ActivityObserver {

	private final List<Section> sections = new LinkedList<Section>();
	private List<Section> visibleSectionsCache;
	private final LayoutInflater inflater;
	private static final int TYPE_COUNT = 2;
	private static int TYPE_SECTION_HEADER = 0;
	private static int TYPE_SECTION_ITEM = 1;
	private boolean isFiltered;
	private String query;
	private GroupViewHolder holder;

	private class Section {

		private final String caption;
		private final ContactsArrayAdapter adapter;

		Section(String caption, ContactsArrayAdapter adapter) {
			this.caption = caption;
			this.adapter = adapter;
		}

		boolean showHeader() {
			return adapter.showHeader();
		}

		int getItemsCount() {
			// A section hidden under the current filter state gives zero rows. A visible one gives
			// its adapter's count plus one when it shows a header, so 4 contacts with a header
			// give 5 rows.
			return adapter.isVisible(isFiltered) ? showHeader() ? adapter.getCount() + 1 : adapter.getCount() : 0;
		}
	}

	public void addSection(String title, ContactsArrayAdapter adapter) {
		Section section = new Section(title, adapter);
		if (!sections.contains(section)) sections.add(section);
	}

	public void clear() {
		clearVisibleCache();
		sections.clear();
	}

	public int getViewTypeCount() {
		return TYPE_COUNT;
	}

	public int getItemViewType(int position) {
		for (Section section : getVisibleSections()) {
			// A header can only sit at local position 0 of a section that shows one. Past that
			// point, position counts rows into the section.
			if (position == 0 && section.showHeader()) return TYPE_SECTION_HEADER;

			int size = section.getItemsCount();
			if (position < size) return TYPE_SECTION_ITEM;
			position -= size;
		}

		// Reached when position is beyond the rows of every visible section.
		return -1;
	}

	public SectionedAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		int total = 0;
		for (Section section : getVisibleSections()) {
			total += section.getItemsCount();
		}
		return total;
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	private List<Section> getVisibleSections() {
		// The list is built lazily and reused until clearVisibleCache drops it, so counts and
		// positions come from one consistent snapshot of visibility.
		if (visibleSectionsCache == null) {
			List<Section> result = new LinkedList<Section>();
			Section section;
			int size = sections.size();
			for (int i = 0; i < size; i++) {
				section = sections.get(i);
				if (section != null && visible(section)) {
					result.add(section);
				}
			}
			visibleSectionsCache = result;
		}
		return visibleSectionsCache;
	}

	private void clearVisibleCache() {
		if (visibleSectionsCache != null) {
			// Setting the field to null forces a rebuild on the next getVisibleSections call.
			visibleSectionsCache.clear();
			visibleSectionsCache = null;
		}
	}

	/**
	 * Maps a list position to a running contact index by counting one header row per visible
	 * section that shows a header. For example, with sections of 3 and 5 contacts, both showing
	 * headers, position 6 gives 3 from the first
	 * section plus 1 from the second, so 4.
	 */
	public int getContactPosition(int position) {
		int result = 0;
		List<Section> visibleSections = getVisibleSections();
		Section section;
		int size = visibleSections.size();
		for (int i = 0; i < size; i++) {
			section = visibleSections.get(i);
			if (section.showHeader()) position = position - 1;
			int sectionContacts = section.adapter.getCount();
			// Because the test is <=, a remaining position equal to the section's contact count
			// stays in this section. For example, with 3 contacts and a header, position 4 becomes
			// 3 and gives 3.
			if (position <= sectionContacts) {
				result += position;
				break;
			} else {
				position -= sectionContacts;
				result += sectionContacts;
			}
		}
		return result;
	}

	private boolean visible(Section section) {
		return section.adapter.isVisible(isFiltered);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		for (Section section : getVisibleSections()) {
			if (position == 0 && section.showHeader()) {
				return getHeaderView(section.caption, convertView, parent);
			}

			int size = section.getItemsCount();
			if (position < size) {
				// One is subtracted to skip the header row, so the section adapter receives its
				// own zero-based index.
				return section.adapter.getView(section.showHeader() ? position - 1 : position, convertView, parent);
			}
			position -= size;
		}
		return null;
	}

	public boolean isEnabled(int position) {
		// Header rows report as disabled, so the list does not treat them as clickable.
		return (getItemViewType(position) != TYPE_SECTION_HEADER);
	}

	protected View getHeaderView(String caption, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.group_row, parent, false);
			// The holder is stored as the view's tag, so a recycled header view reuses its
			// TextView lookup instead of searching again.
			holder = new GroupViewHolder();
			holder.groupName = (TextView) convertView.findViewById(R.group_row.group_name);
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}
		holder.groupName.setText(caption);
		return convertView;
	}

	private static final class GroupViewHolder {
		TextView groupName;
	}

	public boolean areAllItemsSelectable() {
		return false;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}


	public boolean isFiltered() {
		return isFiltered;
	}

	@Override
	public boolean isEmpty() {
		// Emptiness counts visible sections, not rows, so one visible section with no contacts and
		// no header still makes the adapter non-empty.
		return getVisibleSections().size() == 0;
	}

	public void notifyDataSetChanged() {
		Section section;
		int size = sections.size();
		for (int i = 0; i < size; i++) {
			section = sections.get(i);
			if (section != null) {
				// Section adapters are refreshed before this adapter notifies its own observers,
				// so the list reads updated counts.
				section.adapter.notifyDataSetChanged();
			}
		}
		super.notifyDataSetChanged();
	}


	public void onActivityPause() {
		int size = sections.size();
		Section section;
		for (int i = 0; i < size; i++) {
			section = sections.get(i);
			// Pause is forwarded to each section adapter in insertion order.
			section.adapter.onActivityPause();
		}
	}

	public void onActivityResume() {
		int size = sections.size();
		Section section;
		for (int i = 0; i < size; i++) {
			section = sections.get(i);
			section.adapter.onActivityResume();
		}
	}

	public void requery() {
			clearVisibleCache();
		Section section;
		int size = sections.size();
		for (int i = 0; i < size; i++) {
			section = sections.get(i);
			if (section != null) {
				section.adapter.requery();
			}
		}
	}

	public void search(String q) {
		clearVisibleCache();
		// A blank query turns filtering off, which changes which sections getVisibleSections
		// includes.
		isFiltered = !HUDUtils.isBlank(q);
		int size = sections.size();
		Section section;
		// The query is kept so updateContactsData can reapply it later.
		this.query = q;
		for (int i = 0; i < size; i++) {
			section = sections.get(i);
			if (section != null) {
				section.adapter.search(q);
			}
		}
		notifyDataSetChanged();
	}

	public void updateContactsData() {
		// Rerunning the last search clears the cache, refreshes every section and notifies the
		// list.
		search(query);
	}

	public void sortBy(ContactSortMode sortMode) {
		for (int i = 0; i < sections.size(); i++) {
			// Inside the loop, the cache is cleared and the whole list notified once for each
			// non-null section.
			clearVisibleCache();
			Section section = sections.get(i);
			if (section != null) {
				section.adapter.sortBy(sortMode);
				section.adapter.notifyDataSetChanged();
				notifyDataSetChanged();
			}
		}
	}
}

/*
 * List adapter that shows each UserNameItem in the system two-line row, name above position name,
 * and acts as a section indexer in which every row is its own section.
 */
package liaoning.com.cn.common.select;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import java.util.ArrayList;

public class ContentAdapter extends ArrayAdapter<UserNameItem> implements
		SectionIndexer {

	public ContentAdapter(Context context, ArrayList<UserNameItem> items) {
		super(context, android.R.layout.simple_list_item_2,
				android.R.id.text1, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The superclass inflates or recycles the two-line row and sets default text, which is
		// then overwritten with the item fields.
		View view = super.getView(position, convertView, parent);
		((TextView) view.findViewById(android.R.id.text1)).setText(getItem(
				position).getName());
		((TextView) view.findViewById(android.R.id.text2)).setText(getItem(
				position).getPosName());
		return view;
	}

	@Override
	public Object[] getSections() {
		String[] sections = new String[getCount()];
		for (int i = 0; i < sections.length; i++) {
			// The name must be non-null here, since its length is read on the next line.
			String name = getItem(i).getName();
			// The section label is the first character of the name, or empty for an empty name;
			// for example, 王芳 gives 王.
			sections[i] = name.substring(0, Math.min(1, name.length()));
		}
		return sections;
	}

	@Override
	public int getPositionForSection(int section) {
		// Sections and rows map one to one, so the section index and the position index are the
		// same.
		return section;
	}

	@Override
	public int getSectionForPosition(int position) {
		return position;
	}
}

/*
 * Feeds an ExpandableListView from a list of header strings and a map from each header to its
 * child strings. A group position indexes the header list, and a child is found by taking that
 * header's text as the map key and then indexing the list found there. Both collections are kept
 * as passed in and are not copied.
 */
package com.garlania.adpter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.privelor.activity.R;

import java.util.HashMap;
import java.util.List;

/**
 * Side menu rows: one group per header string, its children looked up in the map under that
 * string. Every header must have an entry in the map.
 */
public class ExpandableListAdapter extends BaseExpandableListAdapter {
	private LayoutInflater mInflater;
	List<String> listDataHeader;
	HashMap<String, List<String>> listDataChild;

	public ExpandableListAdapter(Activity context, List<String> listDataHeader,
			HashMap<String, List<String>> listDataChild) {
		this.mInflater = LayoutInflater.from(context);
		this.listDataHeader = listDataHeader;
		this.listDataChild = listDataChild;
	}

	public int getGroupCount() {
		return listDataHeader.size();
	}

	public int getChildrenCount(int groupPosition) {
		// A header with no key in the map makes get return null, so this line throws a
		// NullPointerException, and so does getChild.
		return listDataChild.get(listDataHeader.get(groupPosition)).size();
	}

	public Object getGroup(int groupPosition) {
		return listDataHeader.get(groupPosition);
	}

	public Object getChild(int groupPosition, int childPosition) {
		return listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition);
	}

	public long getGroupId(int groupPosition) {
		// Ids are plain positions, and a child id repeats in every group; hasStableIds returning
		// false tells the list not to rely on them.
		return groupPosition;
	}

	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	public boolean hasStableIds() {
		return false;
	}

	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// A recycled row keeps everything from its previous use, and only its label is rewritten,
		// so anything else a row shows must also be set on every call.
		if (convertView == null) {
			// Passing parent with attachToRoot false gives the row the parent's layout params
			// without adding it; the list adds the row itself.
			convertView = mInflater.inflate(R.layout.list_group, parent, false);
		}
		TextView lblListHeader = (TextView) convertView.findViewById(R.id.lblListHeader);
		lblListHeader.setText((String) getGroup(groupPosition));
		return convertView;
	}

	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.list_item, parent, false);
		}
		TextView lblListItem = (TextView) convertView.findViewById(R.id.lblListItem);
		lblListItem.setText((String) getChild(groupPosition, childPosition));
		return convertView;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// MenuViewDoctor's child click listener only fires for selectable children.
		return true;
	}
}

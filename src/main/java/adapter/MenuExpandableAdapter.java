/*
 * Feeds an ExpandableListView with menu groups and their children, finding each group's child list
 * in the map by the group object held in groups. Group rows show the name, icon, a plus or minus
 * marker when the group has children, a highlight when selected and a separator chosen from
 * hasSeparator and the expanded state. Child rows show the name, a highlight when selected and a
 * separator under the last child only. Rows are recycled through convertView, so every background,
 * text and visibility is set again on each call.
 */
package adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrotec.statussaver.R;

import java.util.HashMap;
import java.util.List;

import app.status.media.model.MenuChild;
import app.status.media.model.MenuGroup;

public class MenuExpandableAdapter extends BaseExpandableListAdapter {
	private Context context;
	private List<MenuGroup> groups;
	/**
	 * Keyed by the same group objects that groups holds; a group with no entry makes get return
	 * null, so getChild and getChildrenCount would throw NullPointerException for it, except at
	 * position 2.
	 */
	private HashMap<MenuGroup, List<MenuChild> > children;
	ExpandableListView listView;
	
	public MenuExpandableAdapter(Context context, List<MenuGroup> groups, HashMap<MenuGroup, List<MenuChild> > children, ExpandableListView listView) {
		this.context = context;
		this.groups = groups;
		this.children = children;
		this.listView=listView;
	}	
	
	public Object getChild(int groupPosition, int childPosition) {
		Log.d("CHILD", children.get(groups.get(groupPosition)).get(childPosition).getName());
		return children.get(groups.get(groupPosition)).get(childPosition);
	}
	
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids are only positions within their group; hasStableIds returns false, so the list
		// does not treat them as lasting identities.
		return childPosition;
	}
	
	public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		MenuChild child =  (MenuChild) getChild(groupPosition, childPosition);
		LayoutInflater infalInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A recycled row is reused as is, so the branches below must reset both the background and
		// the separator, or a row would keep the look of the child it last showed.
		if(convertView==null)
			convertView = infalInflater.inflate(R.layout.list_submenu, null);
		
		TextView submenu =convertView.findViewById(R.id.submenu);
		if(child.isSelected())
		{
			submenu.setBackgroundColor(context.getResources().getColor(R.color.nav_list_selector));
		}
		else
		{
			submenu.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
		}
		View v=convertView.findViewById(R.id.vSep);
		// Only the last child of a group shows its separator, closing off the expanded block.
		if(isLastChild)
		{
			v.setVisibility(View.VISIBLE);
		}
		else
		{
			v.setVisibility(View.GONE);
		}
		submenu.setText(child.getName());
		return convertView;
	}
	
	public int getChildrenCount(int groupPosition)
	{
		// The group at position 2 always reports zero children, whatever the map holds, so it
		// never expands and getGroupView hides its plus marker.
		if(groupPosition==2)
		{
			return 0;
		}
		else
			return children.get(groups.get(groupPosition)).size();
	}
	
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}
	
	public int getGroupCount() {
		Log.d("GROUPCOUNT", String.valueOf(groups.size()));
		return groups.size();
	}
	
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}
	
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		MenuGroup group = (MenuGroup) getGroup(groupPosition);

		final LayoutInflater infalInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if(convertView==null)
		convertView = infalInflater.inflate(R.layout.listheader, null);
		// The header layout reuses the id submenu for the group name.
		TextView tvMenuName =convertView.findViewById(R.id.submenu);
		View v=convertView.findViewById(R.id.vSep);
		TextView tvPlus =convertView.findViewById(R.id.tvPlusMinus);
		LinearLayout llMenuItem =convertView.findViewById(R.id.llMenuItem);
		if(group.isSelected())
		{
			llMenuItem.setBackgroundColor(context.getResources().getColor(R.color.nav_list_selector));
		}
		else
		{
			llMenuItem.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
		}
		// INVISIBLE rather than GONE keeps the marker's space, so rows with and without children
		// lay out the same way.
		if(getChildrenCount(groupPosition) >0)
		{
			tvPlus.setVisibility(View.VISIBLE);
		}
		else
		{
			tvPlus.setVisibility(View.INVISIBLE);
		}
		if(isExpanded)
		{
			tvPlus.setText("-");
		}
		else
		{
			tvPlus.setText("+");
		}
		// Example: a group with a separator and children shows it while collapsed and hides it
		// when expanded, where the last child's separator takes its place; a group without one
		// never shows it.
		if(group.hasSeparator())
		{
			if(getChildrenCount(groupPosition)>0 && isExpanded)
			{
				v.setVisibility(View.GONE);
			}
			else
			{
				v.setVisibility(View.VISIBLE);
			}
		}
		else
		{
			v.setVisibility(View.GONE);
		}
		ImageView iconimage=convertView.findViewById(R.id.iconimage);
		tvMenuName.setText(group.getName());
		iconimage.setImageResource(group.getIconRes());
		return convertView;
	}
	
	public boolean hasStableIds() {
		return false;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}

/*
 * Backs an ExpandableListView over a list of TrashGroups it does not copy. Group rows show the
 * title, the summed size and a tick that follows whether all items are selected; item rows show
 * label, size and their own tick. Ticks write straight into the TrashItems, then the list is
 * rebound and the listener told, and getSelectedItems later gathers the ticked items.
 */
package cleaner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The home trash list: a row per group with its size and a tick for all of it, a row per item
 * with its own tick. Every tick change goes to the SelectionListener.
 */
public class TrashListAdapter extends BaseExpandableListAdapter {

    public interface SelectionListener {
        /** The selection changed; the screen updates its selected size and button. */
        void onSelectionChanged();
    }

    private final LayoutInflater inflater;
    private final List<TrashGroup> groups;
    private final SelectionListener selectionListener;
    /**
     * Row clicks are forwarded to this listener with listView as the parent, because each row
     * handles its own click.
     */
    private final ExpandableListView.OnChildClickListener childClickListener;
    private final ExpandableListView listView;

    public TrashListAdapter(Context context, List<TrashGroup> groups, SelectionListener selectionListener,
                            ExpandableListView.OnChildClickListener childClickListener, ExpandableListView listView) {
        this.inflater = LayoutInflater.from(context);
        this.groups = groups;
        this.selectionListener = selectionListener;
        this.childClickListener = childClickListener;
        this.listView = listView;
    }

    public List<TrashGroup> getGroups() {
        return groups;
    }

    /**
     * Walks groups and items in list order and returns the shared TrashItem objects themselves.
     */
    public List<TrashItem> getSelectedItems() {
        List<TrashItem> items = new ArrayList<>();
        for (TrashGroup group : groups) {
            for (TrashChildItem child : group.getChildren()) {
                if (child.trashInfo.selected) {
                    items.add(child.trashInfo);
                }
            }
        }
        return items;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).getChildren().size();
    }

    @Override
    public TrashGroup getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public TrashChildItem getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getChildren().get(childPosition);
    }

    /**
     * Ids are just positions and are not stable, so after a change rows are rebound by position.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled row is rebound in full, including a fresh listener that captures this group.
        View view = convertView != null ? convertView : inflater.inflate(R.layout.trash_list_group, parent, false);
        final TrashGroup group = groups.get(groupPosition);
        ((TextView) view.findViewById(R.id.trash_group_title)).setText(group.getTitleId());
        ((TextView) view.findViewById(R.id.trash_group_size)).setText(SizeFormatter.format(group.getSize()));
        final CheckBox check = (CheckBox) view.findViewById(R.id.trash_group_check);
        // Ticked only when every item is: unticking one item of three leaves the group unticked on
        // the next rebind.
        check.setChecked(group.isSelected());
        // A click listener rather than a checked-change one, so setChecked during binding fires
        // nothing; by the time of the click the box already holds its new state.
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Applies the box's new state to every item, so the whole group follows it.
                group.setSelected(check.isChecked());
                onSelectionChanged();
            }
        });
        return view;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : inflater.inflate(R.layout.trash_list_child, parent, false);
        final TrashChildItem child = getChild(groupPosition, childPosition);
        ((TextView) view.findViewById(R.id.trash_child_label)).setText(child.getLabel());
        ((TextView) view.findViewById(R.id.trash_child_size)).setText(SizeFormatter.format(child.getSize()));
        final CheckBox check = (CheckBox) view.findViewById(R.id.trash_child_check);
        check.setChecked(child.trashInfo.selected);
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                child.trashInfo.selected = check.isChecked();
                onSelectionChanged();
            }
        });
        // The whole row forwards clicks to the supplied listener with the same ids the adapter
        // reports.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                childClickListener.onChildClick(listView, v, groupPosition, childPosition,
                        getChildId(groupPosition, childPosition));
            }
        });
        return view;
    }

    private void onSelectionChanged() {
        // Rebinds the rows so group ticks catch up with item changes, then tells the listener.
        notifyDataSetChanged();
        selectionListener.onSelectionChanged();
    }
}

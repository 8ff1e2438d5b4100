/*
 * Spinner adapter that lists groups from a GroupCursor. The closed spinner uses the selected-style
 * row from newView, while drop-down rows inflate their own layout; both bind the group's name and
 * id through a shared ViewHolder. The adapter also remembers the selected group id. Until one is
 * set it holds the default id, and getSelected then returns the general group id built from the
 * current server id.
 */
package com.ixtanex.android.activity.contacts.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.ixtanex.Log;
import com.ixtanex.fdp.feed.groups.IGroup;
import com.ixtanex.fdp.feed.me.MeServiceSimple;
import com.ixtanex.hudm.R;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;
import com.ixtanex.meta.MetaSourceId;

public class GroupCursorAdapter extends CursorAdapter implements ListAdapter
{
    private static final String LOG_TAG = "GroupCursorAdapter";

    private final LayoutInflater inflater;
    private ViewHolder holder;
    private MetaPID selectedGroupId;

    public GroupCursorAdapter(Context context, Cursor cursor)
    {
        // Passing true lets CursorAdapter requery the cursor automatically when its content
        // changes.
        super(context, cursor, true);
        inflater = LayoutInflater.from(context);
        selectedGroupId = FeedIdFactory.DEFAULT_PID;
    }

    @Override
    public void bindView(View view, final Context context, Cursor c)
    {
        // The cursor must be a GroupCursor, because the group entry is read through getEntry
        // rather than through columns.
        GroupCursor cursor = (GroupCursor) c;
        holder = (ViewHolder) view.getTag();
        IGroup group = cursor.getEntry();
        holder.name.setText(group.getName());
        holder.id.setTag(group.getId());
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent)
    {
        View v = null;
        if (convertView == null)
        {
            v = inflater.inflate(R.layout.x_group_item, parent, false);
            holder = new ViewHolder();
            holder.name = (TextView) v.findViewById(R.x_group_item.name);
            holder.id = (TextView) v.findViewById(R.x_group_item._id);
            v.setTag(holder);
        }
        else
        {
            v = convertView;
            holder = (ViewHolder) v.getTag();
        }

        // The cursor is moved first so that bindView reads the entry at this drop-down position.
        getCursor().moveToPosition(position);

        holder.name.setTextColor(holder.name.getContext().getResources().getColor(R.color.spinner_text_color));

        bindView(v, v.getContext(), getCursor());
        return v;
    }

    private MetaPID getGeneralGroupId() {
        // The id stays 0 if the server id is missing or not numeric; the error is logged instead
        // of thrown. For example, a server id "12" gives a PID for pbx source 12 with entry id 0.
        int pbxId = 0;
        try {
            pbxId = Integer.parseInt(MeServiceSimple.getInstance().getServerId());
        } catch (Throwable tr) {
            Log.e(LOG_TAG, "getGeneralGroupId", tr);
        }
        return FeedIdFactory.createPID(MetaSourceId.getPbxSourceId(pbxId), 0L);
    }

    public MetaPID getSelected() {
        // Until setSelected stores a real id, the default PID stands for the server's general
        // group.
        return selectedGroupId.equals(FeedIdFactory.DEFAULT_PID) ? getGeneralGroupId() : selectedGroupId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // super.getView creates or reuses the view and binds it through newView and bindView. Only
        // the text colour is applied here.
        View view = super.getView(position, convertView, parent);
        TextView label = (TextView) view.findViewById(R.x_group_item.name);
        label.setTextColor(label.getContext().getResources().getColor(R.color.spinner_text_color));
        return view;
    }

    @Override
    public View newView(Context context, Cursor c, ViewGroup parent)
    {
        View view = inflater.inflate(R.layout.x_group_item_selected, parent, false);
        holder = new ViewHolder();
        holder.name = (TextView) view.findViewById(R.x_group_item.name);
        holder.id = (TextView) view.findViewById(R.x_group_item._id);
        view.setTag(holder);

        return view;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    private static class ViewHolder
    {
        TextView name;
        TextView id;
    }

    public void setSelected(MetaPID selectedGroupId) {
        this.selectedGroupId = selectedGroupId;
    }
}

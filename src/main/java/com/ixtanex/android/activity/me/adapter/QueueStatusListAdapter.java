/*
 * Binds one button per queue for QueueStatusListActivity, with the queue name as the label and a
 * left icon whose drawable level shows the login state. Each button is tagged with its queue pid
 * and routes taps to the activity. In own mode the state comes from MeServiceSimple's logged-in
 * and permanent queue lists; in contact mode it comes from the queue member entry matching this
 * queue and the contact pid. newView inflates the row and keeps the button in a ViewHolder tag
 * that bindView reads back.
 */
package com.ixtanex.android.activity.me.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CursorAdapter;

import com.ixtanex.android.activity.me.QueueStatusListActivity;
import com.ixtanex.fdp.QueueAgentLevel;
import com.ixtanex.fdp.feed.me.MeServiceSimple;
import com.ixtanex.fdp.feed.queue_members.IFdpQueueMember;
import com.ixtanex.fdp.feed.queue_members.model.FdpQueueMemberModel;
import com.ixtanex.fdp.feed.queue_members.model.FdpQueueMemberService;
import com.ixtanex.fdp.feed.queues.IFdpQueue;
import com.ixtanex.fdp.model.EntryVisitor;
import com.ixtanex.hudm.R;
import com.ixtanex.meta.MetaPID;

import java.util.List;

public class QueueStatusListAdapter extends CursorAdapter {
	private static class ViewHolder {
		private Button btn;
	}

	private final QueueStatusListActivity parent;
	private final LayoutInflater inflater;
	private final FdpQueueMemberService memberService;
	private final boolean isMy;
	private final MetaPID pid;
	private ViewHolder holder;
	

	public QueueStatusListAdapter( QueueStatusListActivity parent, Cursor c, boolean isMy, MetaPID pid) {
		super(parent, c);

		this.parent = parent;
		this.isMy = isMy;
		this.pid = pid;
		inflater = LayoutInflater.from(parent);
		
		// Fetched once here; contact mode uses it when binding rows.
		memberService = (FdpQueueMemberService)parent.getApplication().getSystemService("queue_members");	
	}

	@Override
	public void bindView(View view, Context context, Cursor c) {
		QueueStatusListCursor cursor = (QueueStatusListCursor) c;
		holder = (ViewHolder) view.getTag();
		
		final IFdpQueue entry = cursor.getEntry();
		final MetaPID queueId = entry.getId();
		
		holder.btn.setOnClickListener(parent);
		holder.btn.setTag(queueId);
		holder.btn.setText(entry.getName());
		
		// The logged-in check comes first, so a queue in both lists shows as LOGIN. Permanent
		// queues get LOGIN_PREMANENT and a disabled button; any other queue shows LOGOUT and stays
		// enabled.
		if (isMy){
			List<MetaPID> loggedInQueues = getLoggedInQueues();
			List<MetaPID> permQueues = getPermQueues();
					
			Drawable drawable = holder.btn.getCompoundDrawables()[0];

			if (loggedInQueues.contains(queueId)){
				drawable.setLevel(QueueAgentLevel.LOGIN.level);
				// Invalidating both the drawable and the button redraws the icon at its new level.
				drawable.invalidateSelf();
				holder.btn.invalidate();
				holder.btn.setEnabled(true);
			}
			else {
				if (permQueues.contains(queueId)){
					drawable.setLevel(QueueAgentLevel.LOGIN_PREMANENT.level);
					drawable.invalidateSelf();
					holder.btn.invalidate();
					holder.btn.setEnabled(false);
				}
				else{
					drawable.setLevel(QueueAgentLevel.LOGOUT.level);	
					drawable.invalidateSelf();
					holder.btn.invalidate();
					holder.btn.setEnabled(true);
				}
			}
		}
		else{	
			FdpQueueMemberModel model = memberService.getModel(); 
			// Finds the member entry whose queue id is this queue and whose contact id equals pid.
			// Its status string is parsed into a QueueAgentLevel.
			IFdpQueueMember queueMember = model.find(new EntryVisitor<IFdpQueueMember>() {
				@Override
				public boolean visit(IFdpQueueMember queueMember) {
					return queueMember.getQueueId().equals(entry.getId()) && pid.equals(queueMember.getContactId());
				}
			});
			QueueAgentLevel level = QueueAgentLevel.parse(queueMember.getFdpQueueMemberStatusEntry().getStatus());
			
			holder.btn.setOnClickListener(parent);
			holder.btn.setTag(queueId);
			holder.btn.setText(entry.getName());
			
			Drawable drawable = holder.btn.getCompoundDrawables()[0];
			
			// Only LOGIN, LOGOUT and LOGIN_PREMANENT change the row. Any other level leaves the
			// drawable level and enabled state as the recycled row had them.
			switch (level){
				case LOGIN:{
					drawable.setLevel(level.level);
					holder.btn.setEnabled(true);
					break;
				}
				case LOGOUT:{
					drawable.setLevel(level.level);
					holder.btn.setEnabled(true);
					break;
				}
				case LOGIN_PREMANENT:{
					drawable.setLevel(level.level);
					holder.btn.setEnabled(false);
					break;
				}		
			}
		}
	}
	
	private List<MetaPID> getLoggedInQueues(){
		return MeServiceSimple.getInstance().getLoggedInQueues();
	}

	private List<MetaPID> getLoggedOutQueues(){
		return MeServiceSimple.getInstance().getLoggedOutQueues();

	}

	private List<MetaPID> getPermQueues(){
		return MeServiceSimple.getInstance().getPermanentQueues();
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup vg) {
		// Inflated with attachToRoot false so the list can attach the row itself.
		View convertView = inflater.inflate(R.layout.x_queue_status_row, vg, false);

		holder = new ViewHolder();
		holder.btn = (Button) convertView.findViewById(R.x_queue_status_row.btnQueue);
		
		convertView.setTag(holder);

		return convertView;
	}
}

/*
 * A screen for creating, editing or deleting one contact, with fields for jid, names, phones,
 * e-mail and ims, plus a group picked from a spinner. Intent extras set the mode: edit the contact
 * with a given pid, add a caller with prefilled name and phone, or add a new contact whose unsaved
 * input is kept as a draft in preferences across pauses. Buttons go through onClick to add, save,
 * cancel, or delete after a confirm dialog. Add and save call validate first, pass the field
 * values to the contact service, then finish. The chosen group is the adapter's selected pid,
 * which the spinner listener updates and add, save and saveState read.
 */
package com.ixtanex.android.activity.contacts;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.ixtanex.android.activity.HUDActivityBase;
import com.ixtanex.android.activity.contacts.adapter.GroupCursor;
import com.ixtanex.android.activity.contacts.adapter.GroupCursorAdapter;
import com.ixtanex.android.activity.utils.ActivityUtils;
import com.ixtanex.android.activity.utils.GUIUtils;
import com.ixtanex.fdp.FDPSlice;
import com.ixtanex.fdp.feed.contacts.ContactsServiceSimple;
import com.ixtanex.fdp.feed.contacts.IContact;
import com.ixtanex.fdp.feed.contacts.model.ContactService;
import com.ixtanex.fdp.feed.groups.GroupServiceSimple;
import com.ixtanex.fdp.feed.groups.IGroup;
import com.ixtanex.fdp.feed.groups.model.GroupService;
import com.ixtanex.fdp.feed.utils.DBUtils;
import com.ixtanex.hudm.R;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;
import com.ixtanex.prefernces.NewContactInfoHolder;
import com.ixtanex.util.HUDUtils;

import java.util.regex.Pattern;

public class AddContactActivity extends HUDActivityBase implements View.OnClickListener {

	/**
	 * Callers launch whichever class this returns, so tablets get the subclass and other devices
	 * get this class.
	 */
	public static Class<?> getActivity(final Context context) {
		return GUIUtils.isTablet(context) ? AddContactActivityTablet.class
				: AddContactActivity.class;
	}

	private static final int TAG_DIALOG_CONFIRM_DELETE = 0;
	public static final Pattern EMAIL_ADDRESS = Pattern
			.compile("[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}"
					+ "\\@"
					+ "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}" + "(" + "\\."
					+ "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25}" + ")+");

	private GroupCursorAdapter adapter;
	private GroupCursor cursor;
	private ContactService contactService;
	private GroupService groupService;
	/**
	 * Static, so each initGUI call replaces it. The spinner listener and every field access go
	 * through it.
	 */
	private static ViewHolder holder;
	/**
	 * Holds the contact being edited. It stays DEFAULT_PID unless the intent carries both edit
	 * extras.
	 */
	private MetaPID pid = FeedIdFactory.DEFAULT_PID;
	private boolean isEditContact;
	private boolean isAddCallerToContacts;
	private String callerDisplayName;
	private String callerPhone;

	private static class ViewHolder {
		EditText jidText;
		EditText displayNameText;
		EditText firstNameText;
		EditText lastNameText;
		EditText phoneText;
		EditText mobileText;
		EditText email;
		EditText ims;
		Spinner groupSpinner;
		Button btnAdd;
		Button btnSave;
		Button btnCancel;
		Button btnDelete;
	}

	/**
	 * Also clears the fields, not only the stored draft. finish() leads to onPause, whose
	 * saveState would otherwise write the old input back as a draft.
	 */
	protected void clearState() {
		holder.jidText.setText("");
		holder.displayNameText.setText("");
		holder.firstNameText.setText("");
		holder.lastNameText.setText("");
		holder.phoneText.setText("");
		holder.mobileText.setText("");
		holder.ims.setText("");
		holder.email.setText("");

		final MetaPID pid = FeedIdFactory.DEFAULT_PID;
		adapter.setSelected(pid);
		holder.groupSpinner.setSelection(0);

		preferences.clearNewContactInfo();
	}

	private void doAddContact() {
		if (validate()) {
			// The adapter's selected pid, not the spinner position, decides the group.
			final MetaPID pid = adapter.getSelected();
			final String displayName = holder.displayNameText.getText()
					.toString();
			final String jid = holder.jidText.getText().toString();
			final String firstName = holder.firstNameText.getText().toString();
			final String lastName = holder.lastNameText.getText().toString();
			final String email = holder.email.getText().toString();
			final String ims = holder.ims.getText().toString();
			final String business = holder.phoneText.getText().toString();
			final String mobile = holder.mobileText.getText().toString();

			contactService.doActionAddContact(jid, firstName, lastName,
					displayName, email, ims, business, mobile, pid, false);
			doCancel(false);
		}
	}

	/**
	 * Only doDeleteContact passes true. That flags the caller with a "finish" extra so it can
	 * close the deleted contact's details as well.
	 */
	private void doCancel(boolean hideDetails) {
		// Unsaved input of a new contact is discarded on cancel
		if (!isEditContact() && !isAddCallerToContacts)
			clearState();

		if (hideDetails) {
			// When this screen is hosted inside a parent activity, the result has to be set on the
			// parent to reach the caller.
			if (getParent() == null) {
				setResult(Activity.RESULT_OK,
						new Intent().putExtra("finish", true));
			} else {
				getParent().setResult(Activity.RESULT_OK,
						new Intent().putExtra("finish", true));
			}
		}
		finish();
	}

	private void doDelete() {
		// Shows the dialog only. onCreateDialog builds it and its Delete button calls
		// doDeleteContact.
		showDialog(TAG_DIALOG_CONFIRM_DELETE);
	}

	protected void doDeleteContact() {
		contactService.doActionDelete(pid);
		doCancel(true);
	}

	private void doSaveContact() {
		if (validate()) {
			// This local pid is the chosen group, while this.pid below names the contact being
			// updated.
			final MetaPID pid = adapter.getSelected();
			final String displayName = holder.displayNameText.getText()
					.toString();
			final String jid = holder.jidText.getText().toString();
			final String firstName = holder.firstNameText.getText().toString();
			final String lastName = holder.lastNameText.getText().toString();
			final String email = holder.email.getText().toString();
			final String ims = holder.ims.getText().toString();
			final String business = holder.phoneText.getText().toString();
			final String mobile = holder.mobileText.getText().toString();

			contactService.doActionUpdateContact(this.pid, jid, firstName,
					lastName, displayName, email, ims, business, mobile, pid,
					false);
			doCancel(false);
		}
	}

	@Override
	public int getLayoutResource() {
		return R.layout.x_contact_add;
	}

	/**
	 * Returns the index of the first spinner row whose group id matches, or 0 when none does. For
	 * example, a match at row 2 gives 2, and no match gives the first row.
	 */
	private int getSelectedGroupPosition(final IGroup group) {
		int position = 0;
		int count = holder.groupSpinner.getAdapter().getCount();
		for (int i = 0; i < count; i++) {
			final GroupCursor gc = (GroupCursor) holder.groupSpinner
					.getItemAtPosition(i);
			final IGroup entry = gc.getEntry();
			if (entry.getId().equals(group.getId())) {
				return i;
			}

		}
		return position;
	}

    @Override
    public FDPSlice getSlice() {
        return FDPSlice.contacts;
    }

	@Override
	public int getTitleResource() {
		return R.string.add_contact;
	}

	private void initClickListeners() {
		holder.btnAdd.setOnClickListener(this);
		holder.btnSave.setOnClickListener(this);
		holder.btnCancel.setOnClickListener(this);
		holder.btnDelete.setOnClickListener(this);

		holder.groupSpinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(final AdapterView<?> adapterView,
							final View view, final int position, final long id) {
						final GroupCursorAdapter adapter = (GroupCursorAdapter) holder.groupSpinner
								.getAdapter();
						// Reads the row from the field cursor, which also backs the adapter built
						// in initGUIData.
						final IGroup entry = cursor.getEntry(position);

						// Storing the id on the adapter is what add, save and saveState later
						// read. The redraw lets the adapter show the new selection.
						adapter.setSelected(entry.getId());
						adapter.notifyDataSetChanged();
						holder.groupSpinner.invalidate();
					}

					@Override
					public void onNothingSelected(final AdapterView<?> adapterView) {

					}

				});
	}

	private AlertDialog initDialog() {
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		final String message = getString(R.string.are_you_sure_you_want_to_delete_contact);

		builder.setMessage(message)
				.setCancelable(false)
				.setPositiveButton(getString(R.string.delete),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(
									final DialogInterface dialog,
									final int id) {
								doDeleteContact();
							}
						})
				.setNegativeButton(getString(R.string.cancel),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(
									final DialogInterface dialog,
									final int id) {
								// Does nothing more; the dialog is closed and the contact kept.
								return;
							}
						});
		final AlertDialog alert = builder.create();

		// The dialog is shown here, before onCreateDialog hands it back.
		alert.setOnKeyListener(GUIUtils.dialogKeyListener);
		alert.show();
		return alert;
	}

	@Override
	public void initGUI() {
		// Views are looked up again on each call, so holder always points at this instance's
		// layout.
		holder = new ViewHolder();
		holder.groupSpinner = (Spinner) findViewById(R.x_contact_add.group);

		holder.btnAdd = (Button) findViewById(R.x_contact_add.btn_add);
		holder.btnSave = (Button) findViewById(R.x_contact_add.btn_save);
		holder.btnDelete = (Button) findViewById(R.x_contact_add.btn_delete);

		holder.jidText = (EditText) findViewById(R.x_contact_add.jid);
		holder.displayNameText = (EditText) findViewById(R.x_contact_add.displayName);
		holder.ims = (EditText) findViewById(R.x_contact_add.ims);
		holder.email = (EditText) findViewById(R.x_contact_add.email);
		holder.firstNameText = (EditText) findViewById(R.x_contact_add.firstName);
		holder.lastNameText = (EditText) findViewById(R.x_contact_add.lastName);
		holder.phoneText = (EditText) findViewById(R.x_contact_add.phone);
		holder.mobileText = (EditText) findViewById(R.x_contact_add.mobile);
		holder.btnCancel = (Button) findViewById(R.x_contact_add.btn_cancel);

		// Expects initGUIData to have built the adapter already. Otherwise the spinner gets no
		// group rows.
		holder.groupSpinner.setAdapter(adapter);

		// Edit mode swaps Add for Save and Delete. Both new-contact and caller modes show only
		// Add.
		if (isEditContact()) {
			holder.btnAdd.setVisibility(View.GONE);
			holder.btnSave.setVisibility(View.VISIBLE);
			holder.btnDelete.setVisibility(View.VISIBLE);
		} else {
			holder.btnAdd.setVisibility(View.VISIBLE);
			holder.btnDelete.setVisibility(View.GONE);
			holder.btnSave.setVisibility(View.GONE);
		}

		initClickListeners();
	}

	@Override
	public void initGUIData() {
		// The cursor wraps the group service's model and must be closed, which onDestroy does.
		cursor = new GroupCursor(groupService.getModel());
		adapter = new GroupCursorAdapter(this, cursor);
	}

	private void initSelectedGroup(final IGroup group) {
		final int position = getSelectedGroupPosition(group);
		holder.groupSpinner.setSelection(position);
	}

	@Override
	public void initServices() {
		contactService = ContactsServiceSimple.getInstance();
		groupService = GroupServiceSimple.getInstance();
	}

	@Override
	public boolean isDisplayHomeAsUpEnabled() {
		return true;
	}

	/**
	 * Both must hold. If the flag is true but the pid is still the default, the screen acts as a
	 * new-contact form.
	 */
	private boolean isEditContact() {
		return !pid.equals(FeedIdFactory.DEFAULT_PID) && isEditContact;
	}

	@Override
	public void onClick(final View view) {
		switch (view.getId()) {
		case R.x_contact_add.btn_cancel:
			doCancel(false);
			break;
		case R.x_contact_add.btn_add:
			doAddContact();
			break;
		case R.x_contact_add.btn_delete:
			doDelete();
			break;
		case R.x_contact_add.btn_save:
			doSaveContact();
			break;
		default:
			break;
		}

	}

	@Override
	protected Dialog onCreateDialog(final int id) {
		// Only id 0 is handled here; any other id falls through to the base class.
		return id == TAG_DIALOG_CONFIRM_DELETE ? initDialog() : super
				.onCreateDialog(id);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the group cursor opened in initGUIData.
		DBUtils.closeCursor(cursor);
	}

	@Override
	protected void onPause() {

		super.onPause();
		// Runs on every pause, including after finish(), so a new-contact draft survives leaving
		// the screen.
		saveState();
		ActivityUtils.hideKeyboardFor(this);
	}

	@Override
	public void processIntentData() {
		final Intent intent = getIntent();
		final Bundle bundle = intent.getExtras();
		if (bundle != null) {
			// Edit mode needs both keys. A flag without a pid is ignored and the defaults stay.
			if (bundle.containsKey("edit_external_contact")
					&& bundle.containsKey("pid")) {
				isEditContact = bundle.getBoolean("edit_external_contact",
						false);
				pid = bundle.getParcelable("pid");
			}
			// Caller mode keeps only display name and phone; restoreState puts the phone into the
			// business field.
			if (bundle.containsKey("add_caller_to_contacts")) {
				isAddCallerToContacts = bundle.getBoolean(
						"add_caller_to_contacts", false);
				callerDisplayName = bundle.getString("display_name");
				callerPhone = bundle.getString("phone_number");
			}
		} else {
			// With no extras at all, edit mode is reset explicitly.
			isEditContact = false;
			pid = FeedIdFactory.DEFAULT_PID;
		}
	}

	@Override
	public void refreshGUI() {
		setTitle();
		restoreState();
	}

	/**
	 * Picks exactly one source: the stored contact in edit mode, the caller's extras, or the saved
	 * new-contact draft.
	 */
	protected void restoreState() {

		if (isEditContact()) {
			final IContact contact = ContactsServiceSimple.getInstance()
					.getContact(pid);
			// An empty or own contact leaves the form blank.
			if (!contact.isNull() && !contact.isMy()) {
				holder.jidText.setText(contact.getJid());
				holder.displayNameText.setText(contact.getDisplayName());
				holder.firstNameText.setText(contact.getFirstName());
				holder.lastNameText.setText(contact.getLastName());
				holder.phoneText.setText(contact.getPhoneBusiness());
				holder.mobileText.setText(contact.getPhoneMobile());
				final String ims = contact.getIms();
				holder.ims.setText(ims);
				final String email = contact.getEmail();
				holder.email.setText(email);
				// The group is set on both the adapter and the spinner so the saved pid and the
				// shown row agree.
				final IGroup group = contact.getGroup();
				if (group != null && !group.isNull()) {
					adapter.setSelected(group.getId());
					initSelectedGroup(group);
					adapter.notifyDataSetChanged();
				}
			}
		} else {
			if (isAddCallerToContacts) {
				holder.displayNameText.setText(callerDisplayName);
				holder.phoneText.setText(callerPhone);
			} else {
				final NewContactInfoHolder contInfo = preferences
						.getNewContactInfo();
				holder.jidText.setText(contInfo.jid);
				holder.displayNameText.setText(contInfo.displayName);
				holder.firstNameText.setText(contInfo.firstName);
				holder.lastNameText.setText(contInfo.lastName);
				holder.phoneText.setText(contInfo.phone);
				holder.mobileText.setText(contInfo.mobile);
				holder.email.setText(contInfo.email);
				holder.ims.setText(contInfo.ims);
				// The group id saved as text by saveState is parsed back into a pid here.
				adapter.setSelected(FeedIdFactory.parsePID(contInfo.selectedGroup));
				adapter.notifyDataSetChanged();

				// Restores the spinner row recorded in saveState rather than searching for the
				// group.
				holder.groupSpinner.setSelection(contInfo.ypos);
				holder.groupSpinner.invalidate();
			}
		}
	}

	/**
	 * Edit and caller modes keep no draft, since their data comes from the contact or the intent
	 * each time.
	 */
	protected void saveState() {
		if (!isEditContact() && !isAddCallerToContacts){
			final NewContactInfoHolder contInfo = new NewContactInfoHolder();
			contInfo.jid = holder.jidText.getText().toString();
			contInfo.displayName = holder.displayNameText.getText().toString();
			contInfo.firstName = holder.firstNameText.getText().toString();
			contInfo.lastName = holder.lastNameText.getText().toString();
			contInfo.phone = holder.phoneText.getText().toString();
			contInfo.mobile = holder.mobileText.getText().toString();
			// Saved as text and parsed back with FeedIdFactory.parsePID in restoreState.
			contInfo.selectedGroup = adapter.getSelected().toString();
			contInfo.ims = holder.ims.getText().toString();
			contInfo.email = holder.email.getText().toString();
			contInfo.ypos = (holder.groupSpinner.getSelectedItemPosition());
			preferences.saveNewContactInfo(contInfo);
		}
	}

	private void setTitle() {
		setTitle(isEditContact() ? R.string.edit_contact : R.string.add_contact);
	}

	// The jid must be filled, not taken by another contact and look like an e-mail address
	private boolean validate() {

		boolean isValid = false;

		// Built on every call but shown only for a blank jid or a duplicate jid.
		final AlertDialog errorDialog = new AlertDialog.Builder(this)
				.create();
		String errorString = "";

		final EditText jText = holder.jidText;
		final String jidStr = jText.getText().toString();

		if (HUDUtils.isBlank(jidStr)) {
			errorString = getString(R.string.cant_add_contact_please_fill_jid);
			errorDialog.setTitle("Error");
			errorDialog.setMessage(errorString);
			errorDialog.show();

		} else {
			final IContact contactByJid = ContactsServiceSimple
					.getInstance().getContactByJid(jidStr);

			// Passes when no contact has the jid or the found id equals pid. This lets an edited
			// contact keep its own jid.
			if (!contactByJid.isNull() && !contactByJid.getId().equals(pid)) {
				errorString = getString(
						R.string.contact_with_jid_already_exists, jidStr);
				errorDialog.setTitle("Error");
				errorDialog.setMessage(errorString);
				errorDialog.show();
			} else {
				// Only reached when the jid is filled and free. Here a format error marks the
				// field inline instead of opening a dialog.
				boolean validEmailAddr = EMAIL_ADDRESS.matcher(jidStr)
						.matches();

				if (!validEmailAddr) {
					jText.setError(getString(R.string.invalid_jid_format));
				} else {
					isValid = true;
				}
			}
		}

		return isValid;
	}
}

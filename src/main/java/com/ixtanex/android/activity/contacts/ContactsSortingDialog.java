/*
 * Shows a cancelable dialog with one radio button per contact sort mode, five in all, with the
 * current mode pre-checked. Tapping any button passes the matching mode to the change listener and
 * then dismisses the dialog.
 */
package com.ixtanex.android.activity.contacts;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.RadioButton;

import com.ixtanex.android.activity.contacts.adapter.ContactSortMode;
import com.ixtanex.android.activity.utils.GUIUtils;
import com.ixtanex.hudm.R;

public class ContactsSortingDialog extends Dialog implements View.OnClickListener {
	private final ContactSortMode currentSortMode;
	private final GroupSortingChangeListener changeListener;

	/**
	 * The dismiss listener is attached before show(), so the caller can drop its reference to the
	 * dialog on any dismissal, including cancel.
	 */
	public static ContactsSortingDialog show(final Activity context, DialogInterface.OnDismissListener dismissListener,
				final GroupSortingChangeListener changeListener, final ContactSortMode currentSortMode) {
		ContactsSortingDialog dialog = new ContactsSortingDialog(context, changeListener, currentSortMode);
		dialog.setOnDismissListener(dismissListener);
		dialog.show();
		return dialog;
	}

	public ContactsSortingDialog(final Context context, final GroupSortingChangeListener changeListener, final ContactSortMode currentSortMode) {
		super(context);
		this.changeListener = changeListener;
		this.currentSortMode = currentSortMode;
		init();
	}

	private void init() {
		setContentView(R.layout.dialog_contacts_sort_by);
		setCancelable(true);
		setTitle(R.string.sort_by);

		initGUI();
		// Key handling is shared with other dialogs through GUIUtils.
		setOnKeyListener(GUIUtils.dialogKeyListener);
	}

	private void initGUI() {
		initButton(R.dialog_contacts_sorting_by.name, ContactSortMode.NAME);
		initButton(R.dialog_contacts_sorting_by.call_status, ContactSortMode.CALL_STATUS);
		initButton(R.dialog_contacts_sorting_by.chat_status, ContactSortMode.CHAT_STATUS);
		initButton(R.dialog_contacts_sorting_by.favorites, ContactSortMode.FAVORITES);
		initButton(R.dialog_contacts_sorting_by.groups, ContactSortMode.GROUPS);
	}

    /**
     * Only the button whose mode equals currentSortMode starts checked; the view must exist in the
     * dialog layout, or the cast and calls fail.
     */
    private void initButton(int id, ContactSortMode sortMode) {
        RadioButton button = (RadioButton) findViewById(id);
        button.setOnClickListener(this);
        button.setChecked(sortMode == currentSortMode);
    }

    /**
     * An unmatched view id falls back to DEFAULT_MODE. The listener is notified before dismiss(),
     * so the new mode is stored before the dismiss listener is called.
     */
    @Override
    public void onClick(View v) {
        ContactSortMode sortMode = ContactSortMode.DEFAULT_MODE;
        switch (v.getId()) {
          case R.dialog_contacts_sorting_by.name:
            sortMode = ContactSortMode.NAME;
             break;
          case R.dialog_contacts_sorting_by.call_status:
            sortMode = ContactSortMode.CALL_STATUS;
             break;
          case R.dialog_contacts_sorting_by.chat_status:
            sortMode = ContactSortMode.CHAT_STATUS;
             break;
          case R.dialog_contacts_sorting_by.favorites:
            sortMode = ContactSortMode.FAVORITES;
             break;
          case R.dialog_contacts_sorting_by.groups:
              sortMode = ContactSortMode.GROUPS;
              break;
        }
        changeListener.setSortMode(sortMode);
        dismiss();
    }
}

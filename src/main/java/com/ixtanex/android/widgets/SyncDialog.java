/*
 * Alert dialog that shows the initial-sync message above a progress bar taken from a custom
 * layout. onCreate inflates that layout, keeps the bar and turns cancelling off. setProgress does
 * nothing until onCreate has run.
 */
package com.ixtanex.android.widgets;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.ixtanex.hudm.R;

public class SyncDialog extends AlertDialog {

  private ProgressBar progressBar;

  public SyncDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
    super(context, cancelable, cancelListener);
  }

  public SyncDialog(Context context) {
    super(context);
  }

  public SyncDialog(Context context, int theme) {
    super(context, theme);
    // This runs before onCreate, so the null guard in setProgress turns the call into a no-op.
    setProgress(0);
  }

  public int getProgress() {
    // Needs onCreate to have run, because progressBar is null until then.
    return progressBar.getProgress();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    LayoutInflater inflater = LayoutInflater.from(getContext());
    setMessage(getContext().getResources().getString(R.string.initial_sync));
    View customTitleView = inflater.inflate(R.layout.x_dialog_sync, null);
    progressBar = (ProgressBar) customTitleView.findViewById(R.x_dialog_sync.progress);

    // Set in onCreate, so the dialog ends up non-cancelable even if the constructor was given
    // cancelable true.
    setCancelable(false);

    setView(customTitleView);

    // The message and view are set before super.onCreate so that they are in place when
    // AlertDialog builds its content.
    super.onCreate(savedInstanceState);
  }

  public void setProgress(int progress) {
    // the progress bar only exists once onCreate has inflated the layout
    if (progressBar != null) {
      progressBar.setProgress(progress);
    }
  }
}

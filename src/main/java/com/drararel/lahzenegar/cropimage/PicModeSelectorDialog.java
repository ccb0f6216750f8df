/*
 * Dialog fragment that asks for a picture source, camera ("دوربین") or gallery ("گالری"), under a
 * default title that a "MESSAGE" argument replaces. A tap passes the chosen label text to the
 * listener set through setListener.
 */
package com.drararel.lahzenegar.cropimage;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.drararel.lahzenegar.R;

public class PicModeSelectorDialog extends DialogFragment {
  private String[] picModes = { "دوربین", "گالری" };
  private String title = "تصویر کاور پخش زنده :";
  private PicModeListener listener;

  /**
   * The listener receives the label string itself, not the index, so callers must compare against
   * these exact texts; with no listener set, a tap only closes the dialog.
   */
  private void onItemSelected(DialogInterface dialogInterface, int i) {
    if (listener != null) {
      listener.onPicModeSelected(picModes[i]);
    }
  }

  public void setListener(PicModeListener listener) {
    this.listener = listener;
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    Bundle bundle = getArguments();
    // When arguments exist but lack "MESSAGE", the title becomes null.
    if (bundle != null) {
      title = bundle.getString("MESSAGE");
    }

    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogCustom);

    alertDialogBuilder.setTitle(title)
        .setItems(picModes, (dialogInterface, i) -> onItemSelected(dialogInterface, i));

    return alertDialogBuilder.create();
  }

  public interface PicModeListener {
    void onPicModeSelected(String string);
  }

}

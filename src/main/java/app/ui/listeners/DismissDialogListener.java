/*
 * Dismisses the Dialog it was constructed with whenever the clicked view fires, so each instance
 * serves one dialog; the ShareActivity is only stored.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.fenrania.square.fit.activity.ShareActivity;

public class DismissDialogListener implements View.OnClickListener {
    public final ShareActivity activity;
    public final Dialog dialog;

    public DismissDialogListener(ShareActivity activity, Dialog dialog) {
	this.activity = activity;
	this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
	dialog.dismiss();
    }

}

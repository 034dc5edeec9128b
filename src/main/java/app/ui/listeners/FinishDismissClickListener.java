/*
 * On click, finishes the given MainActivity and then dismisses the static MainActivity.exitDialog,
 * so this choice closes both the screen and the dialog.
 */
package app.ui.listeners;

import android.view.View;

import com.fenrania.square.fit.activity.MainActivity;

public class FinishDismissClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public FinishDismissClickListener(MainActivity activity) {
	this.activity = activity;
    }

    @Override
    public void onClick(View view) {
	activity.finish();
	MainActivity.exitDialog.dismiss();
    }
}

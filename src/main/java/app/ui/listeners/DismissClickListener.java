/*
 * Dismisses the static MainActivity.exitDialog on click, and keeps the MainActivity it was built
 * with in a final field.
 */
package app.ui.listeners;

import android.view.View;

import com.fenrania.square.fit.activity.MainActivity;

public class DismissClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public DismissClickListener(MainActivity activity) {
	this.activity = activity;
    }

    @Override
    public void onClick(View view) {
	MainActivity.exitDialog.dismiss();
    }
}

/*
 * Receives MediaScannerConnection completion callbacks for a MainActivity; the callback body is
 * empty, so a finished scan changes no state.
 */
package app.ui.listeners;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.fenrania.square.fit.activity.MainActivity;

public class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public final MainActivity activity;

    public MediaScanListener(MainActivity activity) {
	this.activity = activity;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {

    }
}

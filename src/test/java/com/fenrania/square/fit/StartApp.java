package com.fenrania.square.fit;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import com.fenrania.square.fit.activity.MainActivity;
import com.fenrania.square.fit.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The app's start, run with `mvn -q test -Dtest=StartApp [-Dphoto=FILE]`: WelcomeActivity as the
 * manifest's launcher starts it. With a photo it plays the host's part and no more: it grants the
 * storage permission and answers the gallery pick with that file, so the editor opens on it. Each
 * screen reached is written as a PNG to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        WelcomeActivity welcome = Host.launch().get();
        screen(welcome, "welcome");
        String photo = System.getProperty("photo", "");
        if (!photo.isEmpty()) {
            Host.runTasksAtOnce();
            MainActivity editor = Host.openEditor(welcome, Uri.fromFile(new File(photo).getAbsoluteFile()));
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            screen(editor, "editor");
        }
    }

    private static void screen(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens", name + ".png").getAbsoluteFile();
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(file);
    }
}

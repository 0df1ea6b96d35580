package com.fenbevio.iskilibrary.start;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.fenbevio.iskilibrary.AppDriver;
import com.fenbevio.iskilibrary.R;
import com.fenbevio.iskilibrary.licenceagreement.view.LicenceAgreementActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start command of the README: starts the content server and the app's launcher activity,
 * and follows the screens the app opens as a user would (agreeing to the licence, going back from
 * the pop-up screen) until the first screen. Each screen reached is printed (activity, title,
 * visible texts) and saved as a PNG under target/screens; what the app sends the server is written
 * to target/received.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRun {
    private int screens;

    @Test
    public void run() throws IOException {
        AppDriver app = new AppDriver(new File("target/received"));
        System.out.println("Content server at " + app.server.getBaseUrl());
        Activity start = app.launch(app.startIntent());
        ImageView loadingScreen = start.findViewById(R.id.imageViewLoadingScreen);
        app.waitFor(() -> loadingScreen.getDrawable() != null);
        show(app, start);
        while (true) {
            Activity screen = app.follow();
            app.settle(screen);
            show(app, screen);
            if (start.isFinishing()) {
                break;
            }
            // A screen the launcher opened for a result waits for the user.
            if (screen instanceof LicenceAgreementActivity) {
                app.tap(screen, "Agree");
            } else {
                screen.onBackPressed();
            }
        }
        app.stop();
    }

    private void show(AppDriver app, Activity activity) throws IOException {
        CharSequence title = activity instanceof AppCompatActivity && ((AppCompatActivity) activity).getSupportActionBar() != null
                ? ((AppCompatActivity) activity).getSupportActionBar().getTitle() : activity.getTitle();
        System.out.println("Screen " + (++screens) + ": " + activity.getClass().getSimpleName() + ", title: " + title);
        for (String text : AppDriver.visibleTexts(activity)) {
            System.out.println("    " + text);
        }
        View view = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File("target/screens", screens + "-" + activity.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("    saved " + file);
    }
}

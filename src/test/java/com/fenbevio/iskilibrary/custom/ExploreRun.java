package com.fenbevio.iskilibrary.custom;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenbevio.iskilibrary.AppDriver;
import com.fenbevio.iskilibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExploreRun {
    @Test
    public void run() throws IOException {
        AppDriver app = new AppDriver();
        android.content.ComponentName name = new android.content.ComponentName(org.robolectric.RuntimeEnvironment.getApplication(), com.fenbevio.iskilibrary.audioplayback.BackgroundAudioService.class);
        android.app.Service service = org.robolectric.Robolectric.buildService(com.fenbevio.iskilibrary.audioplayback.BackgroundAudioService.class).create().get();
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(name, service.onBind(new android.content.Intent("android.media.browse.MediaBrowserService").setComponent(name)));
        String screen = System.getProperty("screen", "items");
        Activity activity = app.open("{\"type\": \"custom\", \"url\": \"${server}/screens/custom/" + screen + ".json\"}");
        try { app.waitFor(() -> AppDriver.visibleTexts(activity).size() > 1); } catch (AssertionError e) { System.out.println("timeout"); }
        app.settle(activity);
        for (contentserver.ContentServer.Received r : app.server.received()) System.out.println("recv " + r.method + " " + r.path + " " + r.query);
        show(activity, screen);
        RecyclerView rv = activity.findViewById(R.id.recyclerView);
        if (rv.getAdapter() != null) {
            for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
                rv.scrollToPosition(i);
                app.waitFor(() -> true);
                rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                rv.layout(0, 0, 1080, 1920);
                RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(i);
                System.out.println("pos " + i + ": " + (h == null ? null : h.getClass().getSimpleName() + " h=" + h.itemView.getHeight()));
            }
        }
        app.stop();
    }

    private void show(Activity activity, String name) throws IOException {
        CharSequence title = ((AppCompatActivity) activity).getSupportActionBar() != null ? ((AppCompatActivity) activity).getSupportActionBar().getTitle() : activity.getTitle();
        System.out.println("Screen " + name + ", title: " + title);
        for (String text : AppDriver.visibleTexts(activity)) {
            System.out.println("    " + text);
        }
        View view = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File("target/screens", "custom-" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}

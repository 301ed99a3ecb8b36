package com.melvotix.melvotix;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.executor.GlideExecutor;

import server.ApiServer;

/**
 * The start command (see README): runs the stand-in API server, launches the launcher activity
 * against it and goes through the launch flow as a first-time user, printing the text of each
 * screen it lands on and drawing it to target/screens/NAME.png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        ApiServer server = ApiServer.start(0);
        System.setProperty("melvotix.server", "http://127.0.0.1:" + server.port() + "/");
        glideOnMainThread();
        try {
            SplashActivity splash = LaunchTest.launch();
            AppTestCase.waitFor(() -> ((android.widget.ImageView) splash.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.iv_image)).getDrawable() != null);
            show("splash", splash.getWindow().getDecorView());
            Dialog agreement = LaunchTest.waitForDialog();
            show("agreement", agreement.getWindow().getDecorView());
            agreement.findViewById(R.id.tv_agree).performClick();
            AppTestCase.waitFor(splash::isFinishing);
            MainActivity main = AppTestCase.next(splash, MainActivity.class);
            show("main", main.getWindow().getDecorView());
        } finally {
            server.stop();
        }
    }

    /**
     * Native graphics aborts the VM when Glide's own threads decode and draw, so here Glide does
     * its work on the main thread: a pool that is shut down hands each job to the main looper.
     */
    static void glideOnMainThread() throws Exception {
        Handler main = new Handler(Looper.getMainLooper());
        ThreadPoolExecutor pool = new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS, new SynchronousQueue<>(), (job, executor) -> main.post(job));
        pool.shutdown();
        Constructor<GlideExecutor> glideExecutor = GlideExecutor.class.getDeclaredConstructor(ExecutorService.class);
        glideExecutor.setAccessible(true);
        GlideExecutor mainThread = glideExecutor.newInstance(pool);
        Glide.init(RuntimeEnvironment.getApplication(), new GlideBuilder().setSourceExecutor(mainThread)
                .setDiskCacheExecutor(mainThread).setAnimationExecutor(mainThread));
    }

    static void show(String name, View view) throws Exception {
        if (view.getWidth() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        view.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== " + name + " (" + file + ")\n" + AppTestCase.text(view));
    }
}

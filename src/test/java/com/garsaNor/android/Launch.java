/*
 * setup runs MainActivity up to resumed and visible. Idling the main looper then runs posted
 * tasks, so a fragment is in R.id.frame before it is read. The picture is the decor view drawn
 * onto a bitmap of its laid-out size and written as PNG.
 */
package com.garsaNor.android;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import com.garsaNor.android.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android starts its launcher activity, prints what it shows and writes a
 * picture of the window to target/launch.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("title: " + activity.getActionBar().getTitle());
        System.out.println("screen: " + activity.getSupportFragmentManager().findFragmentById(R.id.frame).getClass().getName());

        View window = activity.getWindow().getDecorView();
        // createBitmap throws if the window has zero width or height.
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new android.graphics.Canvas(picture));
        // FileOutputStream throws FileNotFoundException unless the target folder exists.
        FileOutputStream out = new FileOutputStream("target/launch.png");
        picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }
}

package com.albetix.phone;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.albetix.phone.activity.LoginActivity;
import com.albetix.phone.activity.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command: {@code mvn -B test -Dtest=StartApp [-Dstart.phone=<number>]}.
 * Starts the server stand-in, launches the app from its launcher, follows its route, prints the
 * screen it opens with its texts and saves a picture of it to target/start-screen.png. With
 * start.phone it logs in with that number (code from the stand-in) first, then starts again.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        String phone = System.getProperty("start.phone", "");
        Activity screen;
        if (phone.isEmpty()) {
            screen = start(LoginActivity.class);
        } else {
            loginByPhone(phone).finish();
            screen = start(MainActivity.class);
        }
        advance(500);
        View root = screen.getWindow().getDecorView();
        System.out.println("screen: " + screen.getClass().getName());
        for (String t : texts(root)) System.out.println("  " + t);

        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        File file = new File(System.getProperty("start.picture", "target/start-screen.png"));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + file.getAbsolutePath());
    }
}

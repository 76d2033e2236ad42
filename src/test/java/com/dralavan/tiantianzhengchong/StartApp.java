package com.dralavan.tiantianzhengchong;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.dralavan.tiantianzhengchong.activity.LauncherActivity;
import com.dralavan.tiantianzhengchong.activity.LoginActivity;
import com.dralavan.tiantianzhengchong.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command (not one of the tests: run it with -Dtest=StartApp).
 * Starts the manifest's launcher activity against the stand-in server and follows the screens
 * it opens. With -Dumeng.openid=ID it taps the QQ sign-in on the login screen (the sign-in
 * stand-in answers with that identity); with -Dstart.tab=N (0-4) it opens that tab of the main
 * screen. It leaves target/start-screen.png and prints the texts on the screen it reached.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    /** Read before the test's set-up clears the sign-in setting. */
    private static final String OPENID = System.getProperty("umeng.openid");

    @Test
    public void start() throws Exception {
        String openid = OPENID;
        if (openid != null) {
            System.setProperty("umeng.openid", openid);
        }
        Activity screen = Robolectric.buildActivity(LauncherActivity.class, new Intent()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        await();
        boolean tapped = false;
        for (Intent next; (next = shadowOf(screen).getNextStartedActivity()) != null; ) {
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            screen = start(cls, next);
            if (screen instanceof LoginActivity && openid != null && !tapped) {
                tapped = true;
                click(screen, R.id.login_qq);
            }
        }
        String tab = System.getProperty("start.tab");
        if (screen instanceof MainActivity && tab != null) {
            MainActivity.tabHost.setCurrentTab(Integer.parseInt(tab));
            await();
        }
        View root = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File(System.getProperty("buildDir", "target"), "start-screen.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screen: " + screen.getClass().getSimpleName() + " (screenshot " + out + ")");
        for (String text : texts(root)) {
            System.out.println("  " + text);
        }
    }
}

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtanex.AppTestBase;
import com.ixtanex.android.activity.login.FirstSyncActivity;
import com.ixtanex.android.activity.login.LoginActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The start example: Robolectric plays the host. AppTestBase starts the stand-in FDP server on
 * 127.0.0.1 and sets the app's host setting to it; this launches the app from its launcher entry,
 * logs in with -Duser and -Dpassword, follows the screens the app opens until the first sync is
 * over (or the login screen answers), prints the texts of that screen and draws it to
 * target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends AppTestBase {

    @Test
    public void start() throws Exception {
        launch();
        LoginActivity login = next(LoginActivity.class);
        typeLogin(login, System.getProperty("user", ""), System.getProperty("password", ""));
        Activity screen = login;
        long end = System.currentTimeMillis() + 60000;
        while ((screen == login && ShadowToast.getLatestToast() == null || screen instanceof FirstSyncActivity)
                && System.currentTimeMillis() < end) {
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started == null) {
                runLoopers(100);
            } else {
                screen = show(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started);
            }
        }
        runLoopers(500);
        System.out.println("Screen: " + screen.getClass().getSimpleName() + " \"" + screen.getTitle() + "\"");
        View decor = screen.getWindow().getDecorView();
        printTexts(decor);
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null) {
            System.out.println("Toast: " + ((TextView) toast.getView().findViewById(android.R.id.message)).getText());
        }
        Bitmap picture = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/start.png");
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

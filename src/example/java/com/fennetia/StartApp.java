/*
 * Runs the app under Robolectric from a test method. It starts the app, opens the drawer position
 * read from the position system property, and follows any activity that this opening started. It
 * then prints the action bar title of the activity on screen and every visible, non-empty text in
 * depth-first order. Finally it draws the window's decor view into an ARGB bitmap and saves it as
 * a PNG under target/. Native graphics mode lets the draw produce real pixels.
 */
package com.fennetia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fennetia.activity.MainActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: runs the app under Robolectric (its host) against the content server from stubs/,
 * opens the drawer position given as -Dposition (default 0, home), then prints the title and the
 * texts on screen and writes target/screen-POSITION.png.
 *
 * mvn -q test -Dtest=StartApp -Dposition=10
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        // Integer.getInteger returns the default 0 when the property is absent or is not a number.
        int position = Integer.getInteger("position", 0);
        MainActivity main = startApp();
        openDrawerItem(main, position);
        Activity shown = main;
        // If the drawer item launched another activity, the shadow holds its intent, and that
        // activity is built with the same intent so that it receives the same extras; otherwise
        // MainActivity itself is the screen that is read.
        Intent next = shadowOf(main).getNextStartedActivity();
        if (next != null) {
            shown = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
        }
        // The title, texts and picture are read only after these forty steps.
        for (int i = 0; i < 40; i++) {
            step();
        }
        // The shown activity must be an AppCompatActivity with a support action bar, or the cast
        // or the getTitle call throws.
        System.out.println("title: " + ((AppCompatActivity) shown).getSupportActionBar().getTitle());
        printTexts(shown.getWindow().getDecorView());
        View root = shown.getWindow().getDecorView();
        // Bitmap.createBitmap throws when the decor view has not been laid out to a non-zero width
        // and height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory must already exist, or the stream cannot be opened.
        try (FileOutputStream out = new FileOutputStream("target/screen-" + position + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: target/screen-" + position + ".png");
    }

    private static void printTexts(View view) {
        // A view counts only if it and all its ancestors are visible. Buttons and edit fields
        // print too, because they are TextViews; a group is searched child by child in index
        // order.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

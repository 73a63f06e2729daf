/*
 * Finds the launcher activity through the package manager and builds it with the launch intent. It
 * then runs pending work and walks the window's views, printing each shown, non-empty text in
 * reading order.
 */
package flc.ast;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The start, run by the README's start command: Robolectric, as the host, opens the manifest's launcher activity and
 * prints its name and each text its window shows, top to bottom.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The manifest's launcher intent; its component names the class to build.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        // Lets posted work finish, so texts set after start are in place.
        ShadowLooper.idleMainLooper();
        List<TextView> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        // Sorted top to bottom first, then left to right among views at the same height.
        texts.sort(Comparator.comparingInt((TextView view) -> onScreen(view)[1]).thenComparingInt(view -> onScreen(view)[0]));
        System.out.println("Started " + activity.getLocalClassName());
        for (TextView view : texts) System.out.println("  " + view.getText());
    }

    private static void collect(View view, List<TextView> texts) {
        // A hidden view hides all its children, so its whole subtree is skipped.
        if (!view.isShown()) return;
        // Empty texts are left out; a text view that is also a group is still searched.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.add((TextView) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    private static int[] onScreen(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location;
    }
}

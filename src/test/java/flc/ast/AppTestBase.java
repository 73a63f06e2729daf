/*
 * Base for the UI tests. Each screen is built through a Robolectric controller kept in a map, so
 * later steps can pause and resume it, and next turns a screen's request to start another into a
 * real start. Every action ends by running the main looper, so posted work has finished before the
 * assertions. A typical flow is home, click, next, act, then returnResult and back on the caller.
 */
package flc.ast;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import stark.common.basic.utils.SPUtil;

import util.JsonUtils;

/**
 * Drives the app as a user would: starts activities the way the system does, taps views and list rows, answers the
 * date picker and hands results back to the screen that asked for them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Each activity started here, mapped to its controller; back works only for activities found
     * in this map.
     */
    private final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();

    protected HomeActivity home() {
        return start(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
    }

    private <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup takes the activity through create, start and resume, so it is visible and takes
        // clicks.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        controllers.put(controller.get(), controller);
        idle();
        return controller.get();
    }

    /** Comes back to an activity that another one covered, as the back key would. */
    protected void back(Activity activity) {
        // Pausing and resuming makes the covered screen run its resume step again after another
        // screen changed stored data.
        controllers.get(activity).pause().resume();
        idle();
    }

    /** Opens the activity that the given one started last. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T next(Activity from) throws ClassNotFoundException {
        // Robolectric records starts instead of performing them; each call takes one recorded
        // start, so two starts need two calls.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        // The class is built from the intent's component and started with that same intent, so its
        // extras reach the new screen.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return (T) start(cls, intent);
    }

    /** Hands the result of a finished activity back to the one that started it for a result. */
    protected void returnResult(Activity caller, Activity finished) {
        // Fails unless the finished screen called finish.
        assertTrue(finished.isFinishing());
        // The finished screen's intent stands for the request, and the caller receives the result
        // code and data that screen set.
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        idle();
    }

    protected void click(View view) {
        // performClick returns false when the view has no click listener, so a click on a dead
        // view fails here.
        assertTrue(view.performClick());
        idle();
    }

    /** Taps the view with the given id inside row position of a list, or the row itself for id 0. */
    protected void clickRow(RecyclerView list, int position, int id) {
        View row = row(list, position);
        // If the id is not in the row, findViewById gives null and click fails.
        click(id == 0 ? row : row.findViewById(id));
    }

    /** The view of row position, once the list has laid its rows out. */
    protected View row(RecyclerView list, int position) {
        // A fixed 1080 by 8000 pixel layout makes the list bind its rows; a row past that height
        // has no holder and fails with a null pointer.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Sets the columns of the open date picker (year, then month and day when shown) and confirms. */
    protected void pickDate(int... values) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        List<NumberPicker> pickers = new ArrayList<>();
        // The pickers sit in the first child of the dialog's custom area and are taken in layout
        // order, so values go to the columns left to right.
        ViewGroup row = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0);
        for (int i = 0; i < row.getChildCount(); i++) {
            if (row.getChildAt(i) instanceof NumberPicker) pickers.add((NumberPicker) row.getChildAt(i));
        }
        // Fewer values than columns leave the rest unchanged; more values fail.
        for (int i = 0; i < values.length; i++) pickers.get(i).setValue(values[i]);
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
    }

    /** Writes a PNG picture of one colour, made in the test JVM, into a shared folder (DCIM or Pictures), as a camera would. */
    protected String putPicture(String folder, String name, int color, long modified) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(folder);
        dir.mkdirs();
        File file = new File(dir, name);
        // An 8 by 8 image is enough for a file that decodes.
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_ARGB);
        for (int x = 0; x < 8; x++) {
            for (int y = 0; y < 8; y++) image.setRGB(x, y, color);
        }
        ImageIO.write(image, "png", file);
        // A set file time gives each run the same order in lists sorted by time.
        file.setLastModified(modified);
        return file.getPath();
    }

    protected void store(String key, Object value) {
        // Kept as a JSON string under the key, so screens read it as saved data.
        SPUtil.putString(RuntimeEnvironment.getApplication(), key, JsonUtils.toJson(value));
    }

    protected String stored(String key) {
        // Gives an empty string when the key was never written.
        return SPUtil.getString(RuntimeEnvironment.getApplication(), key, "");
    }

    protected String toast() {
        // The message view of the latest toast; fails when no toast was shown.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    protected String text(View view) {
        return ((TextView) view).getText().toString();
    }

    protected static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** Lets the given time pass on the main thread, for the screens that close after a delay. */
    protected static void elapse(int millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }
}

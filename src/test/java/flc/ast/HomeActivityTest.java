/*
 * Checks HomeActivity's three tabs: the first page shows on start, each tab tap shows its own page
 * and hides the others, and this holds again once the activity is recreated.
 */
package flc.ast;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import flc.ast.databinding.ActivityHomeBinding;

public class HomeActivityTest extends AppTestBase {

    // Each tab's page alone is visible
    private static void assertShown(List<Fragment> tabs, int shown) {
        assertEquals(3, tabs.size());
        // Pages that are not current must be GONE, not just INVISIBLE.
        for (int i = 0; i < 3; i++) assertEquals(i == shown ? View.VISIBLE : View.GONE, tabs.get(i).getView().getVisibility());
    }

    @Test // the same after the activity is recreated, as when the phone is turned
    public void startsOnHomeTabAndSwitchesTabs() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        for (int round = 0; round < 2; round++) {
            idle();
            HomeActivity home = controller.get();
            ActivityHomeBinding binding = home.mDataBinding;
            // Read afresh each round, because after recreate controller.get gives the new activity
            // with its own fragments.
            List<Fragment> tabs = home.getSupportFragmentManager().getFragments();
            assertShown(tabs, 0);
            click(binding.tvHomeTab2);
            assertShown(tabs, 1);
            click(binding.tvHomeTab3);
            assertShown(tabs, 2);
            controller.recreate();
        }
    }
}

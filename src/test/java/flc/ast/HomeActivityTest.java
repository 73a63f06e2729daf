package flc.ast;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;

import flc.ast.databinding.ActivityHomeBinding;

public class HomeActivityTest extends AppTestBase {

    @Test
    public void startsOnHomeTabAndSwitchesTabs() {
        HomeActivity home = home();
        ActivityHomeBinding binding = home.mDataBinding;
        View[] pages = new View[3];
        for (int i = 0; i < 3; i++) pages[i] = home.getSupportFragmentManager().getFragments().get(i).getView();
        assertEquals(View.VISIBLE, pages[0].getVisibility());
        assertEquals(View.GONE, pages[1].getVisibility());

        click(binding.tvHomeTab2);
        assertEquals(View.GONE, pages[0].getVisibility());
        assertEquals(View.VISIBLE, pages[1].getVisibility());

        click(binding.tvHomeTab3);
        assertEquals(View.GONE, pages[1].getVisibility());
        assertEquals(View.VISIBLE, pages[2].getVisibility());
    }
}

/*
 * Adds the three tab fragments to one container in a single transaction, reusing any the fragment
 * manager restored by tag. After that it switches tabs only by showing one and hiding the rest, so
 * each tab keeps its state while hidden. The tab bar's text views are wired in the same loop, each
 * to its own index.
 */
package flc.ast;

import android.graphics.Color;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import flc.ast.databinding.ActivityHomeBinding;
import flc.ast.fragment.Tab1Fragment;
import flc.ast.fragment.Tab2Fragment;
import flc.ast.fragment.Tab3Fragment;

import jipi.ciyi.xgiq.R;

/**
 * The launcher: holds the three tabs, the first one shown, and a bar that switches between them.
 */
public class HomeActivity extends BaseAc<ActivityHomeBinding> {

    /**
     * Fresh instances are made on every creation. initView swaps in the restored ones when they
     * exist, so this array and the container always hold the same objects.
     */
    private final Fragment[] tabs = {new Tab1Fragment(), new Tab2Fragment(), new Tab3Fragment()};
    private TextView[] tabViews;

    @Override
    public int onCreate() {
        return R.layout.activity_home;
    }

    @Override
    public void initView() {
        tabViews = new TextView[]{mDataBinding.tvHomeTab1, mDataBinding.tvHomeTab2, mDataBinding.tvHomeTab3};
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < tabs.length; i++) {
            int index = i;
            tabViews[i].setOnClickListener(view -> showTab(index));
            // After a recreation the manager has brought the tabs back: those are used, not added again.
            Fragment restored = manager.findFragmentByTag("tab" + i);
            if (restored != null) {
                tabs[i] = restored;
            } else {
                transaction.add(R.id.flHomeContainer, tabs[i], "tab" + i);
            }
        }
        // commitNow, not commit, so the fragments are already added before initData's showTab(0)
        // queues its show and hide of them.
        transaction.commitNow();
    }

    @Override
    public void initData() {
        showTab(0);
    }

    private void showTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < tabs.length; i++) {
            if (i == index) {
                transaction.show(tabs[i]);
            } else {
                transaction.hide(tabs[i]);
            }
            // The selected tab gets the first colour and every other tab the second.
            tabViews[i].setTextColor(i == index ? Color.parseColor("#1C9C88") : Color.parseColor("#9D9999"));
        }
        transaction.commit();
    }
}

/*
 * Hosts four tab fragments in one container and builds the bottom bar of text tabs at runtime. A
 * fragment is created the first time its tab is picked and is then hidden and shown rather than
 * replaced, so each keeps its state. selectTab is the only path that changes the visible tab, and
 * it keeps the current index, the selected state of the bar views and each fragment's visibility
 * hint in step. The back key goes first to the visible fragment and only then to an exit
 * confirmation.
 */
package com.quavafen.stepaward.module.main;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.quavafen.stepaward.R;
import com.quavafen.stepaward.business.fragment.BaseFragment;
import com.quavafen.stepaward.module.fragment.ClassifyWrapperFragment;
import com.quavafen.stepaward.module.fragment.DrinkWrapperFragment;
import com.quavafen.stepaward.module.fragment.KsVideoFragment;
import com.quavafen.stepaward.module.main.dialog.AwardDialogListener;
import com.quavafen.stepaward.module.main.dialog.ExitConfirmDialog;
import com.quavafen.stepaward.module.mine.MineFragment;

/**
 * 首页: 上方是当前页, 下方是底部导航栏; 返回键先交给当前页, 再弹出退出确认
 */
public class MainActivity extends AppCompatActivity {

    /**
     * The order here must match the cases in newTab, because the same index picks both a tab's
     * title and its fragment.
     */
    private static final int[] TAB_TITLES = {R.string.tab_mine, R.string.tab_video, R.string.tab_drink, R.string.tab_classify};
    /** 我的页创建视图时停在隐藏的颜色上, 首页先打开小视频页 */
    private static final int FIRST_TAB = 1;

    /**
     * An entry stays null until its tab is first selected.
     */
    private final BaseFragment[] tabs = new BaseFragment[TAB_TITLES.length];
    private LinearLayout tabBar;
    /**
     * Starts at -1 so the first selectTab call has nothing to hide and is never skipped as a
     * reselection.
     */
    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tabBar = findViewById(R.id.main_tab_bar);
        for (int i = 0; i < TAB_TITLES.length; i++) {
            TextView tab = new TextView(this);
            tab.setText(TAB_TITLES[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextColor(getResources().getColorStateList(R.color.tab_text, getTheme()));
            // The loop variable is copied so each click lambda captures its own index.
            int index = i;
            tab.setOnClickListener(v -> selectTab(index));
            // Zero width with weight 1 splits the bar width equally among the tabs.
            tabBar.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        selectTab(FIRST_TAB);
    }

    private BaseFragment newTab(int index) {
        switch (index) {
            case 0:
                return new MineFragment();
            case 1:
                return new KsVideoFragment();
            case 2:
                return new DrinkWrapperFragment();
            // Any index other than 0 to 2, including 3, yields the classify page.
            default:
                return new ClassifyWrapperFragment();
        }
    }

    void selectTab(int index) {
        // Reselecting the visible tab does nothing, so its fragment is not re-added or told again
        // that it is visible.
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            transaction.hide(tabs[current]);
            // The outgoing fragment is told it is no longer visible before the new one is shown.
            tabs[current].setUserVisibleHint(false);
        }
        // First visit: the fragment is created and added. Later visits just show the hidden
        // instance.
        if (tabs[index] == null) {
            tabs[index] = newTab(index);
            transaction.add(R.id.main_container, tabs[index]);
        } else {
            transaction.show(tabs[index]);
        }
        current = index;
        // Only the bar child at the new index is selected, and that state drives the tab text
        // colour list.
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            tabBar.getChildAt(i).setSelected(i == index);
        }
        // commitNow runs the transaction synchronously, so the fragment is attached before it is
        // told on the next line that it is visible.
        transaction.commitNow();
        tabs[index].setUserVisibleHint(true);
    }

    @Override
    public void onBackPressed() {
        // A fragment returning true has handled the press, and no dialog is shown.
        if (current >= 0 && tabs[current].onBackPressed()) {
            return;
        }
        ExitConfirmDialog dialog = new ExitConfirmDialog(this);
        dialog.setDismissListener(new AwardDialogListener() {
            @Override
            public void onRewarded() {
            }

            @Override
            public void onDismiss(boolean canceled) {
                // 点击退出时关闭首页
                if (canceled) {
                    // Other dismissals leave the home screen open.
                    finish();
                }
            }
        });
        dialog.show();
    }
}

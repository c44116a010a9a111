package com.quavafen.stepaward.module.main;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.quavafen.stepaward.R;
import com.quavafen.stepaward.module.main.dialog.AwardDialogListener;
import com.quavafen.stepaward.module.main.dialog.ExitConfirmDialog;

/**
 * 首页: 上方是当前页, 下方是底部导航栏; 返回键先弹出退出确认
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    @Override
    public void onBackPressed() {
        ExitConfirmDialog dialog = new ExitConfirmDialog(this);
        dialog.setDismissListener(new AwardDialogListener() {
            @Override
            public void onRewarded() {
            }

            @Override
            public void onDismiss(boolean canceled) {
                // 点击退出时关闭首页
                if (canceled) {
                    finish();
                }
            }
        });
        dialog.show();
    }
}

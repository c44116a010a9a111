package com.quavafen.stepaward.module.main;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.quavafen.stepaward.R;

/**
 * 首页: 上方是当前页, 下方是底部导航栏
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}

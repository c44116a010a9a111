package com.gmiles.drinkcounter.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.quavafen.stepaward.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for the drink-counter module's page (outside code, not served): counts the cups of water
 * drunk today, and starts again from none the next day.
 */
public class DrinkFragment extends Fragment {

    private static final String PREFS_NAME = "drink_counter";
    private static final String KEY_DAY = "day";
    private static final String KEY_CUPS = "cups";

    private TextView cupsText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_drink, container, false);
        cupsText = view.findViewById(R.id.tv_drink_cups);
        view.findViewById(R.id.btn_drink).setOnClickListener(v -> {
            preferences().edit().putString(KEY_DAY, today()).putInt(KEY_CUPS, todayCups() + 1).apply();
            showCups();
        });
        showCups();
        return view;
    }

    private SharedPreferences preferences() {
        return requireContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    private int todayCups() {
        return today().equals(preferences().getString(KEY_DAY, "")) ? preferences().getInt(KEY_CUPS, 0) : 0;
    }

    private void showCups() {
        cupsText.setText(getString(R.string.drink_cups_today, todayCups()));
    }
}

package ru.ixvoto.buer;

import android.os.Bundle;

import androidx.appcompat.app.f_2;

public class MainActivity2 extends f_2 {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
    }
}

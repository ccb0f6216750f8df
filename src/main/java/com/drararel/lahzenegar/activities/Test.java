/*
 * Bare activity that only inflates the testetetetsts layout and holds no state or listeners.
 */
package com.drararel.lahzenegar.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.drararel.lahzenegar.R;

public class Test extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.testetetetsts);
    }
}

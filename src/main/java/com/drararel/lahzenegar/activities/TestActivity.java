package com.drararel.lahzenegar.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.dd.morphingbutton.MorphingButton;
import com.drararel.lahzenegar.R;

public class TestActivity extends Activity {

    /**
     * clickState starts at 1, so the first tap runs morphBack. After that, taps alternate between
     * the two branches.
     */
    private int clickState = 1;

    private int morphCount = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        final MorphingButton btnMorph2 = (MorphingButton) findViewById(R.id.btnMorph2);

        btnMorph2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleMorph(btnMorph2);
            }
        });

    }

    private void toggleMorph(MorphingButton btnMorph) {
        if (clickState == 0) {
            clickState++;
            morphTo(btnMorph, R.integer.mb_animation);
        } else if (clickState == 1) {
            clickState = 0;
            morphBack(btnMorph);
        }
    }

    /**
     * Uses the mb_width_200 and mb_height_56 dimensions with a text label.
     */
    private void morphTo(MorphingButton btnMorph, int morphDuration) {
        MorphingButton.Params circle = MorphingButton.Params.create()
                .duration(morphDuration)
                .cornerRadius(R.dimen.mb_corner_radius_2)
                .width(R.dimen.mb_width_200)
                .height(R.dimen.mb_height_56)
                .color(R.color.mb_blue)
                .colorPressed(R.color.mb_blue_dark)
                .text(getString(R.string.allow_replay));
        btnMorph.morph(circle);
    }

    /**
     * Passes mb_height_56 for three of the dimension arguments and uses an icon instead of text.
     */
    private void morphBack(MorphingButton btnMorph) {

        MorphingButton.Params circle = MorphingButton.Params.create()
                .duration(R.integer.mb_animation)
                .cornerRadius(R.dimen.mb_height_56)
                .width(R.dimen.mb_height_56)
                .height(R.dimen.mb_height_56)
                .color(R.color.green)
                .colorPressed(R.color.blue)
                .icon(R.drawable.ic_accept);
        btnMorph.morph(circle);



    }
}

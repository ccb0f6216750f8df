/*
 * Switches a MorphingButton between two shapes on each tap. clickState holds 0 or 1, and each tap
 * flips it and picks the target shape. The first tap, from 1, morphs the button to a small green
 * circle with an accept icon. The second tap, from 0, morphs it to a wide blue button with text,
 * and so on alternately.
 */
package com.drararel.lahzenegar.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.dd.morphingbutton.MorphingButton;
import com.drararel.lahzenegar.R;

public class TestActivity extends Activity {

    /**
     * Starts at 1, so the first tap takes the morphBack branch.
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

    /**
     * Trace: 1 → set to 0 and morphBack; 0 → set to 1 and morphTo. Any other value would make a
     * tap do nothing, but only 0 and 1 are ever assigned.
     */
    private void toggleMorph(MorphingButton btnMorph) {
        if (clickState == 0) {
            clickState++;
            morphTo(btnMorph, getResources().getInteger(R.integer.mb_animation));
        } else if (clickState == 1) {
            clickState = 0;
            morphBack(btnMorph);
        }
    }

    private void morphTo(MorphingButton btnMorph, int morphDuration) {
        // Builds a 200-by-56 button with a small corner radius, blue normal and pressed colors and
        // the replay text, animated over the given duration.
        MorphingButton.Params circle = MorphingButton.Params.create()
                .duration(morphDuration)
                .cornerRadius(getResources().getDimensionPixelSize(R.dimen.mb_corner_radius_2))
                .width(getResources().getDimensionPixelSize(R.dimen.mb_width_200))
                .height(getResources().getDimensionPixelSize(R.dimen.mb_height_56))
                .color(getResources().getColor(R.color.mb_blue))
                .colorPressed(getResources().getColor(R.color.mb_blue_dark))
                .text(getString(R.string.allow_replay));
        btnMorph.morph(circle);
    }

    private void morphBack(MorphingButton btnMorph) {

        // Width, height and corner radius all take the 56 size, so the result is a circle showing
        // the accept icon.
        MorphingButton.Params circle = MorphingButton.Params.create()
                .duration(getResources().getInteger(R.integer.mb_animation))
                .cornerRadius(getResources().getDimensionPixelSize(R.dimen.mb_height_56))
                .width(getResources().getDimensionPixelSize(R.dimen.mb_height_56))
                .height(getResources().getDimensionPixelSize(R.dimen.mb_height_56))
                .color(getResources().getColor(R.color.green))
                .colorPressed(getResources().getColor(R.color.blue))
                .icon(R.drawable.ic_accept);
        btnMorph.morph(circle);



    }
}

/*
 * Holds the image slider of one hero cover row, and has ButterKnife fill that field from the row
 * view when the holder is made.
 */
package com.drararel.lahzenegar.main.newtimeline.viewTypes.herocover;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drararel.lahzenegar.R;
import com.smarteist.autoimageslider.SliderLayout;

public class HeroCoverHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.imageSlider)
    SliderLayout imageSlider;

    public HeroCoverHolder(View itemView) {
        super(itemView);
        // Binding here, before any item binds into the holder, keeps imageSlider non-null for
        // later use.
        ButterKnife.bind(this, itemView);
    }

}

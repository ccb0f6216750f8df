// Stand-in for the AutoImageSlider library (com.smarteist.autoimageslider, not served by any
// registry): one page of a SliderLayout. It holds the page's image URL, title, description and
// click listener; subclasses build the page's view.
package com.smarteist.autoimageslider;

import android.content.Context;
import android.view.View;

public abstract class SliderView {

    protected final Context context;
    protected String imageUrl;
    protected String title;
    protected String description;
    protected OnSliderClickListener onSliderClickListener;

    protected SliderView(Context context) {
        this.context = context;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setOnSliderClickListener(OnSliderClickListener onSliderClickListener) {
        this.onSliderClickListener = onSliderClickListener;
    }

    public abstract View getView();

    public interface OnSliderClickListener {
        void onSliderClick(SliderView sliderView);
    }
}

// Stand-in for the AutoImageSlider library (com.smarteist.autoimageslider, not served by any
// registry): a page showing its image (loaded with Glide) with the title and description over
// its bottom edge; a tap calls the OnSliderClickListener.
package com.smarteist.autoimageslider;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * Builds a new page on each getView call: a centre-cropped image fills the frame, and a
 * translucent bottom strip holds the title and description. The strip is added only if at least
 * one of them is non-empty, and Glide loads the image only when a URL is set.
 */
public class DefaultSliderView extends SliderView {

    public DefaultSliderView(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        FrameLayout page = new FrameLayout(context);
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        page.addView(image, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setBackgroundColor(0x66000000);
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        texts.setPadding(padding, padding, padding, padding);
        addText(texts, title, 16);
        addText(texts, description, 13);
        if (texts.getChildCount() > 0) {
            page.addView(texts, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }

        final DefaultSliderView self = this;
        page.setOnClickListener(v -> {
            if (onSliderClickListener != null) {
                onSliderClickListener.onSliderClick(self);
            }
        });

        if (imageUrl != null) {
            Glide.with(context).load(imageUrl).into(image);
        }
        return page;
    }

    private void addText(LinearLayout parent, String text, float sizeSp) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(sizeSp);
        parent.addView(textView);
    }
}

// Stand-in for the AutoImageSlider library (com.smarteist.autoimageslider, not served by any
// registry): a FrameLayout holding a ViewPager of SliderView pages that moves to the next page
// every few seconds while it is attached, wrapping around after the last one.
package com.smarteist.autoimageslider;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a ViewPager whose adapter reads the shared sliderViews list, so each added SliderView
 * builds its page on demand. The nextPage runnable reposts itself every four seconds from attach
 * until detach, and advances only when there are two or more pages. The cycling flag stops
 * repeated attaches from posting it twice.
 */
public class SliderLayout extends FrameLayout {

    private static final long SCROLL_DELAY_MS = 4000;

    private final List<SliderView> sliderViews = new ArrayList<>();
    private ViewPager pager;
    private SliderAdapter adapter;
    private boolean cycling;

    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            int count = adapter.getCount();
            if (count > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % count, true);
            }
            postDelayed(this, SCROLL_DELAY_MS);
        }
    };

    public SliderLayout(Context context) {
        super(context);
        init(context);
    }

    public SliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SliderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        adapter = new SliderAdapter();
        pager.setAdapter(adapter);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void addSliderView(SliderView sliderView) {
        sliderViews.add(sliderView);
        adapter.notifyDataSetChanged();
    }

    public void clearSliderViews() {
        sliderViews.clear();
        adapter.notifyDataSetChanged();
        pager.setCurrentItem(0, false);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!cycling) {
            cycling = true;
            postDelayed(nextPage, SCROLL_DELAY_MS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(nextPage);
        cycling = false;
        super.onDetachedFromWindow();
    }

    private class SliderAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return sliderViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = sliderViews.get(position).getView();
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes every notifyDataSetChanged rebuild all pages, so
            // additions and clears show at once.
            return POSITION_NONE;
        }
    }
}

/*
 * Keeps its pages in a list that addPage inserts into, and hands them to the pager.
 * instantiateItem adds a page's view to the container and destroyItem removes it. Since the view
 * is its own page object, isViewFromObject compares identity, and getItemPosition reports a page's
 * current index, or POSITION_NONE once it is gone.
 */
package com.drararel.lahzenegar.player.chat;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages a fixed list of ready-made views; the view is the page object.
 */
public class ViewListPagerAdapter extends PagerAdapter {

    private List<View> pages = new ArrayList<>();

    public void addPage(View page, int position) {
        // Inserting shifts later pages up one index; position must lie between 0 and the current
        // size, else the list throws IndexOutOfBoundsException.
        pages.add(position, page);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = pages.get(position);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        int position = pages.indexOf(object);
        // After an insert at 0, a page that sat at 0 now reports 1, so the pager moves its view
        // instead of destroying it.
        return position == -1 ? POSITION_NONE : position;
    }
}

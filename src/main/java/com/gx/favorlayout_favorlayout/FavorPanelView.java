/*
 * Panel showing a horizontal row of cells over a colored background: cell 0 is the close button
 * and cell i shows drawable i-1. Touches are reported through one ItemTouchListener as the
 * drawable index, or -1 for close. setDrawables swaps the list and rebuilds the row. onMeasure
 * then sizes the background and item views from the measured height and the bottom inset.
 */
package com.gx.favorlayout_favorlayout;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

public class FavorPanelView extends FrameLayout {
    private final FrameLayout backgroundLayer;
    private final LinearLayout itemRow;
    private final Drawable closeDrawable;
    /**
     * Height at the top left uncovered by the background; scaled by 4/3, it is also subtracted
     * from item size.
     */
    private final int bottomInset;
    /**
     * Index 0 is the close view; the rest follow the drawable list offset by one.
     */
    private ImageView[] itemViews;
    private FrameLayout[] itemContainers;
    private int measuredHeight;
    private List<Drawable> drawables;
    FavorLayout.ItemTouchListener listener;

    /**
     * The background layer is added before the row, so the row draws on top of it.
     */
    public FavorPanelView(Context context, Drawable closeDrawable, List<Drawable> listDrawables, int panelInset, int panelColor) {
        super(context);

        this.drawables = listDrawables;
        this.bottomInset = panelInset;
        this.closeDrawable = closeDrawable;

        itemRow = new LinearLayout(getContext());
        itemRow.setOrientation(LinearLayout.HORIZONTAL);

        backgroundLayer = new FrameLayout(getContext());
        addView(backgroundLayer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.BOTTOM));

        addView(itemRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        ColorDrawable color = new ColorDrawable(panelColor);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            backgroundLayer.setBackground(color);
        } else {
            backgroundLayer.setBackgroundDrawable(color);
        }

        rebuildItems();
    }

    /**
     * Rebuilds one cell per drawable plus the close cell, clearing old cells first.
     */
    public void rebuildItems() {


        if (itemRow.getChildCount() > 0) {
            itemRow.removeAllViewsInLayout();
        }
        itemViews = new ImageView[drawables.size()+1];
        itemContainers = new FrameLayout[drawables.size()+1];

        for (int i = 0; i < itemViews.length; i++) {
            itemContainers[i] = new FrameLayout(getContext());
            itemViews[i] = new ImageView(getContext());
            itemViews[i].setScaleType(ImageView.ScaleType.FIT_CENTER);
            // j maps a cell to its drawable index: cell 1 shows drawable 0, and the tag stores j
            // for the touch handler to report.
            final int j=i-1;
            if (i!= getClosePosition()&&j < drawables.size() ) {
                itemViews[i].setImageDrawable(drawables.get(j));
                itemViews[i].setTag(j);
                itemViews[i].setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        Log.d("FavorPanelView", "click");
                        ViewGroup.LayoutParams lp = view.getLayoutParams();
                        // The listener fires on press, not release, and the view grows to 1.1
                        // while held; returning true keeps the rest of the gesture coming to this
                        // view.
                        switch (motionEvent.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                view.setScaleX(1.1f);
                                view.setScaleY(1.1f);
                                if (listener != null) {
                                    listener.onItemTouched(((Integer) view.getTag()).intValue());
                                }
                                break;
                            case MotionEvent.ACTION_UP:
                                view.setScaleX(1f);
                                view.setScaleY(1f);
                                break;
                        }

                        return true;
                    }
                });
            } else {

                // The close cell reports -1 through a click, not on press like the drawable cells.
                itemViews[i].setImageDrawable(closeDrawable);
                itemViews[i].setImageDrawable(closeDrawable);
                itemViews[i].setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onItemTouched(-1);
                        }
                    }
                });
            }

            itemContainers[i].addView(itemViews[i], new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
            // Every cell has the same weight 17, so the row splits its width evenly among them.
            itemRow.addView(itemContainers[i], new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 17));

        }
    }

    /**
     * Out-of-range positions, including -1, give a fully transparent drawable instead of throwing.
     */
    public Drawable getDrawableAt(int position) {
        return drawables.size() > position && position >= 0 ? drawables.get(position) : new ColorDrawable(0x00000000);
    }

    /**
     * Fixed at 0; rebuildItems puts the close view in that cell.
     */
    public int getClosePosition() {
        return 0;
    }
    public FavorLayout.ItemTouchListener getItemTouchListener(){
        return listener;

    }

    /**
     * Background height is the measured height minus bottomInset. Drawable cells get a square of
     * height minus 4/3 of the inset minus 20, and the close view 20 less. Example: height 200 and
     * inset 40 give 126 for items and 106 for close.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredHeight = getMeasuredHeight();
        ViewGroup.LayoutParams lp = backgroundLayer.getLayoutParams();
        lp.height = measuredHeight - bottomInset;
        backgroundLayer.setLayoutParams(lp);
        Log.d("height", String.valueOf(measuredHeight));
        for (int i = 1; i < itemViews.length; i++) {

            LayoutParams ilp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ilp.height = (int) ((float) measuredHeight - (float) bottomInset * 1.3333334F - 20);
            ilp.width = (int) ((float) measuredHeight - (float) bottomInset * 1.3333334F - 20);
            ilp.gravity = Gravity.CENTER;
            itemViews[i].setLayoutParams(ilp);
        }
        ViewGroup.LayoutParams ilp = itemViews[0].getLayoutParams();
        ilp.height = (int) ((float) measuredHeight - (float) bottomInset * 1.3333334F - 40);
        ilp.width = (int) ((float) measuredHeight - (float) bottomInset * 1.3333334F - 40);
        itemViews[0].setLayoutParams(ilp);


    }

    /**
     * Consumes every touch so presses on the panel do not fall through to views behind it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        return true;

    }

    /**
     * Rebuilds the cells, then asks for a new measure so the fresh item views get their sizes.
     */
    public void setDrawables(List<Drawable> drawables) {
        this.drawables = drawables;

        rebuildItems();
        requestLayout();
        invalidate();
    }

    public void setItemTouchListener(FavorLayout.ItemTouchListener listener) {
        this.listener = listener;
    }

}

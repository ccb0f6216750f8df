/*
 * Hosts a bottom-left open button and a sliding panel of selectable drawables, and launches
 * floating item animations into a separate layout given through setBoom, which has to be set
 * before any favor call. A panel touch or a public favor call goes through favorBatch or
 * favorDrawable. These pick a color from the identify string, update the praise total, and call
 * addItem or addItemWithDrawable. Those take a view from a pooled LinkedList, add it to the boom
 * layout, and start a combined scale and path animator whose end listener marks the view reusable.
 * startPoint and endPoint, set during measure and layout, are the two path origins.
 */
package com.gx.favorlayout_favorlayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.support.v7.content.res.AppCompatResources;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.drararel.lahzenegar.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

/**
 * Layout that shows floating favor animations and a panel to pick them.
 */
public class FavorLayout extends FrameLayout {
    /**
     * Number of random curve segments each item path is cut into; default 4.
     */
    private int segmentCount;
    private int buttonSize;
    private int buttonMarginLeft;
    private int buttonMarginBottom;
    private int panelHeight;
    private int panelOffset;
    private int panelColor;
    /**
     * Upper bound on pooled item views in items; also combined with this layout's child count to
     * gate adds.
     */
    private int maxCount;

    private FavorPanelView favorPanel;
    private ImageView openButton;

    private int itemSize;
    private int favorColor = Color.BLUE;
    /**
     * Path animation length in milliseconds, default 6000; the scale pop has its own fixed 500 ms.
     */
    private int duration;
    /**
     * Largest sideways offset, in pixels, of each path point from the origin x.
     */
    private int pathSpread;
    /**
     * Cap on how many items one batch jump may launch.
     */
    private int maxBurst;

    private boolean hideButton;
    private boolean enableAnimation;
    private boolean busy = false;
    private int interpolatorType;

    private Drawable openDrawable, closeDrawable;

    private Context context;
    private FrameLayout.LayoutParams itemLayoutParams;
    /**
     * Left and right origins for item paths; both always get the same y, near the bottom edge.
     */
    private PointF startPoint, endPoint;
    private Random random = new Random();
    private Interpolator interpolator;

    /**
     * Container the floating items are added to; it stays null until setBoom is called.
     */
    private FrameLayout boomLayout;

    /**
     * Outside listeners told of each panel item touch after that item has been launched.
     */
    final private List<ItemTouchListener> itemTouchListeners = new ArrayList<ItemTouchListener>();

    /**
     * Pool of item views, newest first; the tail holds the oldest, which is the only one checked
     * for reuse.
     */
    private LinkedList<FavorImageView> items = new LinkedList<>();
    /**
     * Last known praise total; batch calls launch items for the difference between a new total and
     * this value.
     */
    private int praiseCount;

    /**
     * Passed as the identify argument when a panel item is touched, so it decides the color of
     * those items.
     */
    private String identify="";

    public void setIdentify(String string){
       this.identify=string;
    }

    public String getIdentify(){
        return this.identify;
    }

    public FavorLayout(Context context) {
        this(context, null);
    }

    public FavorLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Order matters: attributes are read first because initViews and initLayoutParams use the
     * drawables, sizes and panel height they set.
     */
    public FavorLayout(Context context,
                       AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        readAttributes(attrs);
        initViews();
        initLayoutParams();
    }

    public void setBoom(FrameLayout boom) {
        boomLayout = boom;
    }


    /**
     * Same pooling as addItem but with a caller-supplied drawable. On each call it also sets the
     * origin y from the full display height minus 60 pixels, creating the points if measuring has
     * not run yet. Example: a display 1920 pixels high gives y 1860; endPoint.x is left as it was.
     */
    private void addItemWithDrawable(boolean mustHasFavor,Drawable drawable) {

        if (startPoint == null || endPoint == null) {
            startPoint = new PointF();
            endPoint = new PointF();
        }
        FavorImageView favorImageView = null;

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int x=(int)(itemSize/2f);
        int heigth = wm.getDefaultDisplay().getHeight();
        int y=heigth-60;
        startPoint.y = endPoint.y =y ;
        startPoint.x=x;

        // Below maxCount a fresh view is made; at the cap only the oldest view is checked, and if
        // it is still animating nothing is launched.
        if (items.size() < maxCount) {
            favorImageView = new FavorItemView(context);
        } else {
            FavorImageView last = items.getLast();
            if (last.isAnimEnded()) {
                favorImageView = items.removeLast();
                boomLayout.removeView(favorImageView);
            } else {
                //不再创建
                return;
            }
        }

        // Newest goes to the front so the tail stays the oldest launched view.
        items.addFirst(favorImageView);
        favorImageView.setImageDrawable(drawable);
        favorImageView.setAnimEnded(false);
        favorImageView.setColor(favorColor);

        boomLayout.addView(favorImageView, itemLayoutParams);
        Animator set = buildItemAnimator(favorImageView, mustHasFavor);
        // The end listener flags the view as ended, which is what lets a later add recycle it.
        set.addListener(new RemoveOnEndListener(favorImageView));
        set.start();
    }
    /**
     * Launches one item showing the panel drawable at position; an out-of-range position gives a
     * transparent drawable. The boolean is forwarded unchanged to buildItemAnimator, where true
     * starts the path at startPoint and false at endPoint.
     */
    private void addItem(int position,boolean mustHasFavor) {

        FavorImageView favorImageView;
        if (items.size() < maxCount) {
            favorImageView = new FavorItemView(context);
        } else {
            FavorImageView last = items.getLast();
            if (last.isAnimEnded()) {
                favorImageView = items.removeLast();
                boomLayout.removeView(favorImageView);
            } else {
                //不再创建
                return;
            }
        }
        // Newest goes to the front so the tail stays the oldest launched view.
        items.addFirst(favorImageView);
        favorImageView.setImageDrawable(getDrawableAt(position));
        favorImageView.setAnimEnded(false);
        favorImageView.setColor(favorColor);

        boomLayout.addView(favorImageView, itemLayoutParams);
        Animator set = buildItemAnimator(favorImageView, mustHasFavor);
        // Once both animations finish, the view is flagged as ended and becomes recyclable.
        set.addListener(new RemoveOnEndListener(favorImageView));
        set.start();
    }
    /**
     * should be called by main thread
     *
     * @param position        index of the drawable
     * @param increasedCounts increased counts
     * @param mustHasFavor    add a single item instead of a batch
     */
    public void favor(int position, final int increasedCounts, boolean mustHasFavor, String identify) {
        // Always passes animation true and leaves all counting to favorBatch.
        favorBatch(true, position, increasedCounts, mustHasFavor, identify);
    }

    public void setFavorJoin(Drawable drawables) {
        // Launches one item with the given drawable: mustHasFavor true makes it a single add, and
        // the non-null identify lets it animate and picks its color.
        favorDrawable(true, drawables, 0, true, "empty");
    }

    /**
     * should be called by main thread
     *
     * @param position        index of the drawable
     * @param increasedCounts increased counts
     * @param mustHasFavor    add a single item instead of a batch
     */
    public void favorBatch(boolean animation, int position, final int increasedCounts, boolean mustHasFavor, String identify) {
        // A null identify only syncs the stored total; nothing is launched and the current color
        // is kept.
        if (identify == null) {
            this.praiseCount = increasedCounts;
            return;
        }
        setFavorColor(identify);

        // Room left, counted from this layout's children rather than the pool; for example
        // maxCount 200 with two children gives 199.
        int canAddCount = maxCount + 1 - getChildCount();

        // Single add: the total grows by one whether or not a view could be launched.
        if (mustHasFavor) {
            synchronized (this) {
                praiseCount++;
                if (canAddCount > 0) {
                    addItem(position, animation);
                }
            }
        } else {
            synchronized (this) {
                // A jump larger than maxBurst shows maxBurst items. Any smaller jump shows
                // as many items as the jump. Example: praiseCount 5, maxBurst 10
                // and increasedCounts 30 give 10 items. A jump of zero or less runs no
                // loop, and each add may still return early when the pool is full.
                int num = (increasedCounts - praiseCount) > maxBurst ? maxBurst : (increasedCounts - praiseCount);

                for (int i = 1; i <= num; i++) {
                    addItem(position, animation);

                }
                // The total jumps to the new value even when fewer items were shown, so the next
                // batch counts only later growth.
                praiseCount = increasedCounts;
            }

        }
    }

    /*
  Same as favorBatch, but animates the given drawable.
  @param increasedCounts increased counts
  @param mustHasFavor add a single item instead of a batch
   */
    public void favorDrawable(boolean animation, Drawable drawable, final int increasedCounts, boolean mustHasFavor, String identify) {
        // A null identify only syncs the stored total and launches nothing.
        if (identify == null) {
            this.praiseCount = increasedCounts;
            return;
        }
        setFavorColor(identify);

        // Room left, counted from this layout's children; for example maxCount 200 with two
        // children gives 199.
        int canAddCount = maxCount + 1 - getChildCount();

        if (mustHasFavor) {
            synchronized (this) {
                praiseCount++;
                if (canAddCount > 0) {
                    addItemWithDrawable(animation, drawable);
                }
            }
        } else {
            synchronized (this) {
                // A jump above maxBurst gives maxBurst attempts, any other jump gives canAddCount
                // attempts. Example: jump 3, maxBurst 10 and canAddCount 199 give 199 attempts,
                // each stopping early when the pool is full and its oldest view is still running.
                int num = (increasedCounts - praiseCount) > maxBurst ? maxBurst : canAddCount;

                for (int i = 1; i <= num; i++) {
                    addItemWithDrawable(animation, drawable);

                }
                // As in favorBatch, the total is set to the new value regardless of how many items
                // were shown.
                praiseCount = increasedCounts;
            }

        }
    }

    /**
     * Builds the travel part: a path from the chosen origin and a 0-to-1 animator on the view's
     * value property, which ObjectAnimator drives through setValue. PathUpdateListener turns that
     * value into position and fade each frame.
     */
    private ValueAnimator buildPathAnimator(FavorImageView v, boolean anim) {
        Path path;
        PointF pointF;
        if (anim) {
            pointF = startPoint;
        } else {
            pointF = endPoint;
        }

        // endY is the origin's own y, so the path climbs from the origin height to y 0 in
        // segmentCount steps.
        path = FavorUtils.buildPath(pointF, segmentCount, (int) pointF.y, pathSpread);

        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(v, "value", 0f, 1f);
        objectAnimator.addUpdateListener(new PathUpdateListener(v, path));
        objectAnimator.setTarget(v);

        objectAnimator.setDuration(duration);
        return objectAnimator;
    }

    /**
     * A pop from 0.1 up to 1.4 and back to 1 on both axes over a fixed 500 ms, well inside the
     * default 6000 ms travel.
     */
    private AnimatorSet buildScaleAnimator(FavorImageView v) {
        ObjectAnimator x = ObjectAnimator.ofFloat(v, View.SCALE_X, 0.1f, 1.4f, 1f);
        ObjectAnimator y = ObjectAnimator.ofFloat(v, View.SCALE_Y, 0.1f, 1.4f, 1f);

        AnimatorSet set = new AnimatorSet();
        set.setDuration(500);
        set.setInterpolator(new LinearInterpolator());
        set.playTogether(x, y);

        set.setTarget(v);
        return set;
    }

    /**
     * Runs scale and travel at once; when an interpolator was chosen by attribute, the set applies
     * it to both children.
     */
    private Animator buildItemAnimator(FavorImageView v, boolean anim) {

        AnimatorSet scaleAnimator = buildScaleAnimator(v);

        ValueAnimator pathAnimator = buildPathAnimator(v, anim);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(scaleAnimator, pathAnimator);
        set.setInterpolator(interpolator);
        set.setTarget(v);
        return set;
    }

    private Drawable getDrawableAt(int position) {
        return favorPanel.getDrawableAt(position);

    }

    /**
     * The same string always hashes to the same palette entry; the color reaches each view only
     * through its setColor.
     */
    private void setFavorColor(String identify) {
        favorColor = FavorUtils.hashColor(identify);
    }


    /**
     * Points are created here if missing, then placed 60 pixels above the bottom. startPoint sits
     * half an item in from the left and endPoint three half-items in from the right. Example:
     * itemSize 50 and width 1080 give x 25 and 1005.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (startPoint == null || endPoint == null) {
            startPoint = new PointF();
            endPoint = new PointF();

        }
        int x=(int)(itemSize/2f);
        int y=getMeasuredHeight()-60;
        startPoint.y = endPoint.y =y ;
        startPoint.x=x;
        endPoint.x=getMeasuredWidth()-x*6/2;


    }

    /**
     * On a size change the y is recomputed with a 5 dp inset, replacing the 60 pixel inset set
     * during measure. It relies on onMeasure having created the points first.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            int x=(int)(itemSize/2f);
            int y=getMeasuredHeight()-FavorUtils.dpToPx(5,context);
            startPoint.y = endPoint.y =y ;
            startPoint.x=x;
            endPoint.x=getMeasuredWidth()-x*6/2;
        }

    }

    /**
     * One params object shared by all items: bottom-left, lifted above the panel height plus 5 dp.
     * This is only the base position until the path listener sets x and y.
     */
    private void initLayoutParams() {
        itemLayoutParams = new LayoutParams(itemSize, itemSize, Gravity.BOTTOM | Gravity.LEFT);
        itemLayoutParams.bottomMargin = panelHeight + FavorUtils.dpToPx(5, context);
        itemLayoutParams.leftMargin = FavorUtils.dpToPx(5, context);
    }

    /**
     * Reads by raw index into the styleable array, so each index must match the attribute order in
     * R.styleable.FavorLayout. Most dimensions are rounded by adding 0.5 before the cast; button
     * size and bottom margin are truncated instead.
     */
    private void readAttributes(AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.FavorLayout);

        duration = a.getInt(1, 6000);
        maxBurst = a.getInt(4, 10);
        maxCount = a.getInt(7, 200);
        segmentCount = a.getInt(8, 4);

        int open = a.getResourceId(9, 0);
        int close = a.getResourceId(0, 0);
        loadButtonDrawables(open, close);
        hideButton = a.getBoolean(2, false);
        // Both open and close drawable attributes are required; if either is missing, construction
        // fails here.
        if (openDrawable == null || closeDrawable == null) {
            throw new IllegalStateException("Need some drawable for open/close button!");
        }
        int spreadDimension = FavorUtils.dpToPx(30, context);
        pathSpread = (int) (a.getDimension(13, spreadDimension) + 0.5);
        int itemSizeDimension = FavorUtils.dpToPx(50, context);
        itemSize = (int) (a.getDimension(3, itemSizeDimension) + 0.5);

        int btnMarginDimension = FavorUtils.dpToPx(16, context);
        buttonMarginLeft = (int) (a.getDimension(6, btnMarginDimension) + 0.5);

        int offset = FavorUtils.dpToPx(40, context);
        panelOffset = (int) (a.getDimension(14, offset) + 0.5);

        int panelheight = FavorUtils.dpToPx(200, context);
        panelHeight = (int) (a.getDimension(12, panelheight) + 0.5);

        buttonSize = (int) a.getDimension(10, FavorUtils.dpToPx(200, context));
        buttonMarginBottom = (int) a.getDimension(5, FavorUtils.dpToPx(12, context));
        enableAnimation = a.getBoolean(16, true);
        panelColor = a.getColor(11, 40);
        interpolatorType = a.getInt(15, 0);

        // Types 0 to 3 select an interpolator; any other value leaves it null.
        switch (interpolatorType) {
            case 0:
                interpolator = new LinearInterpolator();
                break;
            case 1:
                interpolator = new AccelerateInterpolator();
                break;
            case 2:
                interpolator = new DecelerateInterpolator();
                break;
            case 3:
                interpolator = new AccelerateDecelerateInterpolator();
                break;
            default:
                break;
        }
        a.recycle();
    }

    private void initViews() {

        openButton = new ImageView(context);

        initExtra();
        initPanel();
    }

    private void initExtra() {

    }

    /**
     * Builds the open button and the panel. The panel starts pushed down by its own height, out of
     * view. The open button moves it up by that height and the close cell moves it back down, each
     * over 200 ms and relative to the current offset.
     */
    private void initPanel() {

        int panelPadding = FavorUtils.dpToPx(4, context);
        if (hideButton)
            openButton.setVisibility(GONE);

        openButton.setBackgroundResource(R.drawable.circle);
        openButton.setImageDrawable(openDrawable);
        openButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                favorPanel.animate().translationYBy(-panelHeight).setDuration(200).start();
            }
        });
        LayoutParams openButtonParams = new LayoutParams(buttonSize, buttonSize, Gravity.LEFT | Gravity.BOTTOM);
        openButtonParams.leftMargin = buttonMarginLeft;
        openButtonParams.bottomMargin = buttonMarginBottom;

        openButton.setPadding(panelPadding, panelPadding, panelPadding, panelPadding);
        addView(openButton, openButtonParams);

        // The panel starts with an empty drawable list, so only the close cell exists until
        // setDrawables is called.
        favorPanel = new FavorPanelView(context, closeDrawable, new ArrayList<Drawable>(), panelOffset, panelColor);
        LayoutParams panelParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, panelHeight, Gravity.BOTTOM);
        favorPanel.setLayoutParams(panelParams);
        favorPanel.setItemTouchListener(new ItemTouchListener() {
            @Override
            public void onItemTouched(int position) {
                // -1 is what the panel reports for its close cell.
                if (position == -1) {
                    favorPanel.animate().translationYBy(panelHeight).setDuration(200).start();
                } else {
                    // A chosen item launches one item (increasedCounts 0, mustHasFavor true) with
                    // this layout's identify; outside listeners are told afterwards.
                    favorBatch(true, position, 0, true, identify);

                    for (ItemTouchListener ivt : itemTouchListeners) {
                        if (ivt != null) {
                            ivt.onItemTouched(position);
                        }
                    }
                }

            }
        });
        // The panel sits in a wrapper of the same height, so with default child clipping its
        // translated-away part is not drawn.
        FrameLayout panelBackground = new FrameLayout(context);
        panelBackground.setLayoutParams(panelParams);
        favorPanel.setTranslationY(panelHeight);
        panelBackground.addView(favorPanel);

        addView(panelBackground);
    }

    /**
     * Replaces the panel's choices; index i in this list becomes position i in favor calls.
     */
    public void setDrawables(List<Drawable> drawables) {
        this.favorPanel.setDrawables(drawables);

    }

    /**
     * Loads both only when both ids are non-zero, so one missing id leaves both null.
     */
    private void loadButtonDrawables(int open, int close) {
        if (open != 0 && close != 0) {
            this.openDrawable = AppCompatResources.getDrawable(getContext(), open);
            this.closeDrawable = AppCompatResources.getDrawable(getContext(), close);
        }
    }

    /**
     * Sets the starting total, so a later batch call shows only growth past it.
     */
    public void setDefaultPraiseCount(int count) {
        praiseCount = count;
    }

    public interface ItemTouchListener {
        void onItemTouched(int position);
    }

    /**
     * Marks the item ended once its whole animator set finishes; addItem checks this flag before
     * recycling.
     */
    private class RemoveOnEndListener extends AnimatorListenerAdapter {

        private FavorImageView item;

        public RemoveOnEndListener(FavorImageView item) {
            this.item = item;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            removeView(item);
            item.setAnimEnded(true);
        }
    }

    /**
     * Each frame, the progress value times startPoint.y gives a distance along the path, which
     * PathMeasure clamps to the path length. Example: y 1860 at value 0.5 puts the item 930 pixels
     * along the path. Alpha falls linearly from 1 to 0 over the same progress.
     */
    class PathUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        FavorImageView item;
        PathMeasure pathMeasure;

        public PathUpdateListener(FavorImageView item, Path path) {
            this.item = item;
            pathMeasure = new PathMeasure();
            // The path is measured open, from the origin to its last point.
            pathMeasure.setPath(path, false);

        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            float[] point = new float[2];
            pathMeasure.getPosTan(startPoint.y * item.getValue(), point, null);

            item.setX(point[0]);
            item.setY(point[1]);

            float alpha = 1f - item.getValue();
            item.setAlpha(alpha);
        }
    }

}

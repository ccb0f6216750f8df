/*
 * Timeline row that shows a sliding set of hero covers fetched from a URL. Each bind first sets
 * the slider's height to half the screen width. If nothing is cached yet, it requests the list in
 * the background and fills the slider on the main thread when the list arrives; otherwise it
 * rebuilds the slider from the cached list. The optional finish-load listener hears onFirstLoad
 * when covers come back and onSecondLoad when none do. The slider listener receives the cover
 * behind each tapped slide.
 */
package com.drararel.lahzenegar.main.newtimeline.viewTypes.herocover;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.drararel.lahzenegar.R;
import com.drararel.lahzenegar.events.EventsApi;
import com.drararel.lahzenegar.main.newtimeline.TimelineFragment;
import com.drararel.lahzenegar.util.AppHelper;
import com.drararel.lahzenegar.webservice.ApiClient;
import com.drararel.lahzenegar.webservice.models.HeroCover;
import com.drararel.player.util.LogUtils;
import com.smarteist.autoimageslider.DefaultSliderView;

import ir.coderz.ghostadapter.BindItem;
import ir.coderz.ghostadapter.Binder;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@BindItem(layout = R.layout.hero_cover_item,
        holder = HeroCoverHolder.class)
public class HeroCoverItem {

    private final String TAG = this.getClass().getSimpleName();
    private final Context context;
    /**
     * Stays null until a response sets it; while it is non-null, getData rebuilds the slider from
     * it and makes no new request.
     */
    private List<HeroCover> heroCovers;
    private String url;
    private OnSliderItemListener sliderItemListener;
    private TimelineFragment.FinishLoadListener finishLoadListener;

    private HeroCoverItem(Builder builder) {
        context = builder.context;
        heroCovers = builder.heroCovers;
        url = builder.url;
        setSliderItemListener(builder.sliderItemListener);
        finishLoadListener = builder.finishLoadListener;
    }

    /**
     * Clearing first stops a recycled holder from collecting slides from earlier binds; the
     * API-level branch only chooses between forEach (API 24+) and a plain loop, and both give the
     * same result.
     */
    private void bindItem(HeroCoverHolder holder) {
        holder.imageSlider.clearSliderViews();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            heroCovers.forEach(heroCover ->  initSlider(holder, heroCover));
        } else {
            for (HeroCover heroCover : heroCovers) {
                initSlider(holder, heroCover);
            } // for-loop
        } // else
    } // bindItem

    /**
     * Adds one slide carrying the cover's image URL, title and description; the click handler
     * reads sliderItemListener when the slide is tapped, so a listener set after binding still
     * receives taps.
     */
    private void initSlider(HeroCoverHolder holder, HeroCover heroCover) {
        DefaultSliderView defaultSliderView = new DefaultSliderView(context);

        defaultSliderView.setImageUrl(heroCover.getImage());
        defaultSliderView.setTitle(heroCover.getTitle());
        defaultSliderView.setDescription(heroCover.getDescription());

        defaultSliderView.setOnSliderClickListener(baseSliderView -> {
            if (sliderItemListener != null)
                sliderItemListener.onSliderItem(heroCover);
        });

        holder.imageSlider.addSliderView(defaultSliderView);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * The adapter calls this on each bind; any exception thrown synchronously by getData is
     * printed and swallowed, while failures of the async request are handled in its own error
     * callback.
     */
    @Binder
    public void bind(HeroCoverHolder holder) {
        try {
            getData(holder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes one of three paths: fetch when a URL is set and nothing is cached, rebuild from the
     * cache when covers exist, otherwise report onSecondLoad.
     */
    public void getData(HeroCoverHolder holder) {
        // Integer division gives a 2:1 frame, so a screen width of 1080 gives a height of 540, and
        // 1081 also gives 540.
        int pictureHeight = AppHelper.getScreenWidth(context) / 2;

        ViewGroup.LayoutParams layoutParams = holder.imageSlider.getLayoutParams();
        layoutParams.height = pictureHeight;
        holder.imageSlider.setLayoutParams(layoutParams);
        holder.imageSlider.invalidate();
        // The request is subscribed on a new thread and observed on the main thread, so the
        // callbacks can touch the slider views.
        if (!TextUtils.isEmpty(url) && heroCovers == null) {
            ApiClient.createRxService(EventsApi.class)
                    .getHeroCovers(url)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(heroCoverResponse -> {
                        // If this list is non-null, the next bind of this item takes the rebuild
                        // branch and does not fetch again.
                        heroCovers = heroCoverResponse.getData();
                        // A null or empty list counts as a failed load, so the slider is left as
                        // it is and onSecondLoad is reported.
                        if (heroCovers != null && heroCovers.size() > 0) {

                            if (finishLoadListener != null)
                                finishLoadListener.onFirstLoad();

                            bindItem(holder);
                        } else {
                            if (finishLoadListener != null)
                                finishLoadListener.onSecondLoad();
                        }
                    }, throwable -> {
                        // Request failures are logged and reported the same way as an empty
                        // result.
                        LogUtils.logMessage(TAG, "", throwable);
                        if (finishLoadListener != null)
                            finishLoadListener.onSecondLoad();
                    });
        } else if (heroCovers != null) {
            // Covers are already cached, so the slider is rebuilt without a request.
            bindItem(holder);
        } else if (finishLoadListener != null)
            finishLoadListener.onSecondLoad();
    }

    /**
     * A request already in flight reads this field when it completes, so it reports to whichever
     * listener was set last.
     */
    public void setFinishLoadListener(TimelineFragment.FinishLoadListener listener) {
        this.finishLoadListener = listener;
    }

    public void setSliderItemListener(OnSliderItemListener sliderItemListener) {
        this.sliderItemListener = sliderItemListener;
    }

    /**
     * Collects construction values; it has setters only for context, url and the slider listener,
     * so the finish-load listener is set after building through setFinishLoadListener.
     */
    public static final class Builder {
        private Context context;
        private List<HeroCover> heroCovers;
        private String url;
        private OnSliderItemListener sliderItemListener;
        private TimelineFragment.FinishLoadListener finishLoadListener;

        private Builder() {
        }


        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setSliderItemListener(OnSliderItemListener val) {
            sliderItemListener = val;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public HeroCoverItem build() {
            return new HeroCoverItem(this);
        }
    }

    /**
     * Receives the HeroCover behind a tapped slide.
     */
    public interface OnSliderItemListener {
        void onSliderItem(HeroCover heroCover);
    }

}

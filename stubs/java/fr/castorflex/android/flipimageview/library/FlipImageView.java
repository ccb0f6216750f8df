// Stand-in for the FlipImageView library (fr.castorflex.android.flipimageview, not served by any
// registry): an ImageView that, on click, turns over around its vertical axis and shows its other
// drawable. The front drawable is android:src; the back one is the layout attribute named
// "flipDrawable" (if the layout gives none, both sides show the same drawable).
package fr.castorflex.android.flipimageview.library;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;

public class FlipImageView extends ImageView implements View.OnClickListener {

    public interface OnFlipListener {
        void onClick(FlipImageView view);

        void onFlipStart(FlipImageView view);

        void onFlipEnd(FlipImageView view);
    }

    private static final int DURATION = 500;

    private Drawable drawable;
    private Drawable flippedDrawable;
    private boolean flipped;
    private Interpolator interpolator = new DecelerateInterpolator();
    private OnFlipListener listener;

    public FlipImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        drawable = getDrawable();
        flippedDrawable = drawable;
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("flipDrawable".equals(attrs.getAttributeName(i))) {
                int id = attrs.getAttributeResourceValue(i, 0);
                if (id != 0) {
                    flippedDrawable = context.getResources().getDrawable(id, context.getTheme());
                }
            }
        }
        setOnClickListener(this);
    }

    public void setOnFlipListener(OnFlipListener listener) {
        this.listener = listener;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    @Override
    public void onClick(View v) {
        toggleFlip();
        if (listener != null) {
            listener.onClick(this);
        }
    }

    private void toggleFlip() {
        flipped = !flipped;
        if (listener != null) {
            listener.onFlipStart(this);
        }
        animate().cancel();
        // First half turns the view edge-on, then the other side is shown and turned back to face.
        animate().rotationY(90).setDuration(DURATION / 2).setInterpolator(interpolator)
                .withEndAction(() -> {
                    setImageDrawable(flipped ? flippedDrawable : drawable);
                    setRotationY(-90);
                    animate().rotationY(0).setDuration(DURATION / 2).setInterpolator(interpolator)
                            .withEndAction(() -> {
                                if (listener != null) {
                                    listener.onFlipEnd(this);
                                }
                            });
                });
    }
}

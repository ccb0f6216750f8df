/*
 * Fragment showing a message, an action button, an optional icon and a blurred background image.
 * Content comes in through setContent and setClickAction and is held in fields. onViewCreated
 * copies those fields into the views, so content set afterwards is not shown. The exception is
 * button text passed through setButtonText, which also updates a button that already exists.
 */
package com.drararel.lahzenegar.player.upcoming;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.Glide;
import com.drararel.lahzenegar.R;

import rx.functions.Action0;

public class UpcomingFragment extends Fragment {
    private Button actionButton;
    private TextView messageView;
    private ImageView iconView;
    private ImageView blurView;
    private Action0 clickAction;
    private String message;
    private String buttonText;
    private String imageUrl;
    private int iconResId;

    private void initViews(View view) {
        blurView = (ImageView) view.findViewById(R.id.ivBlur);
        // The message and icon ids are resolved through the player module's R class, and the other
        // two through the app's.
        messageView = (TextView) view.findViewById(com.drararel.lahzenegar.player.R.id.message);
        actionButton = (Button) view.findViewById(R.id.btn);
        iconView = (ImageView) view.findViewById(com.drararel.lahzenegar.player.R.id.icon);

    }
    /**
     * Clicks are routed through here so that the action can be set or replaced at any time. A null
     * action makes a click do nothing.
     */
    private void onButtonClick(View view) {
        if (clickAction != null) {
            clickAction.call();
        }
    }
    /**
     * Stored so that onViewCreated applies it, and also applied at once when the button already
     * exists.
     */
    public void setButtonText(String text) {
        buttonText = text;
        if (actionButton != null) {
            actionButton.setText(text);
        }
    }
    /**
     * Only stores the values. It must be called before onViewCreated for them to appear, and an
     * icon of 0 means no icon.
     */
    public void setContent(String message, String imageUrl, String buttonText, int icon) {
        this.message = message;
        this.imageUrl = imageUrl;
        this.buttonText = buttonText;
        this.iconResId = icon;
    }

    public void setClickAction(Action0 action) {
        clickAction = action;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.upcoming_fragment, container, false);
        initViews(view);
        return view;

    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A non-empty URL is loaded without animation, blurred through BlurTransformation using
        // Glide's bitmap pool, with black shown until the image arrives. A null or empty URL gives
        // a plain black background.
        if (imageUrl != null && !imageUrl.isEmpty()) {
            Glide.with(this)
                    .load(imageUrl)
                    .dontTransform()
                    .dontAnimate()
                    .bitmapTransform(new Transformation[] { new jp.wasabeef.glide.transformations.BlurTransformation(getContext(), Glide.get(getContext()).getBitmapPool()) })
                    .placeholder(new ColorDrawable(Color.BLACK))
                    .into(blurView);
        } else {
            blurView.setImageDrawable(new ColorDrawable(Color.BLACK));
        }

        messageView.setText(message);
        actionButton.setOnClickListener(this::onButtonClick);
        actionButton.setText(buttonText);
        // Zero is treated as no icon, which leaves the layout's own image in place.
        if (iconResId != 0) {
            iconView.setImageResource(iconResId);
        }
    }
}

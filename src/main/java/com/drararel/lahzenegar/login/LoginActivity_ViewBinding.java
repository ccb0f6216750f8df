/*
 * Connects LoginActivity's bound fields to views found in the given source view, and wires clicks
 * on sign_in_button to signInGoogle. Each lookup is required, so a layout missing one of these ids
 * makes construction throw instead of leaving a field null. unbind reverses this once: it clears
 * the fields and the click listener, and a second call throws.
 */
package com.drararel.lahzenegar.login;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drararel.lahzenegar.R;
import com.pnikosis.materialishprogress.ProgressWheel;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;
    private View signInButtonView;

    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType also checks the view's type. The string names the field in the
        // error message.
        target.mSendButton = Utils.findRequiredViewAsType(source, R.id.sendButton, "field 'mSendButton'", LinearLayout.class);
        target.topLoginBtn = Utils.findRequiredViewAsType(source, R.id.top_login_btn, "field 'topLoginBtn'", LinearLayout.class);
        target.mMobileNumberEditText = Utils.findRequiredViewAsType(source, R.id.mobileNumberEditText, "field 'mMobileNumberEditText'", EditText.class);
        target.mProgressWheel = Utils.findRequiredViewAsType(source, R.id.progressWheel, "field 'mProgressWheel'", ProgressWheel.class);
        view = Utils.findRequiredView(source, R.id.sign_in_button, "method 'signInGoogle'");
        signInButtonView = view;
        // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
        // thread, so a quick double tap does not start two sign-in flows.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.signInGoogle();
            }
        });
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // target doubles as the bound flag: null means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSendButton = null;
        target.topLoginBtn = null;
        target.mMobileNumberEditText = null;
        target.mProgressWheel = null;

        // Removing the listener drops the anonymous listener's reference to the activity.
        signInButtonView.setOnClickListener(null);
        signInButtonView = null;
    }
}

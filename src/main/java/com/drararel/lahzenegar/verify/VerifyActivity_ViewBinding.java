/*
 * Assigns VerifyActivity's six bound view fields by looking each one up by id in the source view;
 * unbind clears them again.
 */
package com.drararel.lahzenegar.verify;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.drararel.lahzenegar.R;
import com.pnikosis.materialishprogress.ProgressWheel;

public class VerifyActivity_ViewBinding implements Unbinder {
    private VerifyActivity target;

    public VerifyActivity_ViewBinding(VerifyActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has another type, and
        // the quoted field name labels that error.
        target.mEnterButton = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.enterButton, "field 'mEnterButton'", TextView.class);
        target.mVerifyCodeEditText = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.verifyCodeEditText, "field 'mVerifyCodeEditText'", EditText.class);
        target.mVerifyMessageTextView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.verifyMessageTextView, "field 'mVerifyMessageTextView'", TextView.class);
        target.mProgressWheel = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.progressWheel, "field 'mProgressWheel'", ProgressWheel.class);
        target.mBackButton = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.backButton, "field 'mBackButton'", LinearLayout.class);
        target.resend = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.resend, "field 'resend'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is cleared before the fields, so a second unbind sees null and does nothing.
        VerifyActivity target = this.target;
        this.target = null;
        if (target != null) {
            target.mEnterButton = null;
            target.mVerifyCodeEditText = null;
            target.mVerifyMessageTextView = null;
            target.mProgressWheel = null;
            target.mBackButton = null;
            target.resend = null;
        }
    }
}

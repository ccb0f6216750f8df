/*
 * Looks up RegisterActivity's three bound views in the given root and later releases them.
 * findRequiredViewAsType fails when an id is missing or has the wrong type. unbind nulls the
 * fields and the stored target, so a second call throws IllegalStateException.
 */
package com.drararel.lahzenegar.register;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drararel.lahzenegar.R;
import com.pnikosis.materialishprogress.ProgressWheel;

public class RegisterActivity_ViewBinding implements Unbinder {
    private RegisterActivity target;

    public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
        this.target = target;

        target.mDoneButton = Utils.findRequiredViewAsType(source, R.id.doneButton, "field 'mDoneButton'", LinearLayout.class);
        target.topRegisterBtn = Utils.findRequiredViewAsType(source, R.id.top_register_btn, "field 'topRegisterBtn'", LinearLayout.class);
        target.mProgressWheel = Utils.findRequiredViewAsType(source, R.id.progressWheel, "field 'mProgressWheel'", ProgressWheel.class);
    }

    @Override
    public void unbind() {
        RegisterActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDoneButton = null;
        target.topRegisterBtn = null;
        target.mProgressWheel = null;
    }
}

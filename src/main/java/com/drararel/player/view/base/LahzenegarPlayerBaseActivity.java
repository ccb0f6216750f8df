/*
 * Base activity for the MVP screens. It builds each screen in onCreate by calling the subclass
 * hooks in a fixed order, asks its presenter to cancel its service on every pause, and shows
 * errors and messages as toasts that are also written to the log under TAG.
 */
package com.drararel.player.view.base;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.drararel.player.model.ErrorModel;
import com.drararel.player.util.LogUtils;
import com.drararel.player.util.StringUtils;

/**
 * Base activity for every activity with MVP pattern.
 *
 * @param <P> is a IPresenterContract of view.
 */
public abstract class LahzenegarPlayerBaseActivity<P extends IBaseContract.IPresenter> extends
        AppCompatActivity implements
        IBaseContract.IView<P> {

    /**
     * Taken from the runtime class, so log lines carry the concrete subclass's name rather than
     * this base class's name.
     */
    public final String TAG = getClass().getSimpleName();

    //-------------------------------------------------------
    //----------------------- ABSTRACT ----------------------
    //-------------------------------------------------------

    @LayoutRes
    public abstract int getContentView();

    public abstract void initView();

    public abstract void initDependencies();

    public abstract void initPlayerControllerView();

    //-------------------------------------------------------
    //------------------------- LIFE ------------------------
    //-------------------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before initView so that the views it looks up already exist. The three
        // hooks then run once per creation, in this order.
        setContentView(getContentView());
        initView();
        initDependencies();
        initPlayerControllerView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // getPresenterContract must return a non-null presenter by the first pause, or this call
        // throws a NullPointerException.
        getPresenterContract().cancelService();
    }

    //-------------------------------------------------------
    //----------------------- COMMANDS ----------------------
    //-------------------------------------------------------

    @Override
    @SuppressLint("DefaultLocale")
    public void handleError(ErrorModel errorModel) {
        if (errorModel != null) {
            // A null model is ignored. For example, code 404 with message "Not found" gives
            // "{404}: Not found", shown as a long toast and logged.
            String error = String.format("{%d}: %s", errorModel.getErrorCode(), errorModel.getErrorMessage());
            Toast.makeText(LahzenegarPlayerBaseActivity.this, error, Toast.LENGTH_LONG).show();
            logMessage(error);
        }
    }

    @Override
    public void showMessage(String message) {
        // Messages that StringUtils reports as empty show nothing and are not logged. Other
        // messages get a short toast plus a log line.
        if (!StringUtils.isStringEmpty(message)) {
            Toast.makeText(LahzenegarPlayerBaseActivity.this, message, Toast.LENGTH_SHORT).show();
            logMessage(message);
        }
    }

    @Override
    public void logMessage(String message) {
        LogUtils.logMessage(TAG, message);
    }

}

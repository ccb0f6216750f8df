/*
 * Sits between VerifyActivity and VerifyModelImpl. Verification goes through the model, whose
 * listener callbacks this class turns into VerifyView calls. Resend calls MobileNumberService
 * itself and keeps the Subscription so detach can cancel it. After detach the view is null; the
 * listener methods check for that, but the resend handlers rely on the unsubscribe instead.
 */
package com.drararel.lahzenegar.verify;

import android.util.Log;

import okhttp3.ResponseBody;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.drararel.lahzenegar.activities.base.BaseActivity;
import com.drararel.lahzenegar.login.MobileNumberService;
import com.drararel.lahzenegar.util.AppHelper;
import com.drararel.lahzenegar.webservice.ApiClient;
import com.drararel.lahzenegar.webservice.models.LoginV3;
import com.drararel.lahzenegar.webservice.models.tmp.ErrorResponse;

import java.io.IOException;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

class VerifyPresenterImpl implements VerifyModel.VerifyModelListener, VerifyPresenter {

    private VerifyView view;
    private VerifyModel model;
    private BaseActivity context;
    private Subscription resendSubscription;

    VerifyPresenterImpl(VerifyView view, BaseActivity context) {

        this.context = context;
        this.view = view;
        this.model = new VerifyModelImpl();
    }

    @Override
    public void onNoInternet() {

        // Null view means the activity has detached, so late results are dropped.
        if (view != null) {
            view.showNoInternet();
            view.hideLoading();
        }
    }

    @Override
    public void onError(String errorMessage) {

        if (view != null) {
            view.showError(errorMessage);
            view.hideLoading();
        }
    }

    @Override
    public void verifyCode(String mobileNumber, String code) {

        if (view != null) {
            view.showLoading();
        }
        // Passes this presenter as the listener, so the outcome returns through onNoInternet,
        // onError or onVerifyResult.
        model.verify(mobileNumber, code, this, context);
    }

    @Override
    public void onVerifyResult(boolean isNewContact) {

        if (view != null) {
            view.hideLoading();
            if (isNewContact) {
                view.goToRegister();
            } else {
                // A returning user is marked logged in before the main screen opens; new contacts
                // skip this and go to registration.
                AppHelper.saveBoolean("user_logged_in", true);
                view.goToMain();
            }
        }
    }

    @Override
    public void detach() {
        // The resend request is unsubscribed and the view, context and model references are cleared.
        if (resendSubscription != null) {
            // Unsubscribing keeps onResendSuccess and onResendError from running, since they use
            // the view without a null check.
            resendSubscription.unsubscribe();
        }
        view = null;
        context = null;
        model = null;
    }

    @Override
    public void resendCode(String mobile) {
        // No null check, so this must not be called after detach.
        view.showLoading();
        resendSubscription = ApiClient.createRxService(MobileNumberService.class).updateMobileNumber(mobile).
                subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        verifyResponse -> onResendSuccess(verifyResponse),
                        err -> onResendError(err));
    }

    private void onResendSuccess(LoginV3 response) {
        view.hideLoading();
        // The response carries the new resend deadline that onCodeSent turns into a countdown.
        view.onCodeSent(response);
    }

    private void onResendError(Throwable err) {
        view.hideLoading();
        view.onSendFailed();
        Log.d("", err.toString());
        if (err instanceof HttpException) {
            HttpException httpException = (HttpException) err;
            // Same 401 handling as the model: user data cleared and the process ended.
            if (httpException.code() == 401) {
                AppHelper.clearUserData();
                System.exit(0);
            }
            ResponseBody responseBody = httpException.response().errorBody();
            TypeAdapter<ErrorResponse> errorAdapter = new Gson().getAdapter(ErrorResponse.class);
            try {
                ErrorResponse error = errorAdapter.fromJson(responseBody.string());
                String message = error.getMeta().getMessage();
                // The server message is shown only when present, and errors that are not HTTP
                // errors are logged only.
                if (message != null) {
                    view.showError(message);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}

/*
 * Collects a username and submits it through the presenter, using the credentials from the
 * launching intent: a mobile number with a PIN code, or otherwise an email with a hash. The
 * presenter drives the screen back through the RegisterView methods. During a request the progress
 * wheel shows and the done button is disabled; errors appear in a snackbar, and success leads to
 * navigateToMain. Navigation opens the main screen and finishes this one, and it may also post the
 * Firebase push token. onDestroy detaches the view from the presenter.
 */
package com.drararel.lahzenegar.register;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.iid.FirebaseInstanceId;
import com.drararel.lahzenegar.R;
import com.drararel.lahzenegar.activities.base.BaseActivity;
import com.drararel.lahzenegar.main.MainActivity;
import com.drararel.lahzenegar.util.AppHelper;
import com.drararel.lahzenegar.webservice.ApiClient;
import com.pnikosis.materialishprogress.ProgressWheel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterActivity extends BaseActivity implements RegisterView {

    @BindView(R.id.doneButton) LinearLayout mDoneButton;
    @BindView(R.id.top_register_btn) LinearLayout topRegisterBtn;
    @BindView(R.id.progressWheel) ProgressWheel mProgressWheel;
    /**
     * Filled from intent extras in onCreate. A non-null mobileNumber selects the mobile path in
     * submitRegistration, and in that case email and hash stay null.
     */
    private String mobileNumber;
    private String pinCode;
    private RegisterPresenter presenter;
    private String email;
    private String hash;

    private void startActivityWithTransition(Intent intent, int anim1, int anim2) {
        startActivity(intent);
        overridePendingTransition(anim1, anim2);
    }

    /**
     * Uses the window token of whichever view currently has focus, and does nothing when no view
     * has focus.
     */
    private void hideKeyboard(View v) {
        if (getCurrentFocus() != null) {
            AppHelper.hideKeyboard(getCurrentFocus().getWindowToken());
        }
    }

    /**
     * Reads the username text at click time and picks the path by mobileNumber alone, so with no
     * mobile_number extra the email path runs even if email and hash are null.
     */
    private void submitRegistration(EditText et, View v) {
        if (mobileNumber != null) {
            presenter.registerWithMobile(mobileNumber, pinCode, et.getText()
                    .toString());
        } else {
            presenter.registerWithEmail(email, hash, et.getText()
                    .toString());
        }
    }

    private static void onTopRegisterClick(View view) {
        // Intentionally left empty.
    }

    /**
     * Uploads the current Firebase token and returns silently without network. Both outcomes are
     * only logged, so the result never reaches the view or stored state.
     */
    private void sendPushTokenToServer() {
        if (!AppHelper.isNetworkAvailable()) {
            return;
        }

        final String token = FirebaseInstanceId.getInstance()
                .getToken();

        ApiClient.createRxService(RegisterService.class)
                .registerPushToken(token)
                .enqueue(new Callback<RegisterResponse>() {
                    @Override
                    public void onFailure(Call<RegisterResponse> call, Throwable t) {
                        Log.d("MyFirebaseIIDRegister", "Register NotificationModelHH FAILED");
                    }

                    @Override
                    public void onResponse(Call<RegisterResponse> call, Response<RegisterResponse> response) {
                        // Counts as registered only when the HTTP call succeeded and the body's
                        // meta code is 200; any other response logs nothing.
                        if (response.isSuccessful() && response.body()
                                .getMeta()
                                .getCode() == 200) {
                            Log.d("MyFirebaseIIDRegister", "Push token registered");
                        }
                    }
                });
    }

    /**
     * Disabling the done button stops a second tap from starting a parallel registration while one
     * is running; hideLoading reverses all three changes.
     */
    @Override public void showLoading() {
        mProgressWheel.setVisibility(View.VISIBLE);
        mDoneButton.setEnabled(false);
        topRegisterBtn.setVisibility(View.VISIBLE);
    }

    @Override public void showError(String errorMessage) {
        AppHelper.showSnackbar(this, errorMessage, null, -1);
    }

    @Override public void hideLoading() {
        mProgressWheel.setVisibility(View.GONE);
        mDoneButton.setEnabled(true);
        topRegisterBtn.setVisibility(View.GONE);
    }

    @Override public void showNoInternet() {
        AppHelper.showSnackbar(this, R.string.text_snackbar_no_internet, -1,
                -1);
    }

    @Override public void navigateToMain() {
        final Intent intent = new Intent(this, MainActivity.class);
        final boolean sendToServer = AppHelper.getBoolean("send_to_server", false);

        startActivityWithTransition(intent, R.anim.slide_in, R.anim.slide_out);
        finish();

        // With the send_to_server flag absent, the default false triggers the upload; a stored
        // true skips it.
        if (!sendToServer) {
            sendPushTokenToServer();
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);

        topRegisterBtn.setOnClickListener(RegisterActivity::onTopRegisterClick);

        // This activity serves both as the presenter's RegisterView and as the BaseActivity handed
        // to the model's mobile call.
        presenter = new RegisterPresenterImpl(this, this);

        final LinearLayout registerLayout = (LinearLayout) findViewById(R.id.registerLayout);
        final EditText usernameEditText = (EditText) findViewById(R.id.usernameEditText);
        final Bundle extras = getIntent().getExtras();

        // With no extras, all four credential fields stay null and the done button takes the email
        // path; if mobile_number is present but pin_code is not, pinCode is null.
        if (extras != null) {
            if (extras.containsKey("mobile_number")) {
                mobileNumber = extras.getString("mobile_number");
                pinCode = extras.getString("pin_code");
            } else {
                email = extras.getString("email");
                hash = extras.getString("hash");
            }
        }

        registerLayout.setOnClickListener(this::hideKeyboard);
        ((TextView) findViewById(R.id.registerMessageTextView)).setText(Html.fromHtml(getString(
                R.string.message_register)));
        mDoneButton.setOnClickListener(v -> submitRegistration(usernameEditText, v));
    }

    /**
     * Once the view is detached, responses arriving later find a null view in the presenter and
     * leave the screen untouched.
     */
    @Override protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }
}

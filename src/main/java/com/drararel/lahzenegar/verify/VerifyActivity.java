/*
 * Screen where the user types the code sent to a mobile number and waits out a resend countdown.
 * onCreate reads the number and a resend deadline from the intent. It then starts a Handler loop
 * that shows the remaining seconds on the enter button once a second. When the time runs out, the
 * loop swaps the button for the resend link. Four typed characters go to VerifyPresenter, which
 * calls back through VerifyView to show loading or errors, or to move on to the register or main
 * screen. A resend restarts the countdown from the server's new deadline.
 */
package com.drararel.lahzenegar.verify;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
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
import com.drararel.lahzenegar.login.LoginActivity;
import com.drararel.lahzenegar.main.MainActivity;
import com.drararel.lahzenegar.register.RegisterActivity;
import com.drararel.lahzenegar.util.AppHelper;
import com.drararel.lahzenegar.webservice.ApiClient;
import com.drararel.lahzenegar.webservice.models.LoginV3;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VerifyActivity extends BaseActivity implements VerifyView {
    /**
     * Five minutes, kept only when the intent has no extras, since onCreate otherwise overwrites
     * remainingMillis.
     */
    private static final Long resendTimeoutMillis = 5 * 60 * 1000L;
    @BindView(R.id.enterButton)
    TextView mEnterButton;
    @BindView(R.id.verifyCodeEditText)
    EditText mVerifyCodeEditText;
    @BindView(R.id.verifyMessageTextView)
    TextView mVerifyMessageTextView;
    @BindView(R.id.progressWheel)
    ProgressWheel mProgressWheel;
    @BindView(R.id.backButton)
    LinearLayout mBackButton;
    @BindView(R.id.resend)
    TextView resend;
    private VerifyPresenter presenter;
    private String mobileNumber;
    private Handler handler;
    private Runnable countdownTask;
    /**
     * Resend deadline from the "time" extra, treated as epoch seconds by the subtraction in
     * onCreate.
     */
    private Long initialTimeSeconds;
    /**
     * Milliseconds left before resend is offered; each countdown tick takes 1000 off it, and
     * onCreate and onCodeSent recompute it.
     */
    private Long remainingMillis = resendTimeoutMillis;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify);
        ButterKnife.bind(this);
        presenter = new VerifyPresenterImpl(this, this);
        if (getIntent().getExtras() != null) {
            mobileNumber = getIntent().getStringExtra("mobile_number");
            initialTimeSeconds = getIntent().getLongExtra("time", 45L);
            // Deadline minus now in whole seconds: a deadline 90 seconds ahead gives 90, which the
            // next line turns into 90000 ms.
            remainingMillis = initialTimeSeconds - (System.currentTimeMillis() / 1000);
            remainingMillis = remainingMillis * 1000;
            Log.d("VerifyActivity", remainingMillis + "  gg");
        }
        resend.setOnClickListener(this::onResendClicked);
        ((LinearLayout) findViewById(R.id.verifyLayout)).setOnClickListener(this::hideKeyboard);
        String verifyMessage = getString(R.string.message_verify, mobileNumber);
        mVerifyMessageTextView.setText(Html.fromHtml(verifyMessage));
        mVerifyCodeEditText.addTextChangedListener(new CodeTextWatcher());
        mBackButton.setOnClickListener(this::goToLogin);
        // Created on the main thread, so countdownTask runs on the UI thread and may update views
        // directly.
        handler = new Handler();
        countdownTask = new Runnable() {
            @Override
            public void run() {

                // From 90000 the button shows 90, 89, down to 00, then the value drops to -1000
                // and the else branch runs.
                if (remainingMillis >= 0) {
                    String countdownMessage = getString(R.string.message_time, "" + formatSeconds(remainingMillis));
                    mEnterButton.setText(Html.fromHtml(countdownMessage));
                    remainingMillis -= 1000;
                    handler.postDelayed(this, 1000);
                } else {
                    // The loop ends here without reposting itself, so onCodeSent must post the
                    // task again to restart it.
                    resend.setVisibility(View.VISIBLE);
                    mEnterButton.setVisibility(View.GONE);
                }
            }
        };
        handler.post(countdownTask);
    }

    /**
     * Pads to at least two digits in the Persian (Iran) locale: 5000 ms becomes 05 and 125000 ms
     * becomes 125.
     */
    private String formatSeconds(long millis) {

        return String.format(new Locale("fa", "IR"), "%02d",
                TimeUnit.MILLISECONDS.toSeconds(millis));
    }

    @Override
    protected void onDestroy() {
        // Detaching first stops presenter callbacks, and removing all Handler messages stops
        // pending countdown ticks from touching views after destroy.
        presenter.detach();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Finishes this screen so navigating back skips it, and sets the animation after startActivity
     * so it applies to this switch.
     */
    private void startActivityWithTransition(Intent intent, int enter, int exit) {

        startActivity(intent);
        finish();
        overridePendingTransition(enter, exit);
    }

    private void goToLogin(View view) {

        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("mobile_number", mobileNumber);
        startActivityWithTransition(intent, R.anim.slide_in, R.anim.slide_out);
    }

    private void hideKeyboard(View view) {

        if (this.getCurrentFocus() != null) {
            AppHelper.hideKeyboard(this.getCurrentFocus().getWindowToken());
        }
    }

    /**
     * Hides the link so it can't be tapped again during the request; it returns only when a later
     * countdown runs out.
     */
    private void onResendClicked(View v) {
        resend.setVisibility(View.GONE);
        presenter.resendCode(mobileNumber);
    }

    /**
     * Does nothing while offline; otherwise it posts the current Firebase token, and the callback
     * only logs.
     */
    private void registerPushToken() {
        if (!AppHelper.isNetworkAvailable()) return;
        String token = FirebaseInstanceId.getInstance().getToken();
        ApiClient.createRxService(VerifyApi.class).sendPushToken(token).enqueue(new Callback<MetaResponse>() {
            @Override
            public void onResponse(Call<MetaResponse> call, Response<MetaResponse> response) {
                // Logs the token only for an HTTP success whose meta code is 200.
                if (response.isSuccessful())
                    if (response.body().getMeta().getCode() == 200)
                        Log.d("MyFirebaseIIDVerify", token);
            }

            @Override
            public void onFailure(Call<MetaResponse> call, Throwable t) {
                Log.d("MyFirebaseIIDVerify", "Register NotificationModelHH FAILED");
            }
        });
    }

    //VerifyView callbacks

    @Override
    public void showLoading() {

        // Back and enter stay disabled while a request is in flight until hideLoading enables them
        // again.
        mProgressWheel.setVisibility(View.VISIBLE);
        mBackButton.setEnabled(false);
        mEnterButton.setEnabled(false);
    }

    @Override
    public void onCodeSent(LoginV3 response) {

        // allow_resend is read as epoch seconds like the "time" extra, so a value 60 seconds ahead
        // yields 60000 ms.
        remainingMillis = response.getData().getAllow_resend() - (System.currentTimeMillis() / 1000);
        remainingMillis = remainingMillis * 1000;
        // Brings back the enter button that the finished countdown hid, then restarts the loop.
        mEnterButton.setVisibility(View.VISIBLE);
        handler.post(countdownTask);
    }


    @Override
    public void showError(String errorString) {

        AppHelper.showSnackbar(this, errorString, null, -1);
    }

    @Override
    public void hideLoading() {

        mProgressWheel.setVisibility(View.GONE);
        mBackButton.setEnabled(true);
        mEnterButton.setEnabled(true);
    }

    /**
     * Left empty, so resend failures reach the user only through showError.
     */
    @Override
    public void onSendFailed() {

    }

    @Override
    public void showNoInternet() {

        AppHelper.showSnackbar(this, R.string.text_snackbar_no_internet, -1, -1);
    }

    @Override
    public void goToRegister() {

        Intent intent = new Intent(this, RegisterActivity.class);
        intent.putExtra("mobile_number", mobileNumber);
        // Forwards the typed code, the one the server answered with meta code 201.
        intent.putExtra("pin_code", mVerifyCodeEditText.getText().toString());
        startActivityWithTransition(intent, R.anim.slide_in, R.anim.slide_out);
    }

    @Override
    public void goToMain() {

        startActivityWithTransition(new Intent(this, MainActivity.class), R.anim.slide_in_left, R.anim.slide_out_right);
        // Uploads the push token only while the "send_to_server" preference is false or unset.
        if (!AppHelper.getBoolean("send_to_server", false))
            registerPushToken();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("mobile_number", mobileNumber);
        startActivityWithTransition(intent, R.anim.slide_in, R.anim.slide_out);
    }

    /*
     * Submits the code for verification once four characters are entered.
     * */

    private class CodeTextWatcher implements TextWatcher {

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Fires every time the text reaches exactly four characters, so deleting and retyping
            // one sends another verify request; any other length keeps enter disabled.
            if (s.length() == 4) {
                mEnterButton.setEnabled(true);
                if (getCurrentFocus() != null) {
                    AppHelper.hideKeyboard(getCurrentFocus().getWindowToken());
                }
                presenter.verifyCode(mobileNumber, mVerifyCodeEditText.getText().toString());
            } else {
                mEnterButton.setEnabled(false);
            }
        }

        public void afterTextChanged(Editable s) {

        }
    }
}

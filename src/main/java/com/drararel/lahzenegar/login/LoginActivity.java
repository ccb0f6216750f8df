/*
 * Runs the login screen and passes two sign-in routes to the presenter: a mobile number typed into
 * the field, or a Google account picked through the Google sign-in flow. onCreate binds the views
 * and injects the presenter and GoogleSignInClient through DaggerLoginComponent before any handler
 * can use them. The presenter calls back through the LoginView methods. These toggle the progress
 * wheel, show errors, and open the verify, register or main screen, each of which finishes this
 * activity. onDestroy detaches the view so the presenter's null checks drop late network replies.
 */
package com.drararel.lahzenegar.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.drararel.lahzenegar.R;
import com.drararel.lahzenegar.activities.WebViewActivity;
import com.drararel.lahzenegar.activities.base.BaseActivity;
import com.drararel.lahzenegar.main.MainActivity;
import com.drararel.lahzenegar.register.RegisterActivity;
import com.drararel.lahzenegar.util.AppHelper;
import com.drararel.lahzenegar.verify.VerifyActivity;
import com.drararel.lahzenegar.webservice.models.LoginV3;
import com.drararel.lahzenegar.webservice.models.Meta;
import com.pnikosis.materialishprogress.ProgressWheel;

public class LoginActivity extends BaseActivity implements LoginView {

    @BindView(R.id.mobileNumberEditText)
    EditText mMobileNumberEditText;

    @BindView(R.id.progressWheel)
    ProgressWheel mProgressWheel;

    @BindView(R.id.top_login_btn)
    LinearLayout topLoginBtn;

    @BindView(R.id.sendButton)
    LinearLayout mSendButton;

    LoginPresenter presenter;

    GoogleSignInClient googleSignInClient;

    /**
     * Request code passed to startActivityForResult and matched in onActivityResult to pick out
     * the Google sign-in result.
     */
    public static final Integer RC_SIGN_IN = 0x0100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Must run before any bound field is read, because the lines below dereference
        // topLoginBtn, mSendButton and mMobileNumberEditText.
        ButterKnife.bind(this);

        topLoginBtn.setOnClickListener(LoginActivity::onTopLoginClicked);

        // Sets presenter and googleSignInClient. onDestroy, the send button and the Google button
        // all rely on both being set.
        injectDependencies();
        // Any extras bundle, even one without mobile_number, prefills the field from that key and
        // hides topLoginBtn.
        if (getIntent().getExtras() != null) {
            mMobileNumberEditText.setText(getIntent().getCharSequenceExtra("mobile_number"));
            topLoginBtn.setVisibility(View.GONE);
        }
        LinearLayout loginLayout = (LinearLayout) findViewById(R.id.loginLayout);

        ImageView skipButton = findViewById(R.id.skipRegistrationButton);
        mSendButton.setOnClickListener(this::onSendClicked);
        // On every edit, the watcher toggles topLoginBtn based on the text length.
        mMobileNumberEditText.addTextChangedListener(new LoginTextWatcher());

        loginLayout.setOnClickListener(this::hideKeyboard);

        // Skipping opens MainActivity without any sign-in and clears the back stack.
        skipButton.setOnClickListener(this::openMainActivity);
        TextView termsTextView = findViewById(R.id.termsOfUseTextView);
        termsTextView.setOnClickListener(this::onTermsClicked);

    }

    @Override
    protected void onDestroy() {
        // Detaching before destruction makes the presenter's callbacks skip this activity once it
        // is gone.
        presenter.detachView();
        super.onDestroy();
    }

    /**
     * If an account is already signed in, this signs it out first and opens the picker only after
     * sign-out completes. The picker therefore starts from a signed-out state.
     */
    @OnClick(R.id.sign_in_button)
    public void signInGoogle() {
        GoogleSignInAccount alreadyLoggedAccount = GoogleSignIn.getLastSignedInAccount(this);
        if (alreadyLoggedAccount != null) {
            googleSignInClient.signOut().addOnCompleteListener(this::onSignInTaskComplete);
        } else {
            startGoogleSignIn();
        }
    }

    private static void onTopLoginClicked(View View) {
        //  top_login_btn clicked
    }

    /**
     * The task's outcome is not examined, so the picker opens whether sign-out succeeded or
     * failed.
     */
    private void onSignInTaskComplete(Task task) {
        startGoogleSignIn();
    }

    /**
     * Builds a new component on each call. LoginModule receives this activity both as the
     * presenter's LoginView and as the Context for the sign-in client.
     */
    private void injectDependencies() {
        LoginComponent loginComponent = DaggerLoginComponent.builder()
                .loginModule(new LoginModule(this, LoginActivity.this))
                .build();
        loginComponent.inject(this);
    }

    private void startGoogleSignIn() {
        startActivityForResult(googleSignInClient.getSignInIntent(), RC_SIGN_IN);
    }

    /**
     * Hides the keyboard if a view has focus. It then passes the field text as-is to the
     * presenter, which shows loading and sends the request.
     */
    private void onSendClicked(View view) {
        if (getCurrentFocus() != null) {
            AppHelper.hideSoftKeyboard(getCurrentFocus().getWindowToken());
        }
        presenter.onMobileLogin(mMobileNumberEditText.getText().toString());
    }

    private void openWebView(String uri, String title) {
        Intent i = new Intent(this, WebViewActivity.class);
        i.putExtra("URL", uri);
        i.putExtra("TITLE", title);
        startActivity(i);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    private void openMainActivity(View view) {
        Intent i = new Intent(this, MainActivity.class);
        // CLEAR_TASK combined with NEW_TASK makes MainActivity the only activity in the task, so
        // Back does not return to login.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    private void hideKeyboard(View view) {
        if (getCurrentFocus() != null) {
            AppHelper.hideSoftKeyboard(getCurrentFocus().getWindowToken());
        }
    }

    private void onTermsClicked(View view) {
        openWebView(getString(R.string.url_text_terms), getString(R.string.text_text_view_terms));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for any other request code are ignored here.
        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // Throws ApiException when sign-in failed or was cancelled. That is printed and,
                // unless the user cancelled, shown as an error; the presenter is not called.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                presenter.onGoogleSignIn(account);
            } catch (ApiException e) {
                e.printStackTrace();
                // A cancelled picker gives no message. Every other failure status shows the
                // generic error label.
                if (e.getStatusCode() != GoogleSignInStatusCodes.SIGN_IN_CANCELLED) {
                    showError(getString(R.string.error_label));
                }
            }
        }
    }

    @Override
    public void showLoading() {
        // topLoginBtn is shown together with the wheel and hidden again in hideLoading.
        mProgressWheel.setVisibility(View.VISIBLE);
        topLoginBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void navigateToVerify(LoginV3 responseObject) {
        Intent intent = new Intent(this, VerifyActivity.class);
        // The number is read from the field when navigation happens, not when the request was
        // sent.
        intent.putExtra("mobile_number", mMobileNumberEditText.getText().toString());
        // The time extra carries the login response's allow_resend value.
        intent.putExtra("time", responseObject.getData().getAllow_resend());
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void navigateToRegister(Meta meta) {
        Intent i = new Intent(this, RegisterActivity.class);
        // Registration receives the email and hash from the verify response's meta block, which
        // the presenter uses for code 201.
        i.putExtra("email", meta.getEmail());
        i.putExtra("hash", meta.getHash());
        startActivityThenFinish(i, R.anim.slide_in, R.anim.slide_out);
    }

    @Override
    public void showError(String message) {
        AppHelper.showSnackbar(this, message, null, -1);
    }

    @Override
    public void hideLoading() {
        mProgressWheel.setVisibility(View.GONE);
        topLoginBtn.setVisibility(View.GONE);
    }

    @Override
    public void showNoInternet() {
        AppHelper.showSnackbarResource(this, R.string.text_snackbar_no_internet, -1, -1);
    }

    @Override
    public void navigateToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivityThenFinish(intent, R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * overridePendingTransition runs after startActivity and finish so the given animations apply
     * to this switch.
     */
    private void startActivityThenFinish(Intent intent, int slideInLeft, int slideOutRight) {
        startActivity(intent);
        finish();
        overridePendingTransition(slideInLeft, slideOutRight);
    }

    /**
     * onTextChanged runs on every edit. A length of exactly 11 hides topLoginBtn, and any other
     * length shows it. For example, typing an eleventh character hides it, and typing a twelfth
     * shows it again.
     */
    private class LoginTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            topLoginBtn.setVisibility(s.length() == 11 ? View.GONE : View.VISIBLE);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}

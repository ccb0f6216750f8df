/*
 * Receives Firebase instance-ID token refreshes and sends the current token to the push-token
 * endpoint when a network is available. The response is handled on the main thread and only
 * logged. A meta code of 200 logs the device id and a success message, and an error logs a
 * failure. Nothing is retried, so this class never registers a token refreshed while offline.
 */
package com.drararel.lahzenegar.pushnotification;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.drararel.lahzenegar.util.AppHelper;
import com.drararel.lahzenegar.webservice.ApiClient;
import com.drararel.player.util.LogUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

  /**
   * Registers the refreshed InstanceID token with the server.
   */
  @Override
  public void onTokenRefresh() {
    // Get updated InstanceID token.
    String refreshedToken = FirebaseInstanceId.getInstance().getToken();
    Log.d("MyFirebaseIIDService", "Refreshed token: " + refreshedToken);

    registerToken(refreshedToken);
  }

  private static void handleRegisterResponse(PushTokenResponse pushTokenResponse) {
    // Only a meta code of 200 counts as success. Any other code produces no log at all.
    if (pushTokenResponse.getMeta().getCode() == 200) {
      LogUtils.logMessage("MyFirebaseIIDService", AppHelper.getDeviceId());
      LogUtils.logMessage("MyFirebaseIIDService", "Register NotificationModelHH SUCCESS");
    }
  }

  private static void handleRegisterError(Throwable t) {
    LogUtils.logMessage("MyFirebaseIIDService", "Register NotificationModelHH FAILED");
  }

  private void registerToken(String token) {
    // When offline, the method returns here without queueing the token.
    if (!AppHelper.isNetworkAvailable()) return;

    String currentToken = FirebaseInstanceId.getInstance().getToken();

    ApiClient.createRxService(PushTokenService.class)
        .registerPushToken(currentToken)
        .observeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(MyFirebaseInstanceIDService::handleRegisterResponse,
            MyFirebaseInstanceIDService::handleRegisterError);
  }
}

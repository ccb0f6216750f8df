// Stand-in for com.google.firebase.iid.FirebaseInstanceIdService, which the served firebase-iid
// 20.0.1 no longer has: a plain Service. Whoever delivers a token refresh calls onTokenRefresh.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

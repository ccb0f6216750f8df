// Stand-in for Google's sign-in screen (the account chooser of Google Play services that
// play-services-auth's getSignInIntent() opens through SignInHubActivity), which can't run here:
// the device's Google account signs in and the screen hands it back in its result intent, as
// that screen does (RESULT_OK, extra "googleSignInAccount"). The device's account is the email in
// the system property google.account (e.g. mvn -q exec:java -Dgoogle.account=sara@mail.example),
// by default one the backend stand-in has not seen.
package backend;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoogleSignInScreen {
    /** The email of the Google account on the device. */
    public static String email = System.getProperty("google.account", "new.friend@gmail.example");

    /** Whether the app asks for Google's sign-in screen. */
    public static boolean asked(Intent request) {
        return request.getComponent() != null && request.getComponent().getClassName()
                .equals("com.google.android.gms.auth.api.signin.internal.SignInHubActivity");
    }

    /** The screen's result: the account, in the library's own form, with the ID token and server auth code asked for. */
    public static Intent result() {
        String name = email.substring(0, email.indexOf('@'));
        String id = String.valueOf(100000000000000000L + (email.hashCode() & 0x7fffffff));
        try {
            GoogleSignInAccount account = GoogleSignInAccount.zaa(new JSONObject()
                    .put("id", id)
                    .put("tokenId", "id-token." + id)
                    .put("email", email)
                    .put("displayName", name)
                    .put("givenName", name)
                    .put("familyName", "")
                    .put("photoUrl", "https://lh3.googleusercontent.com/a/" + id)
                    .put("serverAuthCode", "auth-code." + id)
                    .put("expirationTime", String.valueOf(System.currentTimeMillis() / 1000 + 3600))
                    .put("obfuscatedIdentifier", id)
                    .put("grantedScopes", new JSONArray().put("openid").put("profile").put("email"))
                    .toString());
            System.out.println("[google sign-in] signed in as " + email);
            return new Intent().putExtra("googleSignInAccount", account);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}

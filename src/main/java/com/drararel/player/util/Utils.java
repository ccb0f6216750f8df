/*
 * Static helpers for the player: a shared application Context, cached Typeface objects, JSON reads
 * with fallback defaults, number parsing, SharedPreferences storage for payment data and an access
 * token, a device identifier, a signing-certificate fingerprint, ExoPlayer content-type inference
 * and stream copying. The Context stored by setContext is read by getMetadata, getPackageName and
 * getCertificateFingerprint, so setContext must run before any of them. All preference helpers
 * share one private preferences file.
 */
package com.drararel.player.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.balysv.materialripple.MaterialRippleLayout;
import com.google.android.exoplayer2.util.Util;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public final class Utils {
    /**
     * Each font field stays null until its getter first runs, then keeps that Typeface, so the
     * Context passed on later calls is not used.
     */
    private static Typeface iransansFaNumFont, iransansFaNumBoldFont, iransansFaNumLightFont, iransansMediumFont;
    /**
     * Process-wide Context; while it is null, getMetadata, getPackageName and
     * getCertificateFingerprint throw NullPointerException on first use of it.
     */
    private static Context context;

    public static void setContext(Context context) {
        Utils.context = context;
    }

    public static Context getContext() {
        return context;
    }

    /**
     * Returns null when the key is absent, when the app has no meta-data bundle, or when the
     * package lookup fails, which prints its stack trace.
     */
    public static String getMetadata(String key) {
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo.metaData != null) {
                return appInfo.metaData.getString(key);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getPackageName() {
        return context.getPackageName();
    }

    /**
     * The Handler binds to the calling thread's Looper, so this must be called from a thread that
     * has one, such as the main thread. After 100 ms it sends a synthetic press and release at the
     * field's top-left corner, then moves the cursor to the end of the text.
     */
    public static void setKeyboardFocus(final EditText primaryTextField) {
        Handler handle = new Handler();
        handle.postDelayed(new Runnable() {
            @Override
            public void run() {
                MotionEvent motionEvent = MotionEvent.obtain(
                        SystemClock.uptimeMillis(),
                        SystemClock.uptimeMillis(),
                        MotionEvent.ACTION_DOWN,
                        0, 0, 0);
                primaryTextField.dispatchTouchEvent(motionEvent);
                motionEvent = MotionEvent.obtain(
                        SystemClock.uptimeMillis(),
                        SystemClock.uptimeMillis(),
                        MotionEvent.ACTION_UP,
                        0, 0, 0);
                primaryTextField.dispatchTouchEvent(motionEvent);
                primaryTextField.setSelection(primaryTextField.getText().length());
            }
        }, 100);
    }

    public static Typeface getIranSansFarsiNumFont(Context context) {
        if (iransansFaNumFont == null) {
            iransansFaNumFont = getTypeFace(context, "fonts/iransans-farsinumbers.ttf");
        }
        return iransansFaNumFont;
    }

    private static Typeface getTypeFace(Context context, String path) {
        return Typeface.createFromAsset(context.getAssets(), path);
    }

    public static Typeface getIranSansFarsiMediumFont(Context context) {
        if (iransansMediumFont == null) {
            iransansMediumFont = getTypeFace(context, "fonts/IranSansMedium.ttf");
        }
        return iransansMediumFont;
    }

    public static Typeface getIranSansFarsiNumFontBold(Context context) {
        if (iransansFaNumBoldFont == null) {
            iransansFaNumBoldFont = getTypeFace(context, "fonts/IRANSansFaNum_Bold.ttf");
        }
        return iransansFaNumBoldFont;
    }

    public static Typeface getIranSansFarsiNumFontLight(Context context) {
        if (iransansFaNumLightFont == null) {
            iransansFaNumLightFont = getTypeFace(context, "fonts/iransans-light-farsinumbers.ttf");
        }
        return iransansFaNumLightFont;
    }

    /**
     * The parent check keeps repeated calls from nesting ripple layouts, and the view must already
     * have LayoutParams. The corner radius is half the layout height, so a 48 px view gets 24.
     * MATCH_PARENT (-1) truncates to 0, and WRAP_CONTENT (-2) gives -1.
     */
    public static void setRippleBackground(View v) {
        if (!(v.getParent() instanceof MaterialRippleLayout)) {
            // This value is passed to rippleAlpha below; no padding is set.
            float padding = 0.2f;
            int color = 0xb3b3b3;
            MaterialRippleLayout.on(v).rippleOverlay(true).rippleColor(color).rippleAlpha(padding).rippleHover(true).rippleRoundedCorners((int) (v.getLayoutParams().height / 2F)).create();
        }
    }

    /**
     * Any non-Activity Context, like any other exception here, is caught and only printed. The
     * keyboard is dismissed through the focused view's window token, a step skipped when nothing
     * has focus.
     */
    public static void hideKeyboard(Context context) {
        try {
            ((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            if (((Activity) context).getCurrentFocus() != null && ((Activity) context).getCurrentFocus().getWindowToken() != null) {
                InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(((Activity) context).getCurrentFocus().getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Missing keys give -1L here, -1 for ints, an empty string for strings and false for booleans,
     * so a stored -1 or false reads the same as an absent key. A key that is present but not
     * convertible, such as {"n":"abc"} read as a long, still throws JSONException.
     */
    public static Long getLongValueFrom(JSONObject object, String key) throws JSONException {
        return object.has(key) ? object.getLong(key) : -1L;
    }

    public static int getIntValueFrom(JSONObject object, String key) throws JSONException {
        return object.has(key) ? object.getInt(key) : -1;
    }

    public static String getStringValueFrom(JSONObject object, String key) throws JSONException {
        return object.has(key) ? object.getString(key) : "";
    }

    public static boolean getBoolValueFrom(JSONObject object, String key) throws JSONException {
        return object.has(key) ? object.getBoolean(key) : false;
    }

    /**
     * The constructor is package-private, so only code in this package can create this exception.
     */
    public static class NotNumberException extends Exception {
        NotNumberException(String message) {
            super(message);
        }
    }

    /**
     * Matches an optional sign, optional digits and point, then at least one digit. "-12", "+7",
     * ".5" and "3.14" match; "5.", "1e3", " 4" and the empty string do not.
     */
    private static boolean isNumeric(String str) {
        return !StringUtils.isStringEmpty(str) && str.matches("[-+]?\\d*\\.?\\d+");
    }

    /**
     * Decimals such as "3.14" and out-of-range values such as "3000000000" pass isNumeric but make
     * Integer.valueOf throw the unchecked NumberFormatException, not NotNumberException.
     */
    public static int safeCastStringToInteger(String value) throws NotNumberException {
        if (isNumeric(value)) {
            return Integer.valueOf(value);
        } else {
            throw new NotNumberException("Given String is not a number");
        }
    }

    public static Long getCurrentTimeInMsec() {
        return System.currentTimeMillis();
    }

    /**
     * Each call makes a fresh Editor. apply() updates the in-memory values at once and writes to
     * disk in the background without reporting failure.
     */
    private static SharedPreferences.Editor getSharedPrefEditor(Context context) {
        return getSharedPref(context).edit();
    }

    /**
     * Every key shares the one private file "PSDK_SHRD_PREF", so clearSharedPref removes the
     * access token together with the payment entries.
     */
    private static SharedPreferences getSharedPref(Context context) {
        return context.getSharedPreferences("PSDK_SHRD_PREF", Context.MODE_PRIVATE);
    }

    public static void clearSharedPref(Context context) {
        getSharedPrefEditor(context).clear().apply();
    }

    private static void saveDataToSharedPref(Context context, String key, boolean value) {
        getSharedPrefEditor(context).putBoolean(key, value).apply();
    }

    private static void saveDataToSharedPref(Context context, String key, String value) {
        getSharedPrefEditor(context).putString(key, value).apply();
    }

    private static void saveDataToSharedPref(Context context, String key, int value) {
        getSharedPrefEditor(context);
        getSharedPrefEditor(context).putInt(key, value).apply();
    }

    private static void saveDataToSharedPref(Context context, String key, long value) {
        getSharedPrefEditor(context).putLong(key, value).apply();
    }

    private static boolean readDataFromSharedPref(Context context, String key, boolean def) {
        return getSharedPref(context).getBoolean(key, def);
    }

    private static String readDataFromSharedPref(Context context, String key, String def) {
        return getSharedPref(context).getString(key, def);
    }

    private static int readDataFromSharedPref(Context context, String key, int def) {
        return getSharedPref(context).getInt(key, def);
    }

    private static long readDataFromSharedPref(Context context, String key, long def) {
        return getSharedPref(context).getLong(key, def);
    }

    /**
     * The getters fall back to false, an empty string or 0 when nothing has been saved under their
     * key.
     */
    public static boolean getIpgStateFromSharedPref(Context context) {
        return readDataFromSharedPref(context, "PAYMENT_IPG", false);
    }

    public static String getPhoneNumberFromSharedPref(Context context) {
        return readDataFromSharedPref(context, "PAYMENT_PNUMBER", "");
    }

    public static int getAmountFromSharedPref(Context context) {
        return readDataFromSharedPref(context, "PAYMENT_AMOUNT", 0);
    }

    public static String getOtpFromSharedPref(Context context) {
        return readDataFromSharedPref(context, "PAYMENT_OTP", "");
    }

    /**
     * Each save method writes under the same key string its getter reads, e.g. "PAYMENT_AMOUNT";
     * renaming a key on only one side breaks the pair.
     */
    public static void saveIsIpgStateToSharedPref(Context context, boolean isIpg) {
        saveDataToSharedPref(context, "PAYMENT_IPG", isIpg);
    }

    public static void saveAmountToSharedPref(Context context, int amount) {
        saveDataToSharedPref(context, "PAYMENT_AMOUNT", amount);
    }

    public static void savePhoneNumberToSharedPref(Context context, String phoneNumber) {
        saveDataToSharedPref(context, "PAYMENT_PNUMBER", phoneNumber);
    }

    public static void saveOtpToSharefPref(Context context, String otp) {
        saveDataToSharedPref(context, "PAYMENT_OTP", otp);
    }

    public static void saveReferenceNumberToSharedPref(Context context, String referenceNumber) {
        saveDataToSharedPref(context, "PAYMENT_REFERENCE_NUMBER", referenceNumber);
    }

    public static String getReferenceNumberFromSharedPref(Context context) {
        return readDataFromSharedPref(context, "PAYMENT_REFERENCE_NUMBER", "");
    }

    public static void saveAccessTokenToSharedPref(Context context, String accessToken) {
        saveDataToSharedPref(context, "ACCESS_TOKEN", accessToken);
    }

    public static String getAccessTokenFromSharedPref(Context context) {
        return readDataFromSharedPref(context, "ACCESS_TOKEN", "");
    }

    public static String getPaymentDescFromSharedPref(Context context) {
        return readDataFromSharedPref(context, "PAYMENT_DESC", "");
    }

    public static void savePaymentDescToSharedPref(Context context, String desc) {
        saveDataToSharedPref(context, "PAYMENT_DESC", desc);
    }

    public static void setClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("\u06a9\u067e\u06cc", text);
        clipboard.setPrimaryClip(clip);
    }

    /**
     * Integer.toHexString sign-extends negative bytes, so -1 gives "ffffffff" and only the last
     * two characters are kept. Single digits are padded, so 10 gives "0a". The bytes {10, -1}
     * become "0A:FF", and an empty array gives an empty string.
     */
    private static String byte2HexFormatted(byte[] arr) {
        StringBuilder str = new StringBuilder(arr.length * 2);
        for (int i = 0; i < arr.length; i++) {
            String h = Integer.toHexString(arr[i]);
            int l = h.length();
            if (l == 1) h = "0" + h;
            if (l > 2) h = h.substring(l - 2, l);
            str.append(h.toUpperCase());
            if (i < (arr.length - 1)) str.append(':');
        }
        return str.toString();
    }

    /**
     * The UUID stays the same across calls while the Build fields are unchanged. The high 64 bits
     * come from the hash of the digit string and the low 64 from the hash of the serial, each int
     * hash sign-extended to a long.
     */
    public static String getPsuedoUniqueID() {
        // Each of the seven appended digits is a Build field's length modulo 10, so a BRAND of
        // "google" adds 6.
        String devIDShort = "35" +
                Build.BOARD.length() % 10 + Build.BRAND.length() % 10 +
                Build.CPU_ABI.length() % 10 + Build.DEVICE.length() % 10 +
                Build.MANUFACTURER.length() % 10 + Build.MODEL.length() % 10 +
                Build.PRODUCT.length() % 10;
        String serial;
        try {
            // If the field is missing, inaccessible or null, the catch hashes the literal "serial"
            // instead, so those devices share the low half of the UUID.
            serial = Build.class.getField("SERIAL").get(null).toString();
            return new UUID(devIDShort.hashCode(), serial.hashCode()).toString();
        } catch (Exception e) {
            serial = "serial";
            return new UUID(devIDShort.hashCode(), serial.hashCode()).toString();
        }
    }

    /**
     * Hashes the DER encoding of the first signing certificate with the named MessageDigest
     * algorithm. For example, "SHA-256" gives 32 bytes, printed as 95 characters of
     * colon-separated hex. An unknown algorithm name returns null.
     */
    public static String getCertificateFingerprint(String algorithm) {
        PackageInfo packageInfo = null;
        PackageManager packageManager = context.getPackageManager();
        String packageName = context.getPackageName();
        try {
            packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Signature[] signatures = packageInfo.signatures;
        byte[] certificateBytes = signatures[0].toByteArray();
        InputStream input = new ByteArrayInputStream(certificateBytes);
        CertificateFactory cf = null;
        try {
            cf = CertificateFactory.getInstance("X509");
        } catch (CertificateException e) {
            e.printStackTrace();
        }
        X509Certificate c = null;
        try {
            c = (X509Certificate) cf.generateCertificate(input);
        } catch (CertificateException e) {
            e.printStackTrace();
        }

        try {
            byte[] publicKey = MessageDigest.
                    getInstance(algorithm)
                    .digest(c.getEncoded());
            return byte2HexFormatted(publicKey);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (CertificateEncodingException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static String getUserAgent(Context context, String applicationName) {
        return Util.getUserAgent(context, applicationName);
    }

    /**
     * A non-empty override replaces the whole name with a dot plus the extension, so "m3u8"
     * becomes ".m3u8". Otherwise any query string is cut, so "live/index.mpd?t=1" becomes
     * "live/index.mpd" before ExoPlayer infers the type.
     */
    public static int inferContentType(String fileName, String overrideExtension) {
        if (!TextUtils.isEmpty(overrideExtension)) {
            fileName = "." + overrideExtension;
        } else if (fileName.contains("?")) {
            fileName = fileName.split("\\?")[0];
        }
        return Util.inferContentType(fileName);
    }

    // Returns -1 when more than Integer.MAX_VALUE bytes were copied
    public static int copy(InputStream input, OutputStream output) throws IOException {
        long count = copyLarge(input, output);
        // The stream is fully copied before this check, so -1 still means every byte was written;
        // for example, 3,000,000,000 bytes gives -1.
        return count > Integer.MAX_VALUE ? -1 : (int) count;
    }

    public static long copyLarge(InputStream input, OutputStream output) throws IOException {
        return copyLarge(input, output, new byte[4096]);
    }

    /**
     * Loops until read returns -1 and closes or flushes neither stream. A 10,000-byte stream read
     * in full 4096-byte chunks writes 4096, 4096 and 1808 bytes and returns 10000.
     */
    public static long copyLarge(InputStream input, OutputStream output, byte[] buffer) throws IOException {
        long count = 0L;
        while (true) {
            int read = input.read(buffer);
            if (-1 == read) {
                return count;
            }
            output.write(buffer, 0, read);
            count += read;
        }
    }

}

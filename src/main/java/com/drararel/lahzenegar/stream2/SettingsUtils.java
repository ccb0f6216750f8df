/*
 * Static helpers shared by both stream screens: one decides whether to use the Camera2 API and one
 * maps the stored audio-source setting to a MediaRecorder source constant.
 */
package com.drararel.lahzenegar.stream2;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.MediaRecorder;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;

import com.drararel.lahzenegar.R;

public final class SettingsUtils {
    private static final String TAG = "SettingsUtils";
    private static boolean sizeFound;

    /**
     * Rejects Samsung devices outright. Otherwise it starts from true, and any camera that reports
     * LEGACY support turns the result false, while FULL, LIMITED or unknown levels keep it. For
     * example, one FULL and one LEGACY camera give false, and an empty camera list gives true. A
     * CameraAccessException also gives false.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static boolean allowCamera2Support(Context context) {
        String manufacturer = Build.MANUFACTURER;
        String deviceModel = Build.MODEL;
        Log.d(TAG, manufacturer + " " + deviceModel);

        if (manufacturer.equalsIgnoreCase("samsung")) {
            return false;
        }

        boolean result = false;

        CameraManager cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        try {
            result = true;
            for (String cameraId : cameraManager.getCameraIdList()) {
                CameraCharacteristics characteristics;
                characteristics = cameraManager.getCameraCharacteristics(cameraId);
                int support = characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);

                String dbgMsg = null;
                switch (support) {
                    case CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL:
                        dbgMsg = "Camera " + cameraId + " has FULL Camera2 support";
                        break;
                    case CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED:
                        dbgMsg = "Camera " + cameraId + " has LIMITED Camera2 support";
                        break;
                    case CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY:
                        dbgMsg = "Camera " + cameraId + " has LEGACY Camera2 support";
                        result = false;
                        break;
                    default:
                        dbgMsg = "Camera " + cameraId + " has unknown Camera2 support?!";
                        break;

                }
                Log.d(TAG, dbgMsg);
            }
        } catch (CameraAccessException e) {
            result = false;
            Log.e(TAG, Log.getStackTraceString(e));
        }
        return result;
    }

    /**
     * Compares the stored label with the string resources in order, and the first match picks the
     * constant. The default when nothing is stored maps to CAMCORDER, and an unmatched label also
     * falls back to CAMCORDER.
     */
    public static int audioSource(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

        String mic = preferences.getString(context.getString(R.string.pref_audio_src_key),
                context.getString(R.string.audio_src_mic));
        if (mic.equals(context.getString(R.string.audio_src_mic))) return MediaRecorder.AudioSource
                .CAMCORDER;
        else if (mic.equals(context.getString(R.string.audio_src_mic))) return MediaRecorder
                .AudioSource.MIC;
        else if (mic.equals(context.getString(R.string.audio_src_default))) return MediaRecorder
                .AudioSource.DEFAULT;
        else if (mic.equals(context.getString(R.string.audio_src_voice_communication)))
            return MediaRecorder.AudioSource.VOICE_COMMUNICATION;
        else
            return MediaRecorder.AudioSource.CAMCORDER;
    }
}

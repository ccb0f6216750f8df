package com.drararel.lahzenegar;

import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.provider.Settings;

import com.drararel.lahzenegar.webservice.LiveEventSocket;
import com.drararel.player.di.AppModule;
import com.google.android.gms.common.GoogleApiAvailability;

import org.robolectric.Shadows;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;

/**
 * Robolectric creates this in place of the manifest's LahzenegarApplication (its "Test" prefix
 * convention), so the app and its player are pointed at the backend stand-in before it starts. Android creates the
 * manifest's content providers (Firebase's and Picasso's initialisers) before Application.onCreate;
 * Robolectric only on their first use, so this does it here. A device has an ANDROID_ID, a camera and an
 * H.264 decoder; Robolectric's has none until they are set (the decoder's stand-in is Robolectric's
 * codec, which passes each frame through).
 */
public class TestLahzenegarApplication extends LahzenegarApplication {
    @Override
    public void onCreate() {
        API_URL = AppDriver.backend().url();
        AppModule.BASE_URL = API_URL;
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60708");
        Shadows.shadowOf(getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        MediaFormat avc = new MediaFormat();
        avc.setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_VIDEO_AVC);
        MediaCodecInfo.CodecProfileLevel level = new MediaCodecInfo.CodecProfileLevel();
        level.profile = MediaCodecInfo.CodecProfileLevel.AVCProfileBaseline;
        level.level = MediaCodecInfo.CodecProfileLevel.AVCLevel4;
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("c2.android.avc.decoder")
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(avc)
                        .setProfileLevels(new MediaCodecInfo.CodecProfileLevel[]{level})
                        .setColorFormats(new int[]{MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible}).build())
                .build());
        ShadowMediaCodec.addDecoder("c2.android.avc.decoder", new ShadowMediaCodec.CodecConfig(100_000, 100_000, (in, out) -> out.put(in)));
        // an earlier test's app is a process gone on a device, and so is the live socket it left open
        LiveEventSocket.disconnect();
        // Play services reads the manifest's version meta-data once per process, through the first app it met: read it
        // while that one is alive (a later test's read would go to a package manager that is gone).
        GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);
        try {
            for (ProviderInfo info : getPackageManager()
                    .getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers) {
                ContentProvider provider = (ContentProvider) Class.forName(info.name).newInstance();
                provider.attachInfo(this, info);
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}

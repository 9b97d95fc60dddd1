/*
 * Answers the ad SDK's privacy and device-info queries by forwarding each one to the config held
 * at controller.sdk, converting types where they differ. Installed packages and IMEIs come back as
 * null instead of as empty collections, the mediation location becomes a platform Location, and
 * the IMEI list becomes an array. Every method reads the config again on each call, so a change
 * there shows up on the next query.
 */
package app.core;

import android.location.Location;

import com.bytedance.msdk.adapter.ks.base.config.IMediationLocation;
import com.kwad.sdk.api.KsCustomController;

import java.util.List;

public final class KsCustomControllerAdapter extends KsCustomController {

    public final Gromoreapi controller;

    public KsCustomControllerAdapter(Gromoreapi api) {
        controller = api;
    }

    @Override
    public final boolean canReadLocation() {
        return controller.sdk.isCanUseLocation();
    }

    @Override
    public final boolean canUseMacAddress() {
        return controller.sdk.isCanUseMacAddress();
    }

    @Override
    public final boolean canUseNetworkState() {
        // The network-state permission is answered by the config's Wi-Fi state flag.
        return controller.sdk.isCanUseWifiState();
    }

    @Override
    public final boolean canReadInstalledPackages() {
        // appList() supplies the yes-or-no answer here, while getAppList() supplies the list
        // itself below.
        return controller.sdk.appList();
    }

    @Override
    public final boolean canUsePhoneState() {
        return controller.sdk.isCanUsePhoneState();
    }

    @Override
    public final String getMacAddress() {
        return controller.sdk.getMacAddress();
    }

    @Override
    public final String getImei() {
        return controller.sdk.getDevImei();
    }

    @Override
    public final boolean canUseOaid() {
        return controller.sdk.isCanUseOaid();
    }

    @Override
    public final String getOaid() {
        return controller.sdk.getDevOaid();
    }

    @Override
    public final boolean canUseStoragePermission() {
        return controller.sdk.isCanUseWriteExternal();
    }

    @Override
    public final String getAndroidId() {
        return controller.sdk.getAndroidId();
    }

    @Override
    public final List<String> getInstalledPackages() {
        List<String> list = controller.sdk.getAppList();
        // An empty list is turned into null, so the SDK sees the same result for no packages as
        // for a missing list.
        if (list == null || list.isEmpty()) return null;
        return list;
    }

    @Override
    public final Location getLocation() {
        IMediationLocation location = controller.sdk.getLocation();
        if (location == null) return null;
        // The provider name is empty and only latitude and longitude are copied, so accuracy,
        // altitude and time stay unset.
        Location l = new Location("");
        l.setLatitude(location.getLatitude());
        l.setLongitude(location.getLongitude());
        return l;
    }

    @Override
    public final String[] getImeis() {
        // Elements are copied in order, so [a, b] becomes a two-element array, while a null or
        // empty list gives null.
        List<String> list = controller.sdk.getDevImeis();
        if (list == null || list.isEmpty()) return null;
        int size = list.size();
        String[] strings = new String[size];
        for (int i = 0; i < size; i++) {
            strings[i] = list.get(i);
        }
        return strings;
    }
}

/*
 * Builds the parameter maps that the app's requests send. Each public builder puts its
 * request-specific fields into a TreeMap and passes it to makeNewPostData. That method adds shared
 * app and device fields, which are looked up once and kept in static fields for later calls. It
 * also adds a new timestamp, an encrypted copy of it and a random string, then appends the
 * caller's entries and wraps the result in an AuthInfo.
 */
package com.daltalin.gm.request;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.garrilix.common.app.JlApp;
import com.garrilix.common.utils.GsonUtil;
import com.prilarix.sdk.http.NameValueList;
import com.daltalin.gm.constants.RedGroupEvent;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import com.garrilix.mvvm.secure.NetHelp;
import app.core.AuthInfo;
import app.core.AppConfig;
import app.core.DeviceInfo;
import app.core.DeviceIdentity;
import app.core.RandomText;
import app.core.SimStateChecker;
import app.core.UserManager;

public final class GameQdRequestUtil {
    private static String mAppverCode;
    private static String mVersionName;
    private static String mSystemVersion;
    private static String mDeviceBrand;
    private static String mSimCard;
    private static String mUuid;
    private static String mPhoneModel;
    private static String mImei;

    private static String mUa;
    private static String mMac;
    private static String mAndroidId;
    private static String mTime;
    private static String mIp;
    private static String mImei2;
    private static String mImei1;
    private static String mTM;
    private static String mSg;

    private static String mMac_y;
    private static String mImei_y;
    private static String mImei2_y;
    private static String mImei1_y;

    public static String makeHeader(boolean fullHeader, boolean useOriginalResponse) {
        return "";
    }

    /**
     * Each argument is added only when it is non-empty, so a null token just leaves the "token"
     * key out; note that applyId is sent under the key "accessToken".
     */
    public static AuthInfo yiDunPhoneAuth(String uid, String token, String applyId) {
        TreeMap<String, String> data = new TreeMap<>();
        if (!TextUtils.isEmpty(uid)) {
            data.put("uid", uid);
        }
        if (!TextUtils.isEmpty(token)) {
            data.put("token", token);
        }
        if (!TextUtils.isEmpty(applyId)) {
            data.put("accessToken", applyId);
        }
        return makeNewPostData(data);
    }


    /**
     * Each cached value is tested with TextUtils.isEmpty rather than null, so a lookup that
     * produced an empty string is tried again on the next call instead of staying empty for good.
     */
    public static AuthInfo makeNewPostData(TreeMap<String, String> data) {

        // If the package lookup throws, info stays null and the version name is cached as "",
        // which sends an empty app_version this time and triggers a new lookup next time.
        if (TextUtils.isEmpty(mVersionName)) {
            Context context = JlApp.instance;
            PackageInfo info = null;
            try {
                info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            } catch (Exception ignored) {
            }
            mVersionName = info != null ? info.versionName : "";
        }
        if (TextUtils.isEmpty(mSystemVersion)) {
            mSystemVersion = Build.VERSION.RELEASE;
        }
        if (TextUtils.isEmpty(mDeviceBrand)) {
            mDeviceBrand = Build.BRAND;
        }

        if (TextUtils.isEmpty(mSimCard)) {
            // Concatenating with "" turns the SIM check result into text before caching it.
            mSimCard = "" + SimStateChecker.isSimReady(JlApp.instance);
        }
        if (TextUtils.isEmpty(mUuid)) {
            mUuid = DeviceIdentity.getDeviceUuid();
        }
        if (TextUtils.isEmpty(mAppverCode)) {
            mAppverCode = "" + new DeviceInfo().getVersionCode(JlApp.instance);
        }
        if (TextUtils.isEmpty(mPhoneModel)) {
            mPhoneModel = Build.MODEL;
        }

        NameValueList valueList = new NameValueList();
        valueList.add("app_id", AppConfig.defaultPage);
        valueList.add("app_version", mVersionName);
        valueList.add("os_version", mSystemVersion);
        valueList.add("channel", JlApp.instance.channel);
        valueList.add("device_brand", mDeviceBrand);
        valueList.add("uuid", mUuid);
        // When the cached SIM value is empty, "0" is sent so that sim_card is always present in
        // the request.
        if (!TextUtils.isEmpty(mSimCard)) {
            valueList.add("sim_card", mSimCard);
        } else {
            valueList.add("sim_card", "0");
        }
        String randStr = RandomText.INSTANCE.getRandom(20);
        if (!TextUtils.isEmpty(randStr)) {
            valueList.add("randstr", randStr);
        }

        if (!TextUtils.isEmpty(JlApp.sg)) {
            valueList.put("sg", JlApp.sg);
        }
        valueList.put("jmbb", "2");
        // Integer division turns milliseconds into whole seconds, e.g. 5999 ms becomes "5"; this
        // value is read again on every call, unlike the cached fields.
        mTime = "" + System.currentTimeMillis() / 1000;
        valueList.put("time", mTime);

        // If encryption throws or returns an empty string, the request goes out without "tm" but
        // still carries the plain "time".
        try {
            mTM = NetHelp.Companion.encrypt(mTime);
            if (!TextUtils.isEmpty(mTM)) {
                valueList.put("tm", mTM);
            }
        } catch (Exception ignored) {
        }
        valueList.add("deviceType", "1");
        if (!TextUtils.isEmpty(mIp)) {
            valueList.add("ip", mIp);
        }
        if (!TextUtils.isEmpty(mAppverCode)) {
            valueList.add("version", mAppverCode);
        }
        if (!TextUtils.isEmpty(mPhoneModel)) {
            valueList.add("pmodel", mPhoneModel);
        }
        // Caller entries are put after every common field, so they come last in the list.
        for (Map.Entry<String, String> entry : data.entrySet()) {
            valueList.put(entry.getKey(), entry.getValue());
        }
        TreeMap<String, String> treeMap = valueList.toMap();

        // Besides the full map, AuthInfo also gets the cached version code and the app id
        // separately.
        return new AuthInfo(mAppverCode, AppConfig.defaultPage, treeMap);
    }


    public static AuthInfo makeYidunOaidPostData(TreeMap<String, String> data) {
        return makeNewPostData(data);
    }


    /**
     * 获取易盾oaid
     */
    public static AuthInfo makeOaidYiDun(String json) {
        Map<String, String> treeMap = GsonUtil.jsonToBeanMap(json, new TypeToken<HashMap<String, String>>() {
        }.getType());
        TreeMap<String, String> data = new TreeMap<>();
        // Unlike the permission, token and game builders, no uid is added here: only the parsed
        // JSON fields are sent.
        data.putAll(treeMap);
        return makeNewPostData(data);
    }




    /**
     * 权限信息请求参数
     */
    public static AuthInfo makePermission(String json) {
        Map<String, String> treeMap = GsonUtil.jsonToBeanMap(json, new TypeToken<HashMap<String, String>>() {
        }.getType());
        TreeMap<String, String> data = new TreeMap<>();
        // The uid goes in before putAll, so a "uid" key in the JSON replaces the logged-in user's
        // uid.
        data.put("uid", UserManager.getInstance().getUid());
        data.putAll(treeMap);
        return makeNewPostData(data);
    }

    /**
     * 上传易盾token
     */
    public static AuthInfo makeUploadYiDunToken(String json) {
        Map<String, String> treeMap = GsonUtil.jsonToBeanMap(json, new TypeToken<HashMap<String, String>>() {
        }.getType());
        TreeMap<String, String> data = new TreeMap<>();
        data.put("uid", UserManager.getInstance().getUid());
        data.putAll(treeMap);
        return makeNewPostData(data);
    }


    public static AuthInfo makePostData(TreeMap<String, String> stringStringTreeMap) {
        return makeNewPostData(stringStringTreeMap);
    }

    /**
     * 获取游戏请求参数
     */
    public static AuthInfo makeGameParams(String json) {
        Map<String, String> treeMap;
        try {
            // A parse failure falls back to an empty map, so the request then carries only the uid
            // and the common fields.
            treeMap = GsonUtil.jsonToBeanMap(json, new TypeToken<HashMap<String, String>>() {
            }.getType());
        } catch (Exception e) {
            treeMap = new HashMap<>();
        }
        TreeMap<String, String> data = new TreeMap<>();
        data.put("uid", UserManager.getInstance().getUid());
        data.putAll(treeMap);
        return makeNewPostData(data);
    }

    /**
     * 获取红包事件上报参数
     */
    public static AuthInfo makeRedGroupEventReportParams(RedGroupEvent event) {
        TreeMap<String, String> data = new TreeMap<>();
        data.put("uid", UserManager.getInstance().getUid());
        // event_id is left out when the event has no id, so the report still goes out with just
        // the uid.
        if (!TextUtils.isEmpty(event.getEventId())) {
            data.put("event_id", event.getEventId());
        }
        return makeNewPostData(data);
    }

    /**
     * 仅带uid的请求参数
     */
    public static AuthInfo makeUid() {
        TreeMap<String, String> data = new TreeMap<>();
        data.put("uid", UserManager.getInstance().getUid());
        return makeNewPostData(data);
    }

    /**
     * 获取提现记录
     */
    public static AuthInfo makeWithdrawRecord(String json) {
        Map<String, String> treeMap = GsonUtil.jsonToBeanMap(json, new TypeToken<HashMap<String, String>>() {
        }.getType());
        TreeMap<String, String> data = new TreeMap<>();
        data.put("uid", UserManager.getInstance().getUid());
        data.putAll(treeMap);
        return makeNewPostData(data);
    }
}

/*
 * Builds the loopj RequestParams sent with every API call, plus hex serialization and bit helpers.
 * Each builder first calls baseParams, which replaces the shared static params with a new object
 * holding the session and device fields. The builder then adds its own keys and returns that same
 * object. DataSyncApi also writes into params directly after calling baseParams. Any put must
 * therefore follow its own baseParams call before another builder runs. serialize and deserialize
 * pair Java serialization with toHex and fromHex.
 */
package com.selrorel.cigaretteholder.common.api;

import com.selrorel.cigaretteholder.common.AppUtils;
import com.selrorel.cigaretteholder.common.model.SmokeRecord;
import com.loopj.android.http.RequestParams;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class ApiParams {
    /**
     * Shared by every builder and by subclasses. Reassigning it leaves an earlier returned object
     * unchanged, but any later put through params goes to the new object.
     */
    protected static RequestParams params;

    public static RequestParams articleParams(String str) {
        baseParams();
        params.put("articleUid", str);
        return params;
    }

    public static RequestParams articlePageParams(String str, int i, int i2) {
        baseParams();
        params.put("articleUid", str);
        params.put("start", i);
        params.put("pageSize", i2);
        return params;
    }

    /**
     * isLike is sent as the given int with no range check.
     */
    public static RequestParams barcodeParams(String str, int i) {
        baseParams();
        params.put("barcode", str);
        params.put("isLike", i);
        return params;
    }

    /**
     * Values are read from AppUtils.getUserInfo() when this runs, so a token stored after login
     * appears only in requests built afterwards.
     */
    public static RequestParams baseParams() {
        params = new RequestParams();
        params.put("device", AppUtils.getUserInfo().getDevice());
        params.put("version", "1.0.3");
        params.put("d_type", AppUtils.getUserInfo().getDeviceType());
        params.put("safe_code", AppUtils.getUserInfo().getSafeCode());
        params.put("uuid", AppUtils.getUserInfo().getUuid());
        params.put("token", AppUtils.getUserInfo().getToken());
        params.put("igetui_cid", AppUtils.getUserInfo().getPushClientId());
        return params;
    }

    /**
     * Same shape as barcodeParams, but keyed by commentUid.
     */
    public static RequestParams commentLikeParams(String str, int i) {
        baseParams();
        params.put("commentUid", str);
        params.put("isLike", i);
        return params;
    }

    public static RequestParams commentParams(String str, String str2) {
        baseParams();
        params.put("articleUid", str);
        params.put("comment", str2);
        return params;
    }

    /**
     * Both ints are sent unchanged. listPageParams, pagedParams, pagedQueryParams and
     * smokeDataPageParams build exactly this key set.
     */
    public static RequestParams dataPageParams(int i, int i2) {
        baseParams();
        params.put("start", i);
        params.put("pageSize", i2);
        return params;
    }

    /**
     * A null or empty input yields null, and so does any failure while decoding or reading the
     * object, including an odd-length string.
     */
    public static Object deserialize(String str) {
        if (str == null || str.length() == 0) {
            return null;
        }
        try {
            return new ObjectInputStream(new ByteArrayInputStream(fromHex(str))).readObject();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Each pair of letters becomes one byte: the first letter minus 'a' is the high nibble and the
     * second is the low nibble. For example, "dm" gives (3<<4)+12 = 0x3C. An odd length throws on
     * the last pair.
     */
    public static byte[] fromHex(String str) {
        byte[] bArr = new byte[(str.length() / 2)];
        for (int i = 0; i < str.length(); i += 2) {
            bArr[i / 2] = (byte) (((byte) ((str.charAt(i) - 97) << 4)) + ((byte) ((str.charAt(i + 1) - 97) << 0)));
        }
        return bArr;
    }

    /**
     * Builds the image address by appending the given name and ".png" to a fixed base path, with
     * no escaping.
     */
    public static String imageUrl(String str) {
        return "http://api.example/ch/cigaimg/" + str + ".png";
    }

    public static RequestParams listPageParams(int i, int i2) {
        baseParams();
        params.put("start", i);
        params.put("pageSize", i2);
        return params;
    }

    public static RequestParams loginParams(String str, String str2) {
        baseParams();
        params.put("account", str);
        params.put("pwd", str2);
        return params;
    }

    // E-mail registration: the address is the account, with the transformed password.
    public static RequestParams accountRegisterParams(String str, String str2) {
        return loginParams(str, str2);
    }

    public static RequestParams pagedParams(int i, int i2) {
        baseParams();
        params.put("start", i);
        params.put("pageSize", i2);
        return params;
    }

    public static RequestParams pagedQueryParams(int i, int i2) {
        baseParams();
        params.put("start", i);
        params.put("pageSize", i2);
        return params;
    }

    public static RequestParams productParams(String str) {
        baseParams();
        params.put("cigaProductUid", str);
        return params;
    }

    /**
     * A null input gives an empty string, while a write failure gives null, so callers can tell
     * the two cases apart.
     */
    public static String serialize(Serializable serializable) {
        if (serializable == null) {
            return "";
        }
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            objectOutputStream.writeObject(serializable);
            objectOutputStream.close();
            return toHex(byteArrayOutputStream.toByteArray());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static RequestParams smokeDataPageParams(int i, int i2) {
        baseParams();
        params.put("start", i);
        params.put("pageSize", i2);
        return params;
    }

    /**
     * With a null record only the base fields are sent. lat and lng are boxed to Double before
     * being put.
     */
    public static RequestParams smokeRecordParams(SmokeRecord smokeRecord) {
        baseParams();
        if (smokeRecord != null) {
            params.put("rawData", smokeRecord.getRawData());
            params.put("smokeDate", smokeRecord.getSmokeDate());
            params.put("smokeTimes", smokeRecord.getSmokeTimes());
            params.put("smokeTime", smokeRecord.getSmokeTime());
            params.put("localPressure", smokeRecord.getLocalPressure());
            params.put("smokePressure", smokeRecord.getSmokePressure());
            params.put("smokeTemperature", smokeRecord.getSmokeTemperature());
            params.put("smokeAmount", smokeRecord.getSmokeAmount());
            params.put("settingAmount", smokeRecord.getSettingAmount());
            params.put("filterRate", smokeRecord.getFilterRate());
            params.put("cost", smokeRecord.getCost());
            params.put("lat", Double.valueOf(smokeRecord.getLat()));
            params.put("lng", Double.valueOf(smokeRecord.getLng()));
        }
        return params;
    }

    /**
     * Each nibble becomes a letter from 'a' to 'p', high nibble first. For example, byte 0x3C
     * gives "dm" and byte -16 (0xF0) gives "pa", and fromHex restores both.
     */
    public static String toHex(byte[] bArr) {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < bArr.length; i++) {
            stringBuffer.append((char) (((bArr[i] >> 4) & 15) + 97));
            stringBuffer.append((char) ((bArr[i] & 15) + 97));
        }
        return stringBuffer.toString();
    }

    public static RequestParams versionCodeParams(int i) {
        baseParams();
        params.put("versionCode", i);
        return params;
    }

    /**
     * Sets or clears bit i. For example, b=5 (0101) with i=1 set gives 7, and with i=0 cleared the
     * mask is 0xFE, giving 4.
     */
    public static byte withBit(byte b, int i, boolean z) {
        if (z) {
            return (byte) ((1 << i) | b);
        }
        return (byte) (b & (((1 << i) ^ -1) & 255));
    }

    /**
     * The expires value is sent as an int, exactly as passed.
     */
    public static RequestParams thirdPartyLoginParams(String str, String str2, int i, String str3, String str4) {
        baseParams();
        params.put("openid", str);
        params.put("accessToken", str2);
        params.put("expires", i);
        params.put("nickName", str3);
        params.put("headImg", str4);
        return params;
    }

    /**
     * The byte is sign-extended before masking, so bit 7 of -128 reports true.
     */
    public static boolean isBitSet(byte b, int i) {
        return ((1 << i) & b) != 0;
    }
}

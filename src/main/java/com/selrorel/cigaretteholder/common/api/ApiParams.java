package com.selrorel.cigaretteholder.common.api;

import com.selrorel.cigaretteholder.common.AppUtils;
import com.selrorel.cigaretteholder.common.model.SmokeRecord;
import com.c.a.a.u;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class ApiParams {
    protected static u params;

    public static u articleParams(String str) {
        baseParams();
        params.a("articleUid", str);
        return params;
    }

    public static u articlePageParams(String str, int i, int i2) {
        baseParams();
        params.a("articleUid", str);
        params.a("start", i);
        params.a("pageSize", i2);
        return params;
    }

    public static u barcodeParams(String str, int i) {
        baseParams();
        params.a("barcode", str);
        params.a("isLike", i);
        return params;
    }

    public static u baseParams() {
        params = new u();
        params.a("device", AppUtils.getUserInfo().getDevice());
        params.a("version", "1.0.3");
        params.a("d_type", AppUtils.getUserInfo().getDeviceType());
        params.a("safe_code", AppUtils.getUserInfo().getSafeCode());
        params.a("uuid", AppUtils.getUserInfo().getUuid());
        params.a("token", AppUtils.getUserInfo().getToken());
        params.a("igetui_cid", AppUtils.getUserInfo().getPushClientId());
        return params;
    }

    public static u commentLikeParams(String str, int i) {
        baseParams();
        params.a("commentUid", str);
        params.a("isLike", i);
        return params;
    }

    public static u commentParams(String str, String str2) {
        baseParams();
        params.a("articleUid", str);
        params.a("comment", str2);
        return params;
    }

    public static u dataPageParams(int i, int i2) {
        baseParams();
        params.a("start", i);
        params.a("pageSize", i2);
        return params;
    }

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

    public static byte[] fromHex(String str) {
        byte[] bArr = new byte[(str.length() / 2)];
        for (int i = 0; i < str.length(); i += 2) {
            bArr[i / 2] = (byte) (((byte) ((str.charAt(i) - 97) << 4)) + ((byte) ((str.charAt(i + 1) - 97) << 0)));
        }
        return bArr;
    }

    public static String imageUrl(String str) {
        return "http://api.example/ch/cigaimg/" + str + ".png";
    }

    public static u listPageParams(int i, int i2) {
        baseParams();
        params.a("start", i);
        params.a("pageSize", i2);
        return params;
    }

    public static u loginParams(String str, String str2) {
        baseParams();
        params.a("account", str);
        params.a("pwd", str2);
        return params;
    }

    public static u pagedParams(int i, int i2) {
        baseParams();
        params.a("start", i);
        params.a("pageSize", i2);
        return params;
    }

    public static u pagedQueryParams(int i, int i2) {
        baseParams();
        params.a("start", i);
        params.a("pageSize", i2);
        return params;
    }

    public static u productParams(String str) {
        baseParams();
        params.a("cigaProductUid", str);
        return params;
    }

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

    public static u smokeDataPageParams(int i, int i2) {
        baseParams();
        params.a("start", i);
        params.a("pageSize", i2);
        return params;
    }

    public static u smokeRecordParams(SmokeRecord smokeRecord) {
        baseParams();
        if (smokeRecord != null) {
            params.a("rawData", smokeRecord.getRawData());
            params.a("smokeDate", smokeRecord.getSmokeDate());
            params.a("smokeTimes", smokeRecord.getSmokeTimes());
            params.a("smokeTime", smokeRecord.getSmokeTime());
            params.a("localPressure", smokeRecord.getLocalPressure());
            params.a("smokePressure", smokeRecord.getSmokePressure());
            params.a("smokeTemperature", smokeRecord.getSmokeTemperature());
            params.a("smokeAmount", smokeRecord.getSmokeAmount());
            params.a("settingAmount", smokeRecord.getSettingAmount());
            params.a("filterRate", smokeRecord.getFilterRate());
            params.a("cost", smokeRecord.getCost());
            params.a("lat", Double.valueOf(smokeRecord.getLat()));
            params.a("lng", Double.valueOf(smokeRecord.getLng()));
        }
        return params;
    }

    public static String toHex(byte[] bArr) {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < bArr.length; i++) {
            stringBuffer.append((char) (((bArr[i] >> 4) & 15) + 97));
            stringBuffer.append((char) ((bArr[i] & 15) + 97));
        }
        return stringBuffer.toString();
    }

    public static u versionCodeParams(int i) {
        baseParams();
        params.a("versionCode", i);
        return params;
    }

    public static byte withBit(byte b, int i, boolean z) {
        if (z) {
            return (byte) ((1 << i) | b);
        }
        return (byte) (b & (((1 << i) ^ -1) & 255));
    }

    public static u thirdPartyLoginParams(String str, String str2, int i, String str3, String str4) {
        baseParams();
        params.a("openid", str);
        params.a("accessToken", str2);
        params.a("expires", i);
        params.a("nickName", str3);
        params.a("headImg", str4);
        return params;
    }

    public static boolean isBitSet(byte b, int i) {
        return ((1 << i) & b) != 0;
    }
}

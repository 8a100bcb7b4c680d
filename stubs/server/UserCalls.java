// Stand-in for the app server: the user area's "/ch/..." calls (log in, SMS codes, phone and e-mail registration,
// password reset, QQ / WeChat / Weibo logins, the user's day records).
package server;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Tables: "accounts" the accounts by login name ("86" + phone, the e-mail, "qq:OPENID", "weibo:UID",
 * "wechat:OPENID"), each with the password as the app sends it (already transformed by the app), a fixed session token,
 * a uuid and the profile; "smscode" the last code texted to each phone number. The login answer is the one the app's
 * saveLoginResult / handleLoginResult read: token, user.uuid, profile (with the settings the app uploaded since),
 * chdevice / cigaretteData when known, and today's day record when one was uploaded today.
 */
public class UserCalls {
    private static final Random RANDOM = new Random();

    static void register() {
        ChServer.route("/ch/user/login.action", UserCalls::login);
        ChServer.route("/ch/verifycode/register_sms_verify.action", UserCalls::smsCode);
        ChServer.route("/ch/user/tel_register.action", UserCalls::telRegister);
        ChServer.route("/ch/user/account_register.action", UserCalls::accountRegister);
        ChServer.route("/ch/user/tel_forget.action", UserCalls::telForget);
        ChServer.route("/ch/thirdparty/qq_login.action", UserCalls::qqLogin);
        ChServer.route("/ch/thirdparty/weibo_login.action", UserCalls::weiboLogin);
        ChServer.route("/ch/thirdparty/wechat_login.action", UserCalls::wechatLogin);
        ChServer.route("/ch/smokedata/all_data.action", UserCalls::dayRecords);
    }

    /** The account of this session token, or null (the live row: "account", "pwd", "token", "uuid", "profile"). */
    public static Map<String, Object> account(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        for (Map<String, Object> row : Store.rows("accounts")) {
            if (token.equals(row.get("token"))) {
                return row;
            }
        }
        return null;
    }

    /** Creates an account (password as sent; profile from the third party's name and picture when given). */
    public static Map<String, Object> create(String account, String pwd, String nickName, String headImg) {
        String uuid = UUID.randomUUID().toString();
        Map<String, Object> profile = Store.row("age", -1L, "cbBarcode", "-1", "closeAlert", -1L, "closePush", -1L,
                "dayAmount", -1L, "sex", -1L, "smoked", -1L, "nickName", nickName == null ? "" : nickName,
                "headImg", headImg == null ? "" : headImg, "words", "", "birthday", -1L, "userUid", uuid);
        return Store.put("accounts", account, Store.row("account", account, "pwd", pwd, "token",
                "tk" + Store.nextId() + Long.toHexString(RANDOM.nextLong()), "uuid", uuid, "profile", profile));
    }

    /** Phone ("86" + number) or e-mail and the transformed password. */
    static String login(Req req) {
        Map<String, Object> row = Store.get("accounts", req.get("account", ""));
        if (row == null) {
            return ChServer.err(1001, "\u8d26\u53f7\u4e0d\u5b58\u5728");
        }
        if (!String.valueOf(row.get("pwd")).equals(req.get("pwd"))) {
            return ChServer.err(1002, "\u5bc6\u7801\u9519\u8bef");
        }
        return loginAnswer(row);
    }

    /** Texts a new 6-digit code to "86" + 11 digits (printed here); the answer's info is the code only when debug=true. */
    static String smsCode(Req req) {
        String tel = req.get("tel", "");
        if (!tel.matches("86\\d{11}")) {
            return ChServer.err(1001, "\u624b\u673a\u53f7\u7801\u683c\u5f0f\u9519\u8bef");
        }
        String code = String.valueOf(100000 + RANDOM.nextInt(900000));
        Store.put("smscode", tel, Store.row("tel", tel, "code", code));
        System.out.println("SMS to " + tel + ": " + code);
        return ChServer.ok("true".equals(req.get("debug")) ? code : null);
    }

    /** The code last texted to tel matches (it is used up when it does). */
    static boolean codeMatches(String tel, String code) {
        Map<String, Object> sent = Store.get("smscode", tel);
        if (sent == null || code == null || !code.trim().equals(sent.get("code"))) {
            return false;
        }
        Store.remove("smscode", tel);
        return true;
    }

    /** Phone registration: the texted code, a number not yet registered; answers as a login. */
    static String telRegister(Req req) {
        String tel = req.get("tel", "");
        String pwd = req.get("pwd", "");
        if (Store.get("accounts", tel) != null) {
            return ChServer.err(1002, "\u8be5\u624b\u673a\u53f7\u5df2\u6ce8\u518c");
        }
        if (pwd.isEmpty() || !codeMatches(tel, req.get("verifyCode"))) {
            return ChServer.err(1001, "\u9a8c\u8bc1\u7801\u9519\u8bef");
        }
        return loginAnswer(create(tel, pwd, null, null));
    }

    /** E-mail registration (account, pwd): {"ret":0,"token":..,"info":{"uuid":..}}. */
    static String accountRegister(Req req) {
        String account = req.get("account", "").trim();
        String pwd = req.get("pwd", "");
        if (!account.contains("@") || pwd.isEmpty()) {
            return ChServer.err(1001, "Email address or password missing");
        }
        if (Store.get("accounts", account) != null) {
            return ChServer.err(1002, "This email address is already registered");
        }
        Map<String, Object> row = create(account, pwd, null, null);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ret", 0);
        m.put("errMsg", "");
        m.put("token", row.get("token"));
        m.put("info", Store.row("uuid", row.get("uuid")));
        return ChServer.GSON.toJson(m);
    }

    /** Password reset: the texted code and the new (transformed) password of a registered number. */
    static String telForget(Req req) {
        String tel = req.get("tel", "");
        String pwd = req.get("pwd", "");
        Map<String, Object> row = Store.get("accounts", tel);
        if (row == null) {
            return ChServer.err(1002, "\u8be5\u624b\u673a\u53f7\u672a\u6ce8\u518c");
        }
        if (pwd.isEmpty() || !codeMatches(tel, req.get("verifyCode"))) {
            return ChServer.err(1001, "\u9a8c\u8bc1\u7801\u9519\u8bef");
        }
        row.put("pwd", pwd);
        return ChServer.GSON.toJson(Store.row("ret", 0, "errMsg", "\u5bc6\u7801\u5df2\u91cd\u8bbe", "info", null));
    }

    static String qqLogin(Req req) {
        return thirdParty("qq:", req.get("openid"), req.get("accessToken"), req.get("nickName"), req.get("headImg"));
    }

    static String weiboLogin(Req req) {
        return thirdParty("weibo:", req.get("weiboOpenid"), req.get("weiboAccessToken"), req.get("weiboNickName"),
                req.get("weiboHeadImg"));
    }

    /**
     * WeChat hands the app a one-time code for its user; the WeChat SDK stand-in makes it as "code-APPID-N", so the
     * WeChat user here is the code without its counter.
     */
    static String wechatLogin(Req req) {
        String code = req.get("wechatCode", "");
        return thirdParty("wechat:", code.replaceFirst("-\\d+$", ""), code, null, null);
    }

    /** Finds the account of this third-party user, or creates it; answers as a login. */
    static String thirdParty(String kind, String openId, String accessToken, String nickName, String headImg) {
        if (openId == null || openId.isEmpty() || accessToken == null || accessToken.isEmpty()) {
            return ChServer.err(1001, "authorization missing");
        }
        Map<String, Object> row = Store.get("accounts", kind + openId);
        if (row == null) {
            row = create(kind + openId, "", nickName, headImg);
        }
        return loginAnswer(row);
    }

    /** The user's day records (uploaded through smokedata/upload_history.action), one page. */
    static String dayRecords(Req req) {
        if (account(req.token()) == null) {
            return ChServer.err(1003, "not logged in");
        }
        return ChServer.ok(Store.page(CoreCalls.dayRecords(req.token()), req));
    }

    @SuppressWarnings("unchecked")
    static String loginAnswer(Map<String, Object> row) {
        String token = (String) row.get("token");
        Map<String, Object> profile = new LinkedHashMap<>((Map<String, Object>) row.get("profile"));
        for (Map.Entry<String, Object> e : SettingCalls.profile(token).entrySet()) {
            if (profile.containsKey(e.getKey())) {
                profile.put(e.getKey(), e.getValue());
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ret", 0);
        m.put("errMsg", "");
        m.put("token", token);
        m.put("user", Store.row("uuid", row.get("uuid")));
        m.put("profile", profile);
        for (String key : new String[] {"chdevice", "cigaretteData"}) {
            if (row.get(key) != null) {
                m.put(key, row.get(key));
            }
        }
        Calendar now = Calendar.getInstance();
        List<Map<String, Object>> days = new ArrayList<>(CoreCalls.dayRecords(token));
        for (Map<String, Object> day : days) {
            if (number(day.get("timeYear")) == now.get(Calendar.YEAR)
                    && number(day.get("timeMonth")) == now.get(Calendar.MONTH) + 1
                    && number(day.get("timeDay")) == now.get(Calendar.DAY_OF_MONTH)) {
                m.put("todayData", day);
            }
        }
        return ChServer.GSON.toJson(m);
    }

    private static long number(Object o) {
        return o instanceof Number ? ((Number) o).longValue() : -1;
    }
}

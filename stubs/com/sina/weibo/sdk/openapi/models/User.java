// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk): a Weibo user read from users/show JSON (User).
package com.sina.weibo.sdk.openapi.models;

import org.json.JSONException;
import org.json.JSONObject;

public class User {
    public String id;
    public String idstr;
    public String screen_name;
    public String name;
    public String profile_image_url;
    public String avatar_large;
    public String avatar_hd;

    /** The user in the JSON text, or null when it is not a user. */
    public static User parse(String json) {
        try {
            JSONObject o = new JSONObject(json);
            if (!o.has("idstr") && !o.has("id")) {
                return null;
            }
            User u = new User();
            u.id = o.optString("id", "");
            u.idstr = o.optString("idstr", u.id);
            u.screen_name = o.optString("screen_name", "");
            u.name = o.optString("name", "");
            u.profile_image_url = o.optString("profile_image_url", "");
            u.avatar_large = o.optString("avatar_large", "");
            u.avatar_hd = o.optString("avatar_hd", "");
            return u;
        } catch (JSONException e) {
            return null;
        }
    }
}

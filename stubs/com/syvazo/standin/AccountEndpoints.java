/*
 * Stand-in for the alarm cloud: the account endpoints (mail, phone with a verification code,
 * password, avatar, leaving or renaming a panel, deleting the account) and the app-settings endpoints
 * (feedback, the ad list). A phone step keeps a pending {uid, phone, code} under a new key that is
 * the step's Result; the app sends back key + code. The code is "sent" by keeping it here
 * (sentCode). A bound mail counts as confirmed. Avatar pictures go to the UploadStandIn that this
 * file starts; feedback is kept with the user (under "feedback"); the ads are the ones added with
 * addAd.
 */
package com.syvazo.standin;

import static com.syvazo.standin.CloudStandIn.APP;
import static com.syvazo.standin.CloudStandIn.object;
import static com.syvazo.standin.CloudStandIn.put;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AccountEndpoints {

    private static final int MAIL_EXISTS = -30;
    private static final int PHONE_EXISTS = -31;
    private static final SecureRandom random = new SecureRandom();

    /** key -> {uid, phone ("" to unbind), code} of a phone step waiting for its code. */
    private static final Map<String, String[]> pending = new ConcurrentHashMap<>();
    /** The ads that /news/list serves, newest last. */
    private static final JSONArray ads = new JSONArray();
    /** Where avatar pictures are uploaded. */
    public static UploadStandIn upload;

    private AccountEndpoints() {
    }

    /** The code last sent to the user for a phone step, or null. */
    public static String sentCode(String uid) {
        for (String[] entry : pending.values()) {
            if (entry[0].equals(uid)) {
                return entry[2];
            }
        }
        return null;
    }

    /** Adds an ad with the picture address img and its display rule. */
    public static void addAd(String img, int rule) {
        ads.put(object("img", img, "rule", rule));
    }

    static void register(CloudStandIn cloud) {
        try {
            upload = new UploadStandIn().start();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        Map<String, JSONObject> users = cloud.users();
        // ---- mail ----
        cloud.on("/auth/bindmail/v3/" + APP, true, call -> {
            String mail = call.json.optString("mail");
            for (JSONObject other : users.values()) {
                if (mail.equalsIgnoreCase(other.optString("mail")) && !other.optString("uid").equals(call.uid)) {
                    throw new CloudStandIn.Failure(MAIL_EXISTS, "mail in use");
                }
            }
            put(users.get(call.uid), "mail", mail);
            return null;
        });
        cloud.on("/auth/unbindmail/v2/" + APP, true, call -> {
            put(users.get(call.uid), "mail", "");
            return null;
        });
        // ---- phone: the step returns a key, the app sends key + code ----
        cloud.on("/auth/bindphone/v2/" + APP, true, call -> {
            String phone = call.json.optString("phone");
            for (JSONObject other : users.values()) {
                if (phone.equals(other.optString("phone"))) {
                    throw new CloudStandIn.Failure(PHONE_EXISTS, "phone in use");
                }
            }
            return newStep(call.uid, phone);
        });
        cloud.on("/auth/unbindphone/v2/" + APP, true, call -> {
            if (users.get(call.uid).optString("phone").isEmpty()) {
                throw new CloudStandIn.Failure(CloudStandIn.BAD_REQUEST, "no phone");
            }
            return newStep(call.uid, "");
        });
        CloudStandIn.Handler verify = call -> {
            String[] step = takeStep(call.uid, call.json.optString("key"));
            put(users.get(call.uid), "phone", step[1]);
            return null;
        };
        cloud.on("/auth/verifybindphone/v3/" + APP, true, verify);
        cloud.on("/auth/verifyunbindphone/v2/" + APP, true, verify);
        // ---- password: the old one is checked, the answer is the new session token ----
        cloud.on("/auth/changepwd/v2/" + APP, true, call -> {
            JSONObject user = users.get(call.uid);
            if (!user.optString("password").equals(call.json.optString("oldpassword"))) {
                throw new CloudStandIn.Failure(CloudStandIn.WRONG_PASSWORD, "wrong password");
            }
            put(user, "password", call.json.optString("password"));
            cloud.sessions().values().removeIf(call.uid::equals);
            String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
            cloud.sessions().put(token, call.uid);
            return token;
        });
        // ---- avatar ----
        cloud.on("/uploader/getuptoken/" + APP, true, call -> upload.newToken("avatars"));
        cloud.on("/auth/modifyuserinfos/v3/" + APP, true, call -> {
            String photo = call.json.optString("photo");
            if (upload.file(photo) == null) {
                throw new CloudStandIn.Failure(CloudStandIn.NOT_FOUND, "no such picture");
            }
            put(users.get(call.uid), "photo", photo);
            return null;
        });
        // ---- panels and the account ----
        cloud.on("/device/removeuserdevice/" + APP, true, call -> {
            JSONObject panel = cloud.panel(call.json.optString("deviceid"));
            if (panel == null || panel.optJSONObject("members").remove(call.uid) == null) {
                throw new CloudStandIn.Failure(CloudStandIn.NOT_FOUND, "no such panel");
            }
            return null;
        });
        cloud.on("/device/modifydevicename/" + APP, true, call -> {
            put(cloud.memberPanel(call), "name", call.json.optString("name"));
            return null;
        });
        cloud.on("/auth/deleteaccount/" + APP, true, call -> {
            if (!users.get(call.uid).optString("password").equals(call.json.optString("password"))) {
                throw new CloudStandIn.Failure(CloudStandIn.WRONG_PASSWORD, "wrong password");
            }
            for (String deviceid : cloud.deviceIds()) {
                cloud.panel(deviceid).optJSONObject("members").remove(call.uid);
            }
            users.remove(call.uid);
            cloud.sessions().values().removeIf(call.uid::equals);
            return null;
        });
        // ---- app settings ----
        cloud.on("/feedback/new/" + APP, true, call -> {
            JSONObject user = users.get(call.uid);
            if (!user.has("feedback")) {
                put(user, "feedback", new JSONArray());
            }
            user.optJSONArray("feedback").put(object("contents", call.json.optString("contents"),
                    "email", call.json.optString("email"), "deviceid", call.json.optString("deviceid")));
            return null;
        });
        cloud.on("/news/list/" + APP, false, call -> {
            JSONArray page = new JSONArray();
            int skip = call.json.optInt("skip");
            for (int i = skip; i < ads.length() && i < skip + call.json.optInt("limit", ads.length()); i++) {
                page.put(ads.opt(i));
            }
            return page;
        });
    }

    private static String newStep(String uid, String phone) {
        pending.values().removeIf(step -> step[0].equals(uid));
        String key = Long.toHexString(random.nextLong());
        pending.put(key, new String[]{uid, phone, String.format("%04d", random.nextInt(10000))});
        return key;
    }

    /** The pending step of uid whose key + code is keyAndCode; it is done then. */
    private static String[] takeStep(String uid, String keyAndCode) throws CloudStandIn.Failure {
        for (Map.Entry<String, String[]> entry : pending.entrySet()) {
            String[] step = entry.getValue();
            if (step[0].equals(uid) && keyAndCode.equals(entry.getKey() + step[2])) {
                pending.remove(entry.getKey());
                return step;
            }
        }
        throw new CloudStandIn.Failure(CloudStandIn.WRONG_CODE, "wrong code");
    }
}

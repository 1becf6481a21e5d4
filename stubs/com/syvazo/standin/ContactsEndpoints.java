/*
 * Stand-in for the alarm cloud: the contacts endpoints. A panel's plain phone contacts are kept in
 * its "contacts" array; the push, SMS and call choices of its members (the app users) in its
 * "memberflags" object. The contact list answers both, as ContactsDataV2 reads them.
 */
package com.syvazo.standin;

import static com.syvazo.standin.CloudStandIn.APP;
import static com.syvazo.standin.CloudStandIn.put;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.UUID;

final class ContactsEndpoints {

    private static final String[] CONTACT_FIELDS = {"name", "phone", "call", "call_info", "call_sys", "call_sos",
            "sms", "sms_info", "sms_sys", "sms_sos"};

    private ContactsEndpoints() {
    }

    static void register(CloudStandIn cloud) {
        cloud.on("/device/listemergencycontacts/v2/" + APP, true, call -> list(cloud, call));
        cloud.on("/device/addmulticontactmanually/v2/" + APP, true, call -> {
            JSONObject panel = cloud.memberPanel(call);
            try {
                JSONArray added = new JSONArray(call.json.optString("contacts"));
                for (int i = 0; i < added.length(); i++) {
                    JSONObject contact = copy(added.getJSONObject(i), new JSONObject());
                    contact.put("contactid", UUID.randomUUID().toString());
                    contact.put("time", System.currentTimeMillis() * 1000000L);
                    panel.optJSONArray("contacts").put(contact);
                }
            } catch (JSONException e) {
                throw new CloudStandIn.Failure(CloudStandIn.BAD_REQUEST, e.getMessage());
            }
            return null;
        });
        cloud.on("/device/modifycontactmanually/v2/" + APP, true, call -> {
            copy(call.json, contact(cloud.memberPanel(call), call.json.optString("contactid")));
            return null;
        });
        cloud.on("/device/deletecontactmanually/" + APP, true, call -> {
            JSONObject panel = cloud.memberPanel(call);
            JSONObject contact = contact(panel, call.json.optString("contactid"));
            JSONArray contacts = panel.optJSONArray("contacts");
            for (int i = 0; i < contacts.length(); i++) {
                if (contacts.opt(i) == contact) {
                    contacts.remove(i);
                }
            }
            return null;
        });
        cloud.on("/device/modifydevicecontact/" + APP, true, call -> {
            JSONObject flags = memberFlags(cloud.memberPanel(call), call.json.optString("uid"));
            for (String key : new String[]{"call", "sms", "push"}) {
                put(flags, key, call.json.optBoolean(key));
            }
            return null;
        });
    }

    private static Object list(CloudStandIn cloud, CloudStandIn.Call call) throws CloudStandIn.Failure {
        JSONObject panel = cloud.memberPanel(call);
        JSONArray members = new JSONArray();
        JSONObject permissions = panel.optJSONObject("members");
        for (Iterator<String> uids = permissions.keys(); uids.hasNext(); ) {
            String uid = uids.next();
            JSONObject member = new JSONObject();
            JSONObject user = cloud.user(uid);
            put(member, "uid", uid);
            put(member, "phone", user == null ? "" : user.optString("phone"));
            put(member, "photo", user == null ? "" : user.optString("photo"));
            put(member, "permission", permissions.optInt(uid));
            JSONObject flags = memberFlags(panel, uid);
            for (Iterator<String> keys = flags.keys(); keys.hasNext(); ) {
                String key = keys.next();
                put(member, key, flags.opt(key));
            }
            members.put(member);
        }
        JSONObject result = new JSONObject();
        put(result, "devicecontacts", members);
        put(result, "usercontacts", panel.optJSONArray("contacts"));
        return result;
    }

    /** The panel data's member_setting: how many members and contacts, and each member's name and photo. */
    static JSONObject memberSetting(CloudStandIn cloud, JSONObject panel) {
        JSONArray info = new JSONArray();
        for (Iterator<String> uids = panel.optJSONObject("members").keys(); uids.hasNext(); ) {
            String uid = uids.next();
            JSONObject member = new JSONObject();
            put(member, "name", uid);
            put(member, "photo", cloud.user(uid) == null ? "" : cloud.user(uid).optString("photo"));
            info.put(member);
        }
        JSONObject setting = new JSONObject();
        put(setting, "member_total", info.length() + panel.optJSONArray("contacts").length());
        put(setting, "member_info", info);
        return setting;
    }

    /** A member gets push for every kind of message until the choices are changed. */
    static JSONObject memberFlags(JSONObject panel, String uid) {
        if (panel.optJSONObject("memberflags") == null) {
            put(panel, "memberflags", new JSONObject());
        }
        JSONObject flags = panel.optJSONObject("memberflags").optJSONObject(uid);
        if (flags == null) {
            flags = new JSONObject();
            for (String key : new String[]{"push", "push_info", "push_sys", "push_sos"}) {
                put(flags, key, true);
            }
            put(panel.optJSONObject("memberflags"), uid, flags);
        }
        return flags;
    }

    private static JSONObject contact(JSONObject panel, String contactid) throws CloudStandIn.Failure {
        JSONArray contacts = panel.optJSONArray("contacts");
        for (int i = 0; i < contacts.length(); i++) {
            if (contacts.optJSONObject(i).optString("contactid").equals(contactid)) {
                return contacts.optJSONObject(i);
            }
        }
        throw new CloudStandIn.Failure(CloudStandIn.NOT_FOUND, "no such contact");
    }

    private static JSONObject copy(JSONObject from, JSONObject to) {
        for (String key : CONTACT_FIELDS) {
            if (from.has(key)) {
                put(to, key, from.opt(key));
            }
        }
        return to;
    }
}

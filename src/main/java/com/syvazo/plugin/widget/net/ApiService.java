/*
 * Retrofit interface of the plug-in's form posts; each map entry is sent as one form field, and
 * appId fills the last path segment.
 */
package com.syvazo.plugin.widget.net;

import com.syvazo.model.LoginResponse;
import com.syvazo.model.StringResponseEntry;
import com.syvazo.plugin.widget.model.ListConfInfo;
import com.syvazo.plugin.widget.model.OneConfInfo;
import com.syvazo.plugin.widget.model.TimeTaskInfo;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * The plug-in's cloud requests. Each posts the form that ApiClient builds (json, token, gm) to a
 * path that ends with the app id. The addons (TIMER, SMARTFOLLOWING, ANTINTERER) are read and
 * written through the same addon paths; the addontype in the json tells them apart.
 */
public interface ApiService {

    /**
     * Posts to the user-setting path and reads the answer as a LoginResponse; a path that starts
     * with a slash is resolved from the host, so any path in the base URL is replaced.
     */
    @FormUrlEncoded
    @POST("/auth/getusersetting/{appId}")
    Call<LoginResponse> Login(@FieldMap Map<String, Object> params, @Path("appId") String appId);

    /**
     * A single request that brings back the smart plugs, the zone offset and every timer conf
     * together.
     */
    @FormUrlEncoded
    @POST("/deviceaddon/gettimerinfo/{appId}")
    Call<TimeTaskInfo> getTimeTaskInfoCall(@FieldMap Map<String, Object> params, @Path("appId") String appId);

    /**
     * Reads the one conf of the addon type named in the json field.
     */
    @FormUrlEncoded
    @POST("/deviceaddon/getoneconf/{appId}")
    Call<OneConfInfo> getOneConfCall(@FieldMap Map<String, Object> params, @Path("appId") String appId);

    /**
     * Reads every conf of the type, each with its addon id.
     */
    @FormUrlEncoded
    @POST("/deviceaddon/listconf/{appId}")
    Call<ListConfInfo> getListConfCall(@FieldMap Map<String, Object> params, @Path("appId") String appId);

    /**
     * The three modify calls post to the same path and differ only in the fields that ApiClient
     * puts in the map; each answer is read as a StringResponseEntry.
     */
    @FormUrlEncoded
    @POST("/deviceaddon/modifyconf/{appId}")
    Call<StringResponseEntry> modifyAntiInterfere(@FieldMap Map<String, Object> params, @Path("appId") String appId);

    @FormUrlEncoded
    @POST("/deviceaddon/modifyconf/{appId}")
    Call<StringResponseEntry> modifyAiFollow(@FieldMap Map<String, Object> params, @Path("appId") String appId);

    @FormUrlEncoded
    @POST("/deviceaddon/modifyconf/{appId}")
    Call<StringResponseEntry> modifyTimeTask(@FieldMap Map<String, Object> params, @Path("appId") String appId);

    /**
     * Removes the conf that the fields in the map name.
     */
    @FormUrlEncoded
    @POST("/deviceaddon/deleteconf/{appId}")
    Call<StringResponseEntry> deleteConf(@FieldMap Map<String, Object> params, @Path("appId") String appId);
}

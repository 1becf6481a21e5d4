/*
 * Rewrites every outgoing form POST and inspects every reply for a session-expired status. The
 * json field is replaced by ServerApi's encoding of the parsed JSON, and the token field by
 * ResponseDecoder.getSC of the token plus a time suffix. A gm field set to 1 is appended, and the
 * target host is either swapped for a saved apikey or sent in Host headers. The reply body is read
 * once, checked for Status -12, then rebuilt so later stages can still read it, and any HTTP
 * failure is turned into an IOException.
 */
package com.syvazo.http;

import com.syvazo.common.ServerApi;
import com.syvazo.config.ServerConfig;
import com.syvazo.model.LoginAgainEvent;
import com.syvazo.model.LogoutEvent;
import com.syvazo.util.Logger;
import com.syvazo.util.SharedPrefs;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpHeaders;

import org.json.JSONException;
import org.json.JSONObject;

public class EncryptInterceptor implements Interceptor {
    /**
     * URL fragments whose -12 reply posts a re-login event; any other URL gets a logout event
     * instead.
     */
    private static String[] apiPaths = new String[]{
        "/device/threeinone",
        "/device/homepage",
    };
    private static final Charset UTF8 = Charset.forName("UTF-8");

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String postBodyString = "";
        // Every request with a body must carry a FormBody, since the body is cast without a check;
        // requests without a body skip both the field rewrite and the host change.
        if (request.body() != null) {
            FormBody.Builder builder = new FormBody.Builder();
            for (int i = 0; i < ((FormBody) request.body()).size(); i++) {
                if (((FormBody) request.body()).name(i).equals("json")) {
                    JSONObject params = null;
                    // Kept outside the loop so handleResponse can log the raw, unencoded JSON if
                    // the session has expired.
                    postBodyString = ((FormBody) request.body()).value(i);
                    //拿到参数后，开始加密
                    try {
                        params = new JSONObject(postBodyString);
                        // If the value is not valid JSON, the exception is thrown before this
                        // line, so the json field is left out of the rebuilt form.
                        builder.addEncoded("json", ServerApi.getApi().getRC4StringWithGMTime(params));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (((FormBody) request.body()).name(i).equals("token")) {
                    // Appends an underscore and the current millisecond time multiplied by 1000 to
                    // the token before passing it to ResponseDecoder.getSC.
                    builder.addEncoded("token", ResponseDecoder.getSC(((FormBody) request.body()).value(i) + "_" + System.currentTimeMillis() * 1000));
                } else {
                    builder.addEncoded(((FormBody) request.body()).name(i), ((FormBody) request.body()).value(i));
                }
            }
            builder.addEncoded("gm", "1");

            Request.Builder requestBuilder = request.newBuilder();
            String agentUrl;
            if (SharedPrefs.Exists("apikey")) {
                // 用保存的 apikey 替换原始域名
                agentUrl = request.url().toString().replaceFirst(request.url().host(), SharedPrefs.Str("apikey"));
                requestBuilder.url(agentUrl);

                Logger.i("widget helper", "++++ Exists :" + agentUrl+" ++++");
            } else {
                requestBuilder.addHeader("Host", ServerConfig.host);
                requestBuilder.addHeader("X-Online-Host", ServerConfig.host);
            }
            request = requestBuilder.post(builder.build()).build();
        }


        Response response = chain.proceed(request);
        Logger.i("network", "code:"+response.code()+" message:"+response.message()+" url:"+ request.url()+ "params:"+ request.body());
        // handleResponse runs before the success check, so -12 events are posted even when the
        // HTTP code is not 2xx.
        Response responseHandled=handleResponse(postBodyString, response,request.url().toString());

        if (!responseHandled.isSuccessful()) {
            Logger.log("network", "code:"+responseHandled.code()+" message:"+responseHandled.message()+" url:"+ request.url()+ "params:"+ request.body());
            throw new IOException("message:"+responseHandled.message()+" code:"+responseHandled.code());
        }
        return responseHandled;
    }

    private Response handleResponse(String funcName, Response response,String url) {
        Response newResponse = response.newBuilder().build();
        ResponseBody body = newResponse.body();
        String stringResponse ="";
        // 出错时仍用已读取的内容重新创建 response 返回，不向外抛出
        try {
            if (HttpHeaders.hasBody(newResponse)) {
                if (body == null) {
                    return response;
                }
                MediaType contentType = body.contentType();
                if (isPlaintext(contentType)) {
                    // Reading the body with string() consumes it, which is why a fresh body built
                    // from the same text is returned below.
                    stringResponse = response.body().string();
                    JSONObject jsonObject = new JSONObject(stringResponse);
                    Logger.i("network", "response:" + jsonObject.toString());
                    //拦截错误-12,会话过期。

                    if (jsonObject.getInt("Status") == -12) {
                        // Status -12 is read from the JSON body, not from the HTTP code; a body
                        // without Status throws and falls to the catch below, which still returns
                        // the text.
                        logSessionExpired(funcName, stringResponse, url);
                        if (needsReLogin(url)) {
                            Logger.i("network", "-12!!!:need to autologin");
                            EventBus.getDefault().post(new LoginAgainEvent());
                        } else {

                            Logger.i("network","-12!!!:but didn't need to autologin");
                            Logger.writeOnlineLog("-12!!! 进入离线弹窗");
                            EventBus.getDefault().post(new LogoutEvent());

                        }

                    }
                    ResponseBody responseBody = ResponseBody.create(contentType, stringResponse);
                    return response.newBuilder().body(responseBody).build();
                }
                return response;
            } else {
                return response;
            }
        } catch (IOException e) {
            // If reading the body itself failed, stringResponse is still empty and the rebuilt
            // body carries no content.
            ResponseBody responseBody = ResponseBody.create(body.contentType(), stringResponse);
            return response.newBuilder().body(responseBody).build();
        } catch (Exception ex) {
            ResponseBody responseBody = ResponseBody.create(body.contentType(), stringResponse);
            return response.newBuilder().body(responseBody).build();
        }
    }

    /**
     * Plain substring match on the full URL, so longer paths or query strings that contain a
     * listed fragment also count.
     */
    private boolean needsReLogin(String url) {
        for (String apiPath : apiPaths) {
            if (url.contains(apiPath)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Examples: application/json; charset=utf-8 has subtype json and passes; any text type passes
     * on its type; image/png and a missing content type fail, leaving the body untouched.
     */
    private static boolean isPlaintext(MediaType mediaType) {
        if (mediaType == null) return false;
        if (mediaType.type() != null && mediaType.type().equals("text")) {
            return true;
        }
        String subtype = mediaType.subtype();
        if (subtype != null) {
            subtype = subtype.toLowerCase();
            if (subtype.contains("x-www-form-urlencoded") ||
                    subtype.contains("json") ||
                    subtype.contains("xml") ||
                    subtype.contains("html"))
                return true;
        }
        return false;
    }

    /**
     * Writes the URL, the original JSON request and the raw reply to the online log as three
     * separate entries.
     */
    private void logSessionExpired(String request, String response, String url) {

        Logger.writeOnlineLog("-12!!!,url is:" + url);
        Logger.writeOnlineLog("-12!!!,request is:" + request);
        Logger.writeOnlineLog("-12!!!,response is:" + response);
    }


}

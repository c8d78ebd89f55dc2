/*
 * Supplies Retrofit with a response converter that reads each body as a JSON envelope holding
 * status, code, msg and data. responseBodyConverter wraps the requested type in a
 * QlResponseConverter, and its convert hands the body to parseEnvelope. A status of 0 becomes
 * APILoginException when code is "4040" and APIException otherwise. Unparseable JSON becomes
 * MyAPIException. The body is read once and closed in the finally block whether parsing succeeds
 * or throws.
 */
package com.melnenix.romesomall.utils;

import android.util.Log;

import com.google.gson.Gson;
import com.xx.baseutilslibrary.network.exception.APIException;
import com.xx.baseutilslibrary.network.exception.APILoginException;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class MyConverterFactory extends Converter.Factory {

    /**
     * Envelope status value for a failed request; both parsers compare the "status" field against
     * it.
     */
    private static final int STATE_FAILED = 0;
    private static final int STATE_LOGIN_ERROR = 10000;
    private static final int STATE_SUCCESS = 1;
    /**
     * With a failed status, this code selects APILoginException instead of APIException.
     */
    private static final String CODE_RE_LOGIN = "4040";

    /**
     * One Gson instance, shared by every converter this factory instance creates through the inner
     * class.
     */
    private Gson mGson = new Gson();

    public static MyConverterFactory create() {
        return new MyConverterFactory();
    }
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // A new converter is made for each call and keeps only the target type; annotations and
        // the Retrofit instance go unused.
        return new QlResponseConverter<>(type);
    }
    private class QlResponseConverter<T> implements Converter<ResponseBody, T> {

        private Type mType;

        QlResponseConverter(Type type) {
            mType = type;
        }
        @Override
        public T convert(ResponseBody value) throws IOException {
            // Only parseEnvelope is called. For non-String types it deserializes the whole response
            // body, not just data.
            return parseEnvelope(value);
        }
        /**
         * Alternative parse. A String target gets the raw body with no status check. Otherwise
         * status 0 throws MyAPIException carrying msg, and only the data field is deserialized
         * into the type.
         */
        private T parser(ResponseBody value) throws IOException {
            try {
                String resultResponse = value.string();
                if (mType == String.class) {
                    return (T) resultResponse;
                }
                JSONObject jsonObject = new JSONObject(resultResponse);
                int state = jsonObject.getInt("status");
                if (state == STATE_FAILED) {
                    String message = jsonObject.getString("msg");
                    throw new MyAPIException(state,message);
                }

                String resultData = jsonObject.getString("data");
                return mGson.fromJson(resultData, mType);
            } catch (JSONException e) {// 解析失败
                throw new MyAPIException(STATE_FAILED,"数据解析异常");
            } finally {
                value.close();
            }
        }

        /**
         * 解析整个响应；status 为失败时按 code 抛出登录异常或普通接口异常
         */
        private T parseEnvelope(ResponseBody value) throws IOException {
            try {
                String resultResponse = value.string();
                JSONObject jsonObject = new JSONObject(resultResponse);
                int state = jsonObject.getInt("status");
                // optString returns an empty string when code is absent, so the equals check below
                // never sees null.
                String code =jsonObject.optString("code");
                Log.e("Tag","code="+code);
                Log.e("Tag","state="+state);

                if (state == STATE_FAILED) {// 请求出错
                    if (code.equals(CODE_RE_LOGIN)){
                        Log.e("Tag","是否需要重新登录");
                        String message = jsonObject.getString("msg");
                        throw new APILoginException(state,message);
                    }else {
                        String message = jsonObject.getString("msg");
                        throw new APIException(state,message);
                    }
                }
                //其它
                String resultData = jsonObject.getString("data");
                // data must be present even for non-String types, because getString throws and the
                // catch turns that into MyAPIException. For a String target,
                // {"status":1,"data":"ok"} returns "ok".
                if (mType == String.class){
                    return (T) resultData;
                }else {
                    return mGson.fromJson(resultResponse, mType);
                }
            } catch (JSONException e) {// 解析失败
                // A missing status, msg or data, or a body that is not JSON, ends here as
                // MyAPIException with STATE_FAILED. APIException and APILoginException pass
                // through untouched.
                throw new MyAPIException(STATE_FAILED,"数据解析异常");
            } finally {
                // Closing in finally releases the body even when one of the exceptions above is
                // thrown.
                value.close();
            }
        }
    }
}

/*
 * Turns calls on the IApiService interface into asynchronous HTTP requests through a dynamic
 * proxy. init stores the context and base URL and builds one client with a persistent cookie store
 * and a 30-second timeout. Each proxied call packs a header and its named arguments into an
 * ApiReqPack, then sends it as Gson JSON. The result goes to the handler passed as the last
 * argument.
 */
package com.symetia.wzfws.api;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.symetia.wzfws.annotation.ReqPackData;
import com.symetia.wzfws.annotation.ReqPackHeader;
import com.symetia.wzfws.annotation.RestMethod;
import com.symetia.wzfws.utils.DeviceUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

public class ApiService {

    /**
     * Created on the first getInstance call; the static fields below hold the configured state.
     */
    private static ApiService instance = null;

    private ApiService() {}

    public static String prefix = "";
    /**
     * Stays null until init runs, so init must come before any call made through service.
     */
    public static IApiService service = null;

    public static final String API_QUERY_KEY = "apiRequest";
    public static final String HTTP_METHOD_GET = "GET";
    public static final String HTTP_METHOD_POST = "POST";

    public static Context mContext;
    public static PersistentCookieStore cookieStore;

    public static ApiService getInstance() {
        if (instance == null) {
            instance = new ApiService();
        }
        return instance;
    }

    /**
     * A second call replaces the client, cookie store and proxy, but earlier references to the old
     * service keep the old client.
     */
    public void init(Context context, String url) {
        mContext = context;
        prefix = url;
        cookieStore = new PersistentCookieStore(mContext);
        AsyncHttpClient client = new AsyncHttpClient();
        client.setCookieStore(cookieStore);
        client.setTimeout(30 * 1000);
        ReqHandler reqHandler = new ReqHandler(prefix, client);
        service = (IApiService) Proxy.newProxyInstance(mContext.getClassLoader(), new Class<?>[] {IApiService.class},
                reqHandler);
    }

    class ReqHandler implements InvocationHandler {

        String rootUrl;

        AsyncHttpClient client;

        public ReqHandler(String url, AsyncHttpClient c) {
            rootUrl = url;
            client = c;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {

            String type = "";
            String url = "";

            ApiReqPack reqPack = new ApiReqPack();
            Header reqHeader = new Header();
            reqHeader.setDeviceId(DeviceUtil.getDeviceId(mContext));
            reqHeader.setOSVersion(DeviceUtil.getSystemVersion());
            reqHeader.setAppVersion(DeviceUtil.getCurrVersion(mContext));
            // Integer division drops the milliseconds; for example, 1234567 ms becomes 1234 s.
            Long tsLong = System.currentTimeMillis() / 1000;
            reqHeader.setTimestamp(tsLong);

            Map<String, Object> reqData = new HashMap<String, Object>();
            RequestParams params = new RequestParams();

            Annotation[] annotations = method.getAnnotations();
            for (Annotation annotation : annotations) {
                Class<? extends Annotation> annotationType = annotation.annotationType();
                Annotation[] headersToParse = annotationType.getAnnotations();

                for (Annotation headerAnnotation : headersToParse) {

                    // The verb comes from RestMethod on the annotation's type, and the path from
                    // that annotation's own value(); for example, @GET("user/info") gives type GET
                    // and url user/info. Without such an annotation, both stay empty.
                    if (headerAnnotation.annotationType() == RestMethod.class) {

                        RestMethod m = (RestMethod) headerAnnotation;
                        type = m.value();
                        url = (String) annotationType.getMethod("value").invoke(annotation);

                    }
                }

                // This parameter scan sits inside the annotation loop, so it runs once per method
                // annotation; repeated runs reassign the same header and the same keys, which
                // leaves the result unchanged.
                Class<?>[] methodParameterTypes = method.getParameterTypes();
                Annotation[][] methodParameterAnnotationArrays = method.getParameterAnnotations();

                for (int i = 0; i < methodParameterTypes.length; i++) {
                    Log.i(ReqHandler.class.getSimpleName(), methodParameterTypes[i].getName());
                    Annotation[] paramAnnotations = methodParameterAnnotationArrays[i];

                    for (Annotation ann : paramAnnotations) {
                        Class<? extends Annotation> c = ann.annotationType();
                        if (ReqPackHeader.class == c) {
                            ReqPackHeader header = (ReqPackHeader) ann;
                            // The passed header is sent as given, so its own device, token and
                            // timestamp values take the place of the defaults built above.
                            reqHeader = (Header) args[i];
                        } else {
                            c = ann.annotationType();
                            if (ReqPackData.class == c) {
                                ReqPackData q = (ReqPackData) ann;
                                String qkey = q.value();
                                // Each argument is stored under its annotation's value; if two
                                // parameters share a name, only the later one is kept.
                                reqData.put(qkey, args[i]);
                            }
                        }
                    }
                }
            }

            reqPack.setHeader(reqHeader);
            reqPack.setData(reqData);

            Log.e(ReqHandler.class.getSimpleName(), type + "(" + url + ")");
            // Header and data travel together as one JSON string under the apiRequest key, for
            // both GET and POST.
            params.put(API_QUERY_KEY, new Gson().toJson(reqPack));

            // the response handler is always the last argument
            JsonHttpResponseHandler handler = (JsonHttpResponseHandler) args[args.length - 1];
            // Only GET and POST are sent; any other verb, or an empty one, sends no request, so
            // this code never calls the handler.
            if (type.equals(HTTP_METHOD_GET)) {
                client.get(rootUrl + url, params, handler);
            } else if (type.equals(HTTP_METHOD_POST)) {
                client.post(rootUrl + url, params, handler);
            }

            // Results reach the caller only through the handler, so the proxy returns null.
            return null;
        }

        private void doGet() {

        }

        private void doPost() {

        }
    }

}

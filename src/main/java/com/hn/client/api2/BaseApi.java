/*
 * Base for API clients. It maps endpoint keys such as "OrderApi.createOrder" to relative paths,
 * builds URLs against a server base, sends GET requests through a shared HttpExecutor and parses
 * the replies with ApiResponse.parse. Each instance fixes its auth token when constructed, and
 * withAuthParams/withNamedParams put auth_token and the shared user_id ahead of the caller's
 * parameters. execute and fetchResponse append parameters as name/value/ path segments, while
 * executeRaw and executeWithProgress hand them to the executor. notifyResult and notifyError
 * deliver outcomes to a Callback, and runAsync passes work to TaskExecutor.
 */
package com.hn.client.api2;

import com.hn.app.net.HttpExecutor;
import com.hn.app.net.NameValuePair;
import com.hn.app.task.TaskExecutor;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.concurrent.ConcurrentHashMap;

public abstract class BaseApi {

    /**
     * The static initializers below read debugMode only once, when the class loads, so changing it
     * later does not affect them. initEndpoints also resets urlMap and baseUrl on every buildUrl
     * regardless of this flag.
     */
    public static boolean debugMode = false;
    private static ConcurrentHashMap<String, String>
            devUrls = new ConcurrentHashMap<String, String>(64),
            prodUrls = new ConcurrentHashMap<String, String>(64);
    /**
     * This first choice lasts only until initEndpoints assigns prodUrls.
     */
    private static ConcurrentHashMap<String, String> urlMap =  debugMode ? devUrls : prodUrls;

    //Url_1： ApiUrl <=基于 baseUrl, 加上 urlMap 获得
    public static String baseUrl = debugMode
            ? "http://203.0.113.5/branch2/" //测试服务器
            : System.getProperty("freight.server", "http://freight-app.example/"); //正式服务器

    /**
     * imageUrl and fileUrl use the same expression as baseUrl, but initEndpoints never updates
     * them, so they keep their class-load value.
     */
    public static String imageUrl = debugMode
            ? "http://203.0.113.5/branch2/" //测试服务器
            : System.getProperty("freight.server", "http://freight-app.example/"); //正式服务器

    public static String fileUrl = debugMode
            ? "http://203.0.113.5/branch2/" //测试服务器
            : System.getProperty("freight.server", "http://freight-app.example/"); //正式服务器

    public static boolean enableSuffix = true; //添加URL后缀

    /**
     * A single executor shared by every subclass and every request.
     */
    protected static HttpExecutor requestExecutor = HttpExecutor.getInstance();
    /**
     * Process-wide values for all instances; defaultParams reads "user_id" from here.
     */
    private static ConcurrentHashMap<String, String> sharedParams = new ConcurrentHashMap<String, String>();

    //为空时使用 AuthToken.getCurrent()
    private AuthToken authToken = null;

    /**
     * An unknown key makes urlMap.get return null, and string concatenation then puts the literal
     * text "null" into the URL.
     */
    protected static String buildUrl(String key) {
        initEndpoints();
        //得到最终的请求API
        return baseUrl + urlMap.get(key) + (enableSuffix ? "" : "");
    }

    /**
     * Synchronized so that concurrent first calls fill the table only once; later calls find it
     * non-empty and only reset urlMap and baseUrl.
     */
    private static synchronized void initEndpoints() {
        urlMap = prodUrls; //总是使用 prod环境
        baseUrl = System.getProperty("freight.server", "http://freight-app.example/");
        if(prodUrls.size() == 0) {
            String[][] endpoints = new String[][] {
                    //登录相关
                    new String[]{"LoginApi.login", "logistics/login/login/"},
                    new String[]{"LoginApi.logout", "logistics/login/logout/"},

                    //订单相关
                    new String[]{"OrderApi.getHandlingOrders", "logistics/order/getHandlingOrders/"},
                    new String[]{"OrderApi.getHistoryOrders", "logistics/order/getHistoryOrders/"},
                    new String[]{"OrderApi.createOrder", "logistics/order/createOrder/"},
                    new String[]{"OrderApi.updateOrder", "logistics/order/updateOrder/"},
                    new String[]{"OrderApi.confirmOrder", "logistics/order/confirmOrder/"},
                    new String[]{"OrderApi.loadedOrder", "logistics/order/loadOrder/"},
                    new String[]{"OrderApi.unloadedOrder", "logistics/order/unloadOrder/"},
                    new String[]{"OrderApi.assignDriver", "logistics/Driver/assignedDriver/"},
                    new String[]{"OrderApi.confirmReceiveOrder", "logistics/order/updateCompleteEndTime/"},
                    new String[]{"OrderApi.dispatchOrder", "logistics/order/dispatchOrder/"},
                    new String[]{"OrderApi.changeServiceCompany", "logistics/order/changeServiceCompany/"},
                    new String[]{"OrderApi.getServiceCompanies", "logistics/order/getServiceCompanies/"},

                    //个人相关（主要是个人信息）
                    new String[]{"UserApi.getProfile", "logistics/user/getProfile/"},
                    new String[]{"UserApi.uploadHeadPortrait", "logistics/user/uploadHeadPortrait/"},

                    //司机信息的添加等操作
                    new String[]{"DriverApi.getDrivers", "logistics/Driver/driverList/"},
                    new String[]{"DriverApi.addDriver", "logistics/Driver/addDriver/"},
                    new String[]{"DriverApi.updateDriver", "logistics/Driver/updateDriverUser/"},
                    new String[]{"DriverApi.deleteDriver", "logistics/Driver/driverUserDelete/"},

                    //检查APP更新
                    new String[]{"PackageApi.checkPKGUpdate", "logistics/pkg/checkUpdate/"},
            };

            //正式服务器
            for(String[] endpoint : endpoints) {
                // The keys are unique, so each put adds a new entry; a repeated key would replace
                // the earlier path.
                prodUrls.put(endpoint[0], endpoint[1]);
            }
        }
    }

    public BaseApi(AuthToken token) {
        // The token is resolved once here, so a later AuthToken.setCurrent does not change
        // existing instances.
        authToken = (token == null) ? AuthToken.getCurrent() : token;
    }

    /**
     * Each pair becomes name/value/ with the value URL-encoded as UTF-8. For example, a url ending
     * in "login/" with phone="1 2" gives "login/phone/1+2/". Names are not encoded, and a null
     * value appends the text "null". A null array leaves the url unchanged.
     */
    private static String appendParams(String url, NameValuePair[] params/*路径参数*/) {
        String queryString = null;
        if(params != null) {
            //参数以 name/value/ 的形式直接拼接在最后
            StringBuilder queryBuilder = new StringBuilder(32);

            for (NameValuePair param : params) {
                String value = param.getValue();

                if(value != null) {
                    try {
                        value = URLEncoder.encode(value, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }

                queryBuilder
                        .append(param.getName()).append("/")
                        .append(value).append("/");
            }
            queryString = queryBuilder.toString();
        }

        return queryString != null ? url + queryString : url;
    }

    protected static String execute(String apiName, NameValuePair[] params) {
        apiName = appendParams(apiName, params);
        // The parameters travel only in the path; the executor receives a single URL.
        return requestExecutor.get(apiName);
    }

    protected static ApiResponse fetchResponse(String apiName, NameValuePair[] params) {
        // The result is null when the request text is null or not valid JSON, since parse returns
        // null in both cases.
        return ApiResponse.parse(execute(apiName, params));
    }

    protected static String executeRaw(String url, NameValuePair[] params) {
        // Unlike execute, the parameters are passed to the executor rather than appended to the
        // URL path.
        return requestExecutor.get(url, params, null);
    }

    protected static ApiResponse fetchRawResponse(String url, NameValuePair[] params) {
        return ApiResponse.parse(executeRaw(url, params));
    }

    protected static String executeWithProgress(String apiName, NameValuePair[] params, ProgressListener listener) {
        // The listener is wrapped so the executor receives a ProgressCallback; a null listener
        // passes null.
        return requestExecutor.get(apiName, params, listener == null ? null : new ProgressListenerAdapter(listener));
    }

    protected static ApiResponse fetchResponseWithProgress(String apiName, NameValuePair[] params, ProgressListener listener) {
        return ApiResponse.parse(executeWithProgress(apiName, params, listener));
    }

    /**
     * defaultParams always returns two entries, so the result always starts with auth_token then
     * user_id, followed by the caller's pairs in order. One caller pair gives three entries.
     */
    protected NameValuePair[] withAuthParams(NameValuePair... params /* 路径参数 */) {
        NameValuePair[] defaultParams = defaultParams();

        int defParamCount = defaultParams != null ? defaultParams.length : 0;
        int length = (params != null ? params.length : 0) + defParamCount;
        NameValuePair[] newParams = length == 0 ? null : new NameValuePair[length];

        int offset = 0;
        if(newParams != null) {
            if (defaultParams != null) {
                System.arraycopy(defaultParams, 0, newParams, offset, defaultParams.length);
                offset += defaultParams.length;
            }

            if (params != null) {
                System.arraycopy(params, 0, newParams, offset, params.length);
            }
        }
        return newParams;
    }

    protected NameValuePair[] withNamedParams(String... params /* 路径参数 */) {
        NameValuePair[] defaultParams = defaultParams();
        // The string arguments are turned into pairs by NameValuePair.fromStrings; a null from it
        // means only the two default pairs are returned.
        NameValuePair[] newParams = NameValuePair.fromStrings(params);

        int defParamCount = defaultParams != null ? defaultParams.length : 0;
        int length = (newParams != null ? newParams.length : 0) + defParamCount;
        NameValuePair[] nps = length == 0 ? null : new NameValuePair[length];

        int offset = 0;
        if(nps != null) {
            if (defaultParams != null) {
                System.arraycopy(defaultParams, 0, nps, offset, defaultParams.length);
                offset += defaultParams.length;
            }

            if (newParams != null) {
                System.arraycopy(newParams, 0, nps, offset, newParams.length);
            }
        }
        return nps;
    }

    public static void putSharedParam(String key, String val) {
        sharedParams.put(key, val);
    }

    /**
     * Either value may be null, when there is no token or no user_id has been stored, and
     * appendParams then writes the text "null" into the path.
     */
    private NameValuePair[] defaultParams() {
        return new NameValuePair[] {
                new NameValuePair("auth_token", authToken == null ? null : authToken.getToken()),
                new NameValuePair("user_id", sharedParams.get("user_id")),
        };
    }

    /**
     * With a null callback the result is dropped.
     */
    protected static <T> void notifyResult(int code, T result, Callback<T> callback) {
        if(callback != null) {
            callback.onSuccess(Result.of(code, result));
        }
    }

    protected static <T> void notifyError(ApiError error, Callback<T> callback) {
        if(callback != null) {
            callback.onFailure(error);
        }
    }

    protected void runAsync(Runnable runnable) {
        TaskExecutor.getInstance().execute(runnable);
    }
}

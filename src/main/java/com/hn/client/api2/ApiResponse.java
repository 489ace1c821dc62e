/*
 * Turns the server's JSON envelope into an ApiResponse. It reads the request and response ids, the
 * request time and the checksum, and from "result_data" it reads the result code, the payload and
 * an "extra" object. The String overload parses the text into a JSONObject and delegates. Both
 * overloads return null for null input or on any exception while parsing.
 */
package com.hn.client.api2;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApiResponse {
    //原始数据和请求码
    private String rawJson, requestId;
    //返回数据和信息
    private int resultCode;
    /**
     * data is always a JSONObject: an array payload is wrapped under the key "data", and any other
     * payload type leaves it null.
     */
    private JSONObject data, extra;
    //校验和
    private String checkSum;
    //返回Id
    private String responseId;
    private long requestTime;

    public static ApiResponse parse(JSONObject json) {
        ApiResponse response = null;
        if(json != null) {
            try {
                response = new ApiResponse();
                response.rawJson = json.toString();
                response.requestId  = json.optString("request_id", null);
                response.responseId = json.optString("response_id", null);
                response.requestTime = json.optLong("request_time", 0);
                JSONObject resultData = json.optJSONObject("result_data");
                if(resultData != null) {
                    // getJSONObject throws when "result_code" is missing, and the catch below
                    // turns that into a null response. A missing "code" inside it gives -1, while
                    // a missing "result_data" leaves resultCode at 0.
                    JSONObject resultCode = resultData.getJSONObject("result_code");
                    response.resultCode = resultCode.optInt("code", -1);

                    Object data = resultData.opt("data");
                    if(data instanceof JSONObject) {
                        response.data = (JSONObject) data;
                    } else if(data instanceof JSONArray) {
                        //的处理方式： JSONArray-> 放到JSObject 加一个key当成Object的一个属性，就可以了
                        //PS: 这种类型json数据比较特殊，会出现如下类型的数据
                        //                        "data":[  //这种类型比较多见于返回值是列表类型的
                        //                              {"":"", ...},
                        //                              {"":"", ...},
                        //                              {"":"", ...},
                        //                        ]
                        response.data = new JSONObject().put("data", data);
                    }

                    response.extra = resultData.optJSONObject("extra");
                }
                // optString without a default yields an empty string when "check_sum" is absent.
                response.checkSum = json.optString("check_sum");
            } catch (Exception e) {
                e.printStackTrace();
                response = null;
            }
        }
        return response;
    }

    public static ApiResponse parse(String json) {
        ApiResponse response = null;
        if(json != null) {
            try {
                response = parse(new JSONObject(json));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return response;
    }

    public JSONObject getData() {
        return data;
    }

    public int getResultCode() {
        return resultCode;
    }
}

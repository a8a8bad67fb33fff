/*
 * Declares the JSON-RPC service contract as four operations that each take an app key and token
 * first and return their own response type. It also defines shared int status constants.
 */
package com.talvevio.geocms.jsonrpc;

import com.talvevio.geocms.jsonrpc.response.ResponseGetCategories;
import com.talvevio.geocms.jsonrpc.response.ResponseGetZips;
import com.talvevio.geocms.jsonrpc.response.ResponsePing;
import com.talvevio.geocms.jsonrpc.response.ResponseSearchByLocation;

import java.util.Map;

public interface GeoCms {

    /**
     * Interface fields are implicitly public static final. OK is 0, and the other codes run from
     * -100 to -104.
     */
    int OK = 0;
    int ERR_TOKEN = -100;
    int ERR_APPKEY = -101;
    int ERR_COUNTRYCODE = -102;
    int ERR_CATEGORYID = -103;
    int ERR_INVALIDVALUE = -104;


    ResponsePing ping(String appKey, String token);

    ResponseGetCategories getCategories(String appKey, String token, String countryCode, String language);

    /**
     * The filters map carries extra string key-value criteria alongside the latitude/longitude
     * point and the metersRadius integer radius.
     */
    ResponseSearchByLocation searchByLocation(String appKey, String token, String countryCode, String language,
                                              String categoryId, double latitude, double longitude, int metersRadius,
                                              Map<String, String> filters);

    /**
     * The limit parameter is an int passed alongside the state and language strings.
     */
    ResponseGetZips getZips(String appKey, String token, String countryCode, String state, String language,
                            int limit);

}

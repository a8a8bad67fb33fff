package com.talvevio.geocms.jsonrpc.response;

/**
 * Result of a getCategories request.
 */
public class ResponseGetCategories {

}

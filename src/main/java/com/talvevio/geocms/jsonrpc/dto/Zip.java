package com.talvevio.geocms.jsonrpc.dto;

/**
 * A zip code, one record of a getZips result.
 */
public class Zip {

}

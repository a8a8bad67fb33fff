package com.talvevio.geocms.jsonrpc.dto;

/**
 * A point of interest, one record of a searchByLocation result.
 */
public class Poi {

}

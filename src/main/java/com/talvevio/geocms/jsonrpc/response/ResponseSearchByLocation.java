/*
 * Holds the Poi list from a searchByLocation call. The records field stays null until setRecords
 * stores the given reference as is.
 */
package com.talvevio.geocms.jsonrpc.response;

import com.talvevio.geocms.jsonrpc.dto.Poi;

import java.util.List;

/**
 * Result of a searchByLocation request.
 */
public class ResponseSearchByLocation {

	private List<Poi> records;

	public List<Poi> getRecords() {
		return records;
	}

	public void setRecords(List<Poi> records) {
		this.records = records;
	}
	
	
}

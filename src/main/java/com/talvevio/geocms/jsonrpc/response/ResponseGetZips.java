/*
 * Holds the Zip list from a getZips call. The records field stays null until setRecords stores the
 * given reference as is.
 */
package com.talvevio.geocms.jsonrpc.response;

import com.talvevio.geocms.jsonrpc.dto.Zip;

import java.util.List;

/**
 * Result of a getZips request.
 */
public class ResponseGetZips {

    private List<Zip> records;

    public List<Zip> getRecords() {
        return records;
    }

    public void setRecords(List<Zip> records) {
        this.records = records;
    }

}

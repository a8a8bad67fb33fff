/*
 * Carries one long value, serverMilliseconds, from a ping. It stays 0 until it is set.
 */
package com.talvevio.geocms.jsonrpc.response;

/**
 * Result of a ping request.
 */
public class ResponsePing {
	
	private long serverMilliseconds;

	public long getServerMilliseconds() {
		return serverMilliseconds;
	}

	public void setServerMilliseconds(long serverMilliseconds) {
		this.serverMilliseconds = serverMilliseconds;
	}

}

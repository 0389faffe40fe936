package com.mellario.pay;

/**
 * Named logger handed out per tag; the SDK classes keep one each.
 */
public final class PayLogger {
	private final String tag;

	private PayLogger(String tag) {
		this.tag = tag;
	}

	/**
	 * Each call makes a new instance, so two calls with one tag give distinct objects.
	 */
	public static PayLogger getLogger(String tag) {
		return new PayLogger(tag);
	}
}

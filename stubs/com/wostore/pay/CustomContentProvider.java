/*
 * Stand-in for the part of Unicom's WoStore SDK that hands out the class loader holding UniPay.
 * Here that is the loader of this stand-in, which also holds the UniPay stand-in.
 */
package com.wostore.pay;

import android.content.Context;

public final class CustomContentProvider {
	private CustomContentProvider() {
	}

	public static ClassLoader getSL(Context context) {
		return CustomContentProvider.class.getClassLoader();
	}
}

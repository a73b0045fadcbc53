package com.android.billingclient.api;

/** Stand-in for a helper that a shrinker moved here; its callers drop the result. */
public final class b0_2 {
    public static long b(long value) {
        return value;
    }
}

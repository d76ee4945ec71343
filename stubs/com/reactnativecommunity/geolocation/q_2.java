// Stand-in for the obfuscated com.reactnativecommunity.geolocation.q_2: a pair of two values, b and c.
package com.reactnativecommunity.geolocation;

public final class q_2 {
    public final Object b;
    public final Object c;

    public q_2(Object b, Object c) {
        this.b = b;
        this.c = c;
    }

    public q_2(Object b) {
        this(b, null);
    }
}

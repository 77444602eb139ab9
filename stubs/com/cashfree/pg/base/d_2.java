// Stand-in for Cashfree's boolean callback, handed in by the caller.
package com.cashfree.pg.base;

public interface d_2 {
    void a(boolean value);
}

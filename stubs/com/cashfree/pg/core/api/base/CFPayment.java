// Stand-in for Cashfree's payment: it holds the session of one order.
package com.cashfree.pg.core.api.base;

public class CFPayment {
    public CFSession cfSession;

    public CFSession getCfSession() {
        return cfSession;
    }

    public static class CFSession {
        public String orderId;

        public String getOrderId() {
            return orderId;
        }
    }
}

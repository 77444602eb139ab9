// Stand-in for the parent of Cashfree's payment handlers: a handler keeps the response handed to it.
package com.cashfree.pg.core.hidden.payment.handler;

import com.cashfree.pg.core.hidden.payment.model.response.PaymentResponse;

public class CFPaymentHandler {
    public PaymentResponse response;

    public static void a(CFPaymentHandler handler, PaymentResponse response) {
        handler.response = response;
    }
}

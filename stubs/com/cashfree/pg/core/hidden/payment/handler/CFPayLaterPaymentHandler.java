// Stand-in for Cashfree's CFPayLaterPaymentHandler.
package com.cashfree.pg.core.hidden.payment.handler;

public class CFPayLaterPaymentHandler extends CFPaymentHandler {
}

// Stand-in for Cashfree's CFCardPaymentHandler.
package com.cashfree.pg.core.hidden.payment.handler;

public class CFCardPaymentHandler extends CFPaymentHandler {
}

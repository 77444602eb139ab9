// Stand-in for Cashfree's CFUpiIntentPaymentHandler.
package com.cashfree.pg.core.hidden.payment.handler;

public class CFUpiIntentPaymentHandler extends CFPaymentHandler {
}

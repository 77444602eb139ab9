// Stand-in for Cashfree's CFSubsUpiIntentPaymentHandler.
package com.cashfree.pg.core.hidden.payment.handler;

public class CFSubsUpiIntentPaymentHandler extends CFPaymentHandler {
}

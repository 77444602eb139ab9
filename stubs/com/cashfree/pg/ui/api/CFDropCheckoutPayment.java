// Stand-in for Cashfree's drop-in checkout payment.
package com.cashfree.pg.ui.api;

import com.cashfree.pg.core.api.base.CFPayment;

public class CFDropCheckoutPayment extends CFPayment {
}

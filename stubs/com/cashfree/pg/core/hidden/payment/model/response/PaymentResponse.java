// Stand-in for Cashfree's payment response.
package com.cashfree.pg.core.hidden.payment.model.response;

public class PaymentResponse {
}

/*
 * A mutable holder for a single PaymentRequest reference.
 */
package holders;

import jobs.PaymentRequest;

public class PairHolder {
    public PaymentRequest request;
}

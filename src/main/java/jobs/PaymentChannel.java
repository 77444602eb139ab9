package jobs;

import payments.PaymentOutcome;

/** Receives the outcome of a payment. */
public class PaymentChannel {
    public PaymentOutcome outcome;

    public void handle(PaymentOutcome outcome) {
        this.outcome = outcome;
    }
}

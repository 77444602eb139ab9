/*
 * Holds the checkout dialog that a session works with.
 */
package checkout;

public class CheckoutSession {
    public CheckoutDialog dialog;
}

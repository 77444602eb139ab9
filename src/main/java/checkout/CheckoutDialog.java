/*
 * A platform dialog carrying a listener that is told an order id string.
 */
package checkout;

import android.app.Dialog;
import android.content.Context;

public class CheckoutDialog extends Dialog {
    public Listener listener;

    public CheckoutDialog(Context context) {
        super(context);
    }

    public interface Listener {
        void onPVVerified(String orderId);
    }
}

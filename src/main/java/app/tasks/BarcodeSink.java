package app.tasks;

import java.util.List;

/** Hands the barcodes of a scan to its listener. */
public class BarcodeSink {
    public Listener listener;

    public interface Listener {
        void onBarcodes(List barcodes);
    }
}

package channels;

import java.util.List;

/** The barcodes of one scan. */
public class PluginResult {
    public List barcodes;
}

/*
 * Turns a scan into an ordered map; for example, barcodes [123] give {name=barcode, data=[123]}.
 */
package util;

import java.util.Map;

import channels.PluginResult;
import maps.MapBuilder;
import tuples.Pair;

public final class ScanResultMapper {
    public static Map<Object, Object> map(PluginResult result) {
        return MapBuilder.of(new Pair("name", "barcode"), new Pair("data", result.barcodes));
    }
}

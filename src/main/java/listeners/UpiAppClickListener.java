/*
 * Listens for clicks on a tile and walks the adapter's whole views list to update the selection
 * across the grid.
 */
package listeners;

import android.view.View;

import com.cashfree.pg.core.api.utils.CFUPIApp;

import java.util.ArrayList;

import adapters.UpiAppsAdapter;

/** Makes the clicked tile the selected one. */
public class UpiAppClickListener implements View.OnClickListener {
    public final UpiAppsAdapter adapter;

    public UpiAppClickListener(UpiAppsAdapter adapter, CFUPIApp app, ArrayList apps, int kind) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View clicked) {
        // Compares by identity, so only the clicked tile ends up selected and any earlier pick is
        // cleared.
        for (View tile : adapter.views) {
            tile.setSelected(tile == clicked);
        }
    }
}

package adapters;

import android.view.LayoutInflater;
import android.view.View;

import androidx.gridlayout.widget.GridLayout;

import java.util.ArrayList;

/** Fills a grid with one tile for each installed UPI app. */
public class UpiAppsAdapter {
    public final ArrayList<View> views = new ArrayList<>();
    public final LayoutInflater inflater;
    public final GridLayout parent;
    public final GridLayout grid;

    public UpiAppsAdapter(GridLayout grid) {
        this.inflater = LayoutInflater.from(grid.getContext());
        this.parent = grid;
        this.grid = grid;
    }
}

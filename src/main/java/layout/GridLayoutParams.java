package layout;

import android.view.Gravity;

import androidx.gridlayout.widget.GridLayout;

public class GridLayoutParams extends GridLayout.LayoutParams {
    /** Centres the tile in its cell. */
    public void init() {
        setGravity(Gravity.CENTER);
    }
}

// Stand-in for androidx.gridlayout's GridLayout: the platform's GridLayout does the work.
package androidx.gridlayout.widget;

import android.content.Context;

public class GridLayout extends android.widget.GridLayout {
    public GridLayout(Context context) {
        super(context);
    }
}

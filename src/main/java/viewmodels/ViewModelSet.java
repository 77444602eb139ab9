/*
 * A view model set that exposes its items as any collection.
 */
package viewmodels;

import java.util.Collection;

public class ViewModelSet {
    public Collection<Object> items;
}

// Stand-in for the androidx fragment lifecycle owner: it holds its own Lifecycle.
package androidx.fragment.app;

import lifecycle.Lifecycle;
import lifecycle.LifecycleOwner;

public class f0_2 implements LifecycleOwner {
    private final Lifecycle lifecycle = new Lifecycle();

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }
}

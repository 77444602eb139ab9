/*
 * A flag holder whose release marks it released; repeating release changes nothing.
 */
package actions;

public class ReleasableAction {
    public boolean released;

    public void release() {
        released = true;
    }
}

/*
 * A holder that can be flagged released; calling release again changes nothing.
 */
package pipeline;

public class ViewHolderPair {
    public boolean released;

    public void release() {
        released = true;
    }
}

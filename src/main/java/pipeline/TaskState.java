/*
 * Task state holding one ListenerSet, which may be null.
 */
package pipeline;

public class TaskState {
    public ListenerSet holder;
}

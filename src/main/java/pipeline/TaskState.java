package pipeline;

public class TaskState {
    public Object holder;
}

package d.a.a.a.f;

/**
 * Producer side of a task: every setter forwards to one private TaskImpl, so set and trySet calls
 * all compete for the same single completion.
 */
public class TaskCompletionSource<TResult>
{
    private final TaskImpl<TResult> task = new TaskImpl<>();

    /**
     * Sets the error the task with this TaskCompletionSource represents.
     */
    public void setException(Exception e){
    task.setException(e);
    }

    /**
     * Sets the successful result of the task with this TaskCompletionSource.
     */
    public void setResult(TResult result){
        task.setResult(result);
    }

    /**
     * Sets the error for the task with this TaskCompletionSource, unless the task has already been
     * completed.
     */
    public boolean trySetException(Exception e){
        return task.trySetException(e);
    }

    /**
     * Sets the successful result for the task with this TaskCompletionSource, unless the task has
     * already been completed.
     */
    public boolean trySetResult(TResult result){
        return task.trySetResult(result);
    }
}

package d.a.a.a.f;

import com.google.android.gms.common.internal.Preconditions;

import javax.annotation.concurrent.GuardedBy;

/**
 * Single-assignment task: completed flips to true once under lock and never back, and result is
 * written only in that same block.
 */
final class TaskImpl<TResult> extends Task<TResult>
{
    private final Object lock = new Object();

    private final CallbackQueue<TResult> completionQueue = new CallbackQueue<>();

    @GuardedBy("lock") private boolean completed;

    @GuardedBy("lock") private TResult result;

    /**
     * Callers hold lock, so the check and the write of completed that follows cannot be split by
     * another thread.
     */
    @GuardedBy("lock")
    private final void checkNotComplete(){
        Preconditions.checkState(!completed, "Task is already complete");
    }

    /**
     * Completes this {@link Task} unsuccessfully if there is not already a completion result.
     * <p/>
     * If the {@link Task} has already been completed, this method fails.
     * <p/>
     * A task can either be completed successfully with
     * {@link #setResult(Object)} or unsuccessfully with
     * {@link #setException(Exception)}.
     */
    public final void setException(Exception exception){
        Preconditions.checkNotNull(exception, "Exception must not be null");

        synchronized (lock){
            checkNotComplete();
            completed = true;
        }
        // Drain starts after the lock is released, so listeners run with completed already true
        // and never block another setter.
        completionQueue.drain(this);
    }

    /**
     * Completes this {@link Task} successfully if there is not already a completion result.
     * <p/>
     * If the {@link Task} has already been completed, this method fails.
     */
    public final void setResult(TResult result){
        synchronized (lock){
            checkNotComplete();
            completed = true;
            this.result = result;
        }
        completionQueue.drain(this);
    }

    /**
     * Completes this {@link Task} unsuccessfully if it has not already been completed.
     * <p/>
     * If the {@link Task} has already been completed then this call does nothing.
     * <p/>
     *
     * @return {@code true} if this call completed the task, otherwise {@code false} if this task has
     *         already been completed.
     *
     */

    public final boolean trySetException(Exception exception){
        Preconditions.checkNotNull(exception, "Exception must not be null");

        synchronized (lock){
            // A later completion loses quietly: the first setter's state is kept and no second
            // drain is started.
            if(completed)
                return false;

            completed = true;
        }
        // Only the thread that flipped completed gets here, so each completion starts one drain.
        completionQueue.drain(this);
        return true;
    }

    /**
     * Completes this {@link Task} successfully if it has not already been completed.
     * <p/>
     * If the {@link Task} has already been completed then this call does nothing.
     * <p/>
     * @return {@code true} if this call completed the task, otherwise {@code false} if this task has
     *         already been completed.

     */
    public final boolean trySetResult(TResult result){
        synchronized (lock){
            if(completed)
                return false;

            completed = true;
            this.result = result;
        }
        completionQueue.drain(this);
        return true;
    }

}

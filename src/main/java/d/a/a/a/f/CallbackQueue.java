package d.a.a.a.f;

import java.util.Queue;

import javax.annotation.concurrent.GuardedBy;

final class CallbackQueue<TResult>
{
    private final Object lock = new Object();

    @GuardedBy("lock")
    private Queue<OnCompleteListener<TResult>> listeners;

    @GuardedBy("lock")
    private boolean draining;

    /**
     * Processes the callbacks until they're all done. This method will only initiate draining the
     * callback queue if no drain was already in progress.
     */
    public final void drain(final Task<TResult> task){
        synchronized (lock){
            if(listeners == null || draining)
                return;

            // Only one thread drains at a time; a concurrent call returns at once and this loop
            // picks up its listeners.
            draining = true;
        }

        while (true){
            OnCompleteListener<TResult> onCompleteListener;
            synchronized (lock){
                onCompleteListener = listeners.poll();
                if(onCompleteListener == null){
                    draining = false;
                    return;
                }
            }
            // Invoked outside the lock; a listener that calls drain again just returns, since
            // draining is still true.
            onCompleteListener.onComplete(task);
        }
    }
}

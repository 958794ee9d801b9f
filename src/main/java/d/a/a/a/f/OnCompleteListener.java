/*
 * Callback that CallbackQueue.drain calls with the task, once for each listener it polls.
 */
package d.a.a.a.f;

interface OnCompleteListener<TResult>
{
    void onComplete(Task<TResult> task);
}

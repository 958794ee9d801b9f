package d.a.a.a.f;

/**
 * Base type of an asynchronous result.
 */
public abstract class Task<TResult>
{
}

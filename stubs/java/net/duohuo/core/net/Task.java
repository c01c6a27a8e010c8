// Stand-in for the maker's framework (net.duohuo.core): the callback of a request.
package net.duohuo.core.net;

public abstract class Task<T> {

    Result result;

    public abstract void onResult(T result);

    /** The response this task was handed, or null before it arrived. */
    public Result getResult() {
        return result;
    }
}

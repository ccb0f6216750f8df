/*
 * A callback that receives a result paired with an int index chosen by whoever invokes it.
 */
package com.drararel.lahzenegar;

public interface IndexedCallback<TResult> {
    void onResult(TResult result, int index);
}

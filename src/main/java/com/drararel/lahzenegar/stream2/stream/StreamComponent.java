/*
 * Injection entry point that fills a StreamActivity's dependencies.
 */
package com.drararel.lahzenegar.stream2.stream;

public interface StreamComponent {

    void inject(StreamActivity activity);
}

/*
 * Holds the view and Android context for a stream screen, which are set through a fluent builder.
 * It hands them out, along with a REST endpoint and a new StreamView, to the factories in this
 * package. The stored context is also the one each StreamView is constructed with.
 */
package com.drararel.lahzenegar.stream2.stream;

import android.content.Context;

import com.drararel.lahzenegar.webservice.ApiClient;
import com.drararel.stream.view.widget.stream.StreamView;

public class StreamModule {

    private final StreamContract.View view;
    private final Context context;


    /**
     * Copies the builder's fields as they are. A view or context left unset stays null here and is
     * only rejected when a factory asks for it.
     */
    private StreamModule(Builder builder) {
        this.view = builder.view;
        this.context = builder.context;
    }

    public static Builder builder() {
        return new Builder();
    }

    Context provideContext() {
        return context;
    }


    StreamContract.View provideView() {
        return view;
    }

    /**
     * Calls ApiClient on every invocation, and nothing in this class caches the result.
     */
    StreamEndpoint provideStreamEndpoint() {
        return ApiClient.createRxService(StreamEndpoint.class);
    }

    /**
     * Builds a fresh StreamView from the stored context each time.
     */
    StreamView provideStreamView() {
        return new StreamView(context);
    }

    public static class Builder {
        private StreamContract.View view;
        private Context context;

        public Builder() {
        }

        /**
         * Starts from an existing module's view and context, so a variant can be built without
         * altering the original.
         */
        public Builder(StreamModule module) {
            this.view = module.view;
            this.context = module.context;
        }

        public StreamModule build() {
            return new StreamModule(this);
        }

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder view(StreamContract.View view) {
            this.view = view;
            return this;
        }
    }

}

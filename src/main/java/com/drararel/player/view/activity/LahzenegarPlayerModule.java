/*
 * Holds the view given to its builder and returns it from provideView. The builder accepts null,
 * but proxyProvideView throws later if the view was never set.
 */
package com.drararel.player.view.activity;

import dagger.Module;
import dagger.Provides;

@Module
public class LahzenegarPlayerModule {
  LahzenegarPlayerContract.View view;

  private LahzenegarPlayerModule(Builder builder) {
    this.view = builder.view;
  }

  @Provides
  public LahzenegarPlayerContract.View provideView() {
    return view;
  }

  public static final class Builder {
    private LahzenegarPlayerContract.View view;

    public LahzenegarPlayerModule build() {
      return new LahzenegarPlayerModule(this);
    }

    public Builder view(LahzenegarPlayerContract.View view) {
      this.view = view;
      return this;
    }
  }
}

/*
 * Callable that, when run, builds a ConfigResult from a ConfigSnapshot of the owner's config and
 * options. Both are read through ConfigSource's static accessors at call time, not at
 * construction.
 */
package app.core;

import java.util.concurrent.Callable;

import sdk.ConfigResult;
import sdk.ConfigSnapshot;

public final class ConfigCallable implements Callable {

    public final ConfigSource owner;

    public ConfigCallable(ConfigSource owner) {
        this.owner = owner;
    }

    @Override
    public final Object call() {
        return new ConfigResult(ConfigSnapshot.from(ConfigSource.getHolder(this.owner).config, ConfigSource.getOptions(this.owner), false));
    }
}

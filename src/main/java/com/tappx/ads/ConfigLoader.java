/*
 * A ConfigSource that keeps the ConfigStore and ConfigCache passed to its constructor.
 */
package com.tappx.ads;

public class ConfigLoader implements ConfigSource {

    private final ConfigStore store;
    private final ConfigCache cache;

    public ConfigLoader(ConfigStore store, ConfigCache cache) {
        this.store = store;
        this.cache = cache;
    }

}

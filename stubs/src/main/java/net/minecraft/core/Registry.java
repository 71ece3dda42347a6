// Stand-in for the game's registry: values under ids, in the order they were registered.
package net.minecraft.core;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.resources.Identifier;

public class Registry<T> {

    private final Map<Identifier, T> byId = new LinkedHashMap<>();
    private final Map<T, Identifier> keys = new HashMap<>();

    public Identifier getKey(T value) {
        return this.keys.get(value);
    }

    public Stream<T> stream() {
        return this.byId.values().stream();
    }

    /** For the host: the value under an id, or null. */
    public T get(Identifier id) {
        return this.byId.get(id);
    }

    /** For the host: registers a value under an id. */
    public <V extends T> V register(Identifier id, V value) {
        this.byId.put(id, value);
        this.keys.put(value, id);
        return value;
    }
}

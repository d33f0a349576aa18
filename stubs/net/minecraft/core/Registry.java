// Stand-in for Minecraft's registries: a two-way map from ids to values; an unknown id or value
// gives the default entry (air for blocks and items); see README.md.
package net.minecraft.core;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class Registry<T> {
    private final Map<Identifier, T> byId = new LinkedHashMap<>();
    private final Map<T, Identifier> byValue = new HashMap<>();
    private final Identifier defaultId;

    public Registry(Identifier defaultId) { this.defaultId = defaultId; }

    public static <V, T extends V> T register(Registry<V> registry, ResourceKey<V> key, T value) {
        // A repeated key overwrites here; the game's registry throws.
        registry.byId.put(key.identifier(), value);
        registry.byValue.put(value, key.identifier());
        return value;
    }
    public Identifier getKey(T value) { return byValue.getOrDefault(value, defaultId); }
    public T getValue(Identifier id) { return byId.containsKey(id) ? byId.get(id) : defaultId == null ? null : byId.get(defaultId); }
}

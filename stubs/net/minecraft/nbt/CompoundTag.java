// Stand-in for Minecraft's CompoundTag, holding the string entries the mod puts on it; see README.md.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public final class CompoundTag {
    private final Map<String, String> strings = new HashMap<>();

    public void putString(String key, String value) { strings.put(key, value); }
    public String getStringOr(String key, String fallback) { return strings.getOrDefault(key, fallback); }
    public CompoundTag copy() { CompoundTag copy = new CompoundTag(); copy.strings.putAll(strings); return copy; }
}

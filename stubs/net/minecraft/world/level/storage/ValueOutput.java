// Stand-in for Minecraft's ValueOutput: the values a block entity saves, kept in a map that a
// ValueInput reads back; see README.md.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;

public class ValueOutput {
    private final Map<String, Object> values = new HashMap<>();

    public Map<String, Object> values() { return values; }
    public void putInt(String key, int value) { values.put(key, value); }
    public void putString(String key, String value) { values.put(key, value); }
    public void putBoolean(String key, boolean value) { values.put(key, value); }
}

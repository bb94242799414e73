// Stand-in for Minecraft's compound tag: named int values.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class CompoundTag {
    /**
     * Holds only ints, unlike Minecraft's compound tag, which holds any tag.
     */
    private final Map<String, Integer> ints = new HashMap<>();

    public boolean m_128441_(String key) {
        return ints.containsKey(key);
    }

    public int m_128451_(String key) {
        return ints.getOrDefault(key, 0);
    }

    public void m_128405_(String key, int value) {
        ints.put(key, value);
    }

    public void m_128473_(String key) {
        ints.remove(key);
    }

    public Set<String> getAllKeys() {
        return ints.keySet();
    }
}

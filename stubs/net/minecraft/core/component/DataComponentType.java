// Stand-in for Minecraft's DataComponentType: a key for data kept on an item stack; see README.md.
package net.minecraft.core.component;

public final class DataComponentType<T> {}

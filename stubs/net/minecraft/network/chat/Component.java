// Stand-in for Minecraft's chat Component: a plain text (styles are not kept); see README.md.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public final class Component {
    private final String text;

    private Component(String text) { this.text = text; }

    public static Component literal(String text) { return new Component(text); }
    /** No language files are loaded, so a translated text shows its key, as the game does. */
    public static Component translatable(String key) { return new Component(key); }
    public Component withStyle(ChatFormatting style) { return this; }
    public String getString() { return text; }
    @Override public String toString() { return text; }
}

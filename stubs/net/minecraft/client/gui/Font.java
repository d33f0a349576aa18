// Stand-in for Minecraft's Font: the client's text font, drawn with a plain AWT font; see README.md.
package net.minecraft.client.gui;

public final class Font {
    public final int lineHeight = 9;
    /**
     * Text is drawn in a monospaced AWT font, not the game's own glyphs.
     */
    final java.awt.Font awt = new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 8);
}

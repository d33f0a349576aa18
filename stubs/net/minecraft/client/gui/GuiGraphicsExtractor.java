// Stand-in for Minecraft's GuiGraphicsExtractor: paints fills, outlines and text into a
// BufferedImage and keeps the strings drawn; see README.md.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

public final class GuiGraphicsExtractor {
    private final BufferedImage image;
    private final Graphics2D g;
    private final List<String> strings = new ArrayList<>();
    private int dx;
    private int dy;

    public GuiGraphicsExtractor(int width, int height) {
        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        g = image.createGraphics();
    }

    public BufferedImage image() { return image; }
    public List<String> strings() { return strings; }
    public void translate(int x, int y) { dx += x; dy += y; }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        g.setColor(new Color(color, true));
        g.fillRect(Math.min(x1, x2) + dx, Math.min(y1, y2) + dy, Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public void outline(int x, int y, int width, int height, int color) {
        fill(x, y, x + width, y + 1, color);
        fill(x, y + height - 1, x + width, y + height, color);
        fill(x, y + 1, x + 1, y + height - 1, color);
        fill(x + width - 1, y + 1, x + width, y + height - 1, color);
    }

    /**
     * The shadow flag is ignored and no drop shadow is drawn, unlike the game's text drawing,
     * which adds one when the flag is true.
     */
    public void text(Font font, String text, int x, int y, int color, boolean shadow) {
        strings.add(text);
        g.setColor(new Color(color, true));
        g.setFont(font.awt);
        g.drawString(text, x + dx, y + dy + font.lineHeight - 1);
    }
}

// Stand-in for JEI's IDrawable; see README.md.
package mezz.jei.api.gui.drawable;

import net.minecraft.client.gui.GuiGraphicsExtractor;

public interface IDrawable {
    int getWidth();
    int getHeight();
    void draw(GuiGraphicsExtractor graphics, int x, int y);
}

// Stand-in for JEI's IRecipeSlotsView: the slots a recipe was laid out with; see README.md.
package mezz.jei.api.gui.ingredient;

import java.util.List;

import net.minecraft.world.item.ItemStack;

public interface IRecipeSlotsView {
    /**
     * Slot views here are a plain record, while JEI's are the IRecipeSlotView interface.
     */
    record SlotView(boolean output, int x, int y, List<ItemStack> stacks) {}

    List<SlotView> getSlotViews();
}

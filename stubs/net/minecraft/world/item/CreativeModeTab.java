// Stand-in for Minecraft's CreativeModeTab: its contents are built by the game, and mods add to
// them through Fabric's CreativeModeTabEvents; see README.md.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.ItemLike;

public final class CreativeModeTab {
    public interface Output {
        void accept(ItemLike item);
    }

    public static List<Item> buildContents(ResourceKey<CreativeModeTab> tab) {
        List<Item> items = new ArrayList<>();
        // Only what mods add ends up here, with no vanilla entries.
        CreativeModeTabEvents.modifyOutputEvent(tab).invoker().modifyOutput(item -> items.add(item.asItem()));
        return items;
    }
}

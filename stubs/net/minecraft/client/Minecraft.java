// Stand-in for the Minecraft client: its font, and the game's part in opening a menu on the
// client (the menu made again through its type, the server's slots and data synced into it, and
// its screen made through MenuScreens); see README.md.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

public final class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public final Font font = new Font();
    public AbstractContainerScreen<?> screen;

    public static Minecraft getInstance() { return INSTANCE; }

    public AbstractContainerScreen<?> showMenu(Player player) {
        AbstractContainerMenu server = player.containerMenu;
        AbstractContainerMenu client = server.getType().create(server.containerId, player.getInventory());
        for (int i = 0; i < server.slots.size(); i++) {
            if (client.getSlot(i).container != server.getSlot(i).container) client.getSlot(i).set(server.getSlot(i).getItem().copy());
        }
        for (int i = 0; i < server.getDataCount(); i++) client.setData(i, server.getData(i));
        screen = MenuScreens.create(client, player.getInventory(), player.menuTitle);
        return screen;
    }
}

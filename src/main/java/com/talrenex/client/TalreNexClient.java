/*
 * Registers MachineScreen as the client screen for TalreNex.MACHINE_MENU when the client
 * initialises.
 */
package com.talrenex.client;

import com.talrenex.TalreNex;

import net.fabricmc.api.ClientModInitializer;
import net.minecraft.client.gui.screens.MenuScreens;

public final class TalreNexClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        MenuScreens.register(TalreNex.MACHINE_MENU, MachineScreen::new);
    }
}

// Stand-in for Minecraft's PlayerList; see README.md.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.player.Player;

public final class PlayerList {
    private final List<Player> players = new ArrayList<>();

    public List<Player> getPlayers() { return players; }
}

// Stand-in for Minecraft's InteractionResult; only SUCCESS consumes the action. TRY_WITH_EMPTY_HAND
// tells the game to try the block's use without an item; see README.md.
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS, FAIL, PASS, TRY_WITH_EMPTY_HAND;

    public boolean consumesAction() { return this == SUCCESS; }
}

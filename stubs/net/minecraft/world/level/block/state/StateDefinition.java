// Stand-in for Minecraft's StateDefinition: the properties a block declares, and its first state;
// see README.md.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.level.block.state.properties.Property;

public final class StateDefinition<O, S> {
    private final S any;

    public StateDefinition(S any) { this.any = any; }

    public S any() { return any; }

    public static final class Builder<O, S> {
        private final List<Property<?>> properties = new ArrayList<>();

        public Builder<O, S> add(Property<?>... added) { properties.addAll(List.of(added)); return this; }
        public List<Property<?>> properties() { return properties; }
    }
}

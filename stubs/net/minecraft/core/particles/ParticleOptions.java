// Stand-in for Minecraft's particle options; see README.md.
package net.minecraft.core.particles;

public interface ParticleOptions {}

// Stand-in for Minecraft: a particle type, by name.
package net.minecraft.core.particles;

public record ParticleOptions(String name) {
}

// Stand-in for Minecraft: the particles the mod sends, named by their fields.
package net.minecraft.core.particles;

public class ParticleTypes {
    public static final ParticleOptions f_123795_ = new ParticleOptions("f_123795_");
    public static final ParticleOptions f_123772_ = new ParticleOptions("f_123772_");
}

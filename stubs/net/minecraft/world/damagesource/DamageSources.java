// Stand-in for Minecraft: the damage sources of a level.
package net.minecraft.world.damagesource;

public class DamageSources {
    public DamageSource m_269063_() {
        return new DamageSource("drown");
    }
}

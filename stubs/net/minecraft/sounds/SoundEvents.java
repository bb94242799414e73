// Stand-in for Minecraft: the one sound the mod plays, named by its field.
package net.minecraft.sounds;

public class SoundEvents {
    public static final SoundEvent f_11911_ = new SoundEvent("f_11911_");
}

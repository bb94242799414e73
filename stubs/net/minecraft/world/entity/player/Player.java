// Stand-in for Minecraft's player: health, air, game mode, eyes in water, persistent data, and its tick.
package net.minecraft.world.entity.player;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.tags.TagKey;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class Player {
    private final Level level;
    private final CompoundTag persistentData = new CompoundTag();
    private int air = 300;
    public float health = 20;
    public String gameMode = "survival";
    public boolean eyesInWater;

    public Player(Level level) {
        this.level = level;
    }

    /** One game tick: START event, the game's own air change, END event. */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        // Only this air change runs here; Minecraft's own tick also drowns the player once air
        // falls to -20, among much else.
        if (eyesInWater && !m_7500_() && !m_5833_()) {
            m_20301_(air - 1);
        } else if (!eyesInWater) {
            m_20301_(Math.min(air + 4, m_6062_()));
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }

    public Level m_9236_() {
        return level;
    }

    public boolean m_6084_() {
        return health > 0;
    }

    public int m_6062_() {
        return 300;
    }

    public int m_20146_() {
        return air;
    }

    public void m_20301_(int air) {
        this.air = air;
    }

    public CompoundTag getPersistentData() {
        return persistentData;
    }

    public boolean m_6469_(DamageSource source, float amount) {
        health = Math.max(0, health - amount);
        return true;
    }

    public DamageSources m_269291_() {
        return new DamageSources();
    }

    /**
     * Fixed position and look, unlike Minecraft, which returns the entity's own.
     */
    public double m_20185_() {
        return 0;
    }

    public double m_20186_() {
        return 64;
    }

    public double m_20189_() {
        return 0;
    }

    public double m_20188_() {
        return m_20186_() + 1.62;
    }

    public Vec3 m_20154_() {
        return new Vec3(0, 0, 1);
    }

    public boolean m_7500_() {
        return gameMode.equals("creative");
    }

    public boolean m_5833_() {
        return gameMode.equals("spectator");
    }

    public boolean m_204029_(TagKey tag) {
        return eyesInWater && tag.equals(FluidTags.f_13131_);
    }
}

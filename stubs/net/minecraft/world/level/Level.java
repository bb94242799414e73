// Stand-in for Minecraft's level: client or server side, and a log of the sounds and particles of the tick.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;

public class Level {
    public final boolean f_46443_;
    public final List<String> log = new ArrayList<>();

    public Level(boolean clientSide) {
        f_46443_ = clientSide;
    }

    public void m_6263_(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        log.add(String.format("sound %s %.2f pitch %.2f", sound.name(), volume, pitch));
    }
}

/*
 * Runs a manual breathing cycle for each player on every end-of-tick: the player alternates
 * between an inhale phase, where held input adds air in bubbles, and an exhale phase, where held
 * input removes it. All state lives as int entries in the player's persistent data, so it survives
 * between ticks without fields on this class. Key presses arrive through setBreathInput as short
 * grace counters, which onPlayerTick consumes before it dispatches to the current phase. The
 * resulting air is clamped and written back both to that data and to the player through m_20301_.
 */
package com.elterex;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class BreathHandler {

    private static final String AIR_KEY = "inhale_air";
    private static final String DMG_TIMER_KEY = "inhale_dmg_timer";
    private static final String PHASE_KEY = "inhale_phase";
    private static final String BUBBLE_PROGRESS_KEY = "inhale_bubble_progress";
    private static final String HOLD_TIMER_KEY = "inhale_hold_timer";
    private static final String INHALE_HELD_KEY = "inhale_in_held";
    private static final String EXHALE_HELD_KEY = "inhale_ex_held";

    private static final int PHASE_INHALE = 0;
    private static final int PHASE_EXHALE = 1;

    /** Ticks pendant lesquels une pression de touche "tient" encore (~0,15 s). */
    private static final int INPUT_GRACE = 3;

    private BreathHandler() {
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the END phase is handled, so state advances once per tick rather than twice.
        if (event.phase != TickEvent.Phase.END) return;
        Player player = event.player;
        // Returns early when the level flag is set or the m_6084_ check fails, leaving the stored
        // state as it was.
        if (player.m_9236_().f_46443_ || !player.m_6084_()) return;

        int maxAir = player.m_6062_();

        // Exempt players have every key removed, so later play restarts from the player's own air
        // in the inhale phase.
        if (isExempt(player)) {
            clearState(player);
            return;
        }

        // Both counters are consumed on every tick, whichever phase runs, so a press decays even
        // when its phase is not active.
        boolean inhales = consumeGrace(player, INHALE_HELD_KEY);
        boolean exhales = consumeGrace(player, EXHALE_HELD_KEY);

        // The stored value wins over m_20146_, so air changes made outside this handler between
        // ticks are overwritten; m_20146_ is only the seed on the first tick.
        int air = player.getPersistentData().m_128441_(AIR_KEY)
                ? player.getPersistentData().m_128451_(AIR_KEY)
                : player.m_20146_();
        // A missing phase entry reads as 0, which is PHASE_INHALE.
        int phase = player.getPersistentData().m_128451_(PHASE_KEY);

        if (phase == PHASE_EXHALE) {
            air = tickExhalePhase(player, air, maxAir, exhales);
        } else {
            air = tickInhalePhase(player, air, maxAir, inhales);
        }

        // The clamp keeps the written air inside 0..maxAir, whatever the phase methods returned.
        air = Math.max(0, Math.min(air, maxAir));
        player.getPersistentData().m_128405_(AIR_KEY, air);
        player.m_20301_(air);
    }

    /** Phase A : on inspire jusqu'à remplir la barre, puis on passe à l'expiration. */
    private static int tickInhalePhase(Player player, int air, int maxAir, boolean inhales) {
        // A bar that is already full forces the switch before any input is read.
        if (air >= maxAir) {
            // Souffle plein : obligation d'expirer.
            switchPhase(player, PHASE_EXHALE);
            return maxAir;
        }

        // With the default interval of 8 and bubble of 30, holding inhale adds 30 air every 8th
        // tick.
        if (inhales) {
            if (advanceBubble(player)) {
                air = Math.min(maxAir, air + InhaleConfig.BUBBLE_AIR.get());
                breathSound(player, air, maxAir, true);
                if (air >= maxAir) {
                    switchPhase(player, PHASE_EXHALE);
                    return maxAir;
                }
            }
        } else {
            // N'inspire pas : la barre se vide.
            player.getPersistentData().m_128405_(BUBBLE_PROGRESS_KEY, 0);
            // Not inhaling also restarts bubble progress, so a partial bubble is lost; with the
            // default of 3, a bar of 300 empties in 100 ticks.
            air -= InhaleConfig.DRAIN_PER_TICK.get();
        }

        // An empty bar damages through the shared timer, while any air left resets that timer to 0
        // so the next empty tick hurts at once.
        if (air <= 0) {
            air = 0;
            tickDamage(player);
        } else {
            player.getPersistentData().m_128405_(DMG_TIMER_KEY, 0);
        }
        return air;
    }

    /** Phase B : on expire jusqu'à vider la barre, sinon on retient (avec un délai avant CO2). */
    private static int tickExhalePhase(Player player, int air, int maxAir, boolean exhales) {
        // Reaching zero returns to inhaling and arms the damage timer, which gives a delay before
        // an empty bar starts to hurt.
        if (air <= 0) {
            // Expiré le souffle en entier : inspiration à nouveau autorisée.
            switchPhase(player, PHASE_INHALE);
            player.getPersistentData().m_128405_(DMG_TIMER_KEY, InhaleConfig.SUFFOCATION_INTERVAL.get());
            return 0;
        }

        // Exhaling clears both the hold counter and the damage timer, so damage from holding stops
        // as soon as the key is held.
        if (exhales) {
            player.getPersistentData().m_128405_(HOLD_TIMER_KEY, 0);
            player.getPersistentData().m_128405_(DMG_TIMER_KEY, 0);
            if (advanceBubble(player)) {
                air = Math.max(0, air - InhaleConfig.BUBBLE_AIR.get());
                breathSound(player, air, maxAir, false);
                spawnExhaleParticles(player);
                if (air <= 0) {
                    switchPhase(player, PHASE_INHALE);
                    player.getPersistentData().m_128405_(DMG_TIMER_KEY, InhaleConfig.SUFFOCATION_INTERVAL.get());
                    return 0;
                }
            }
        } else {
            // Holding counts up one per tick; with the default of 40, damage begins on the 41st
            // tick without exhaling.
            player.getPersistentData().m_128405_(BUBBLE_PROGRESS_KEY, 0);
            int hold = player.getPersistentData().m_128451_(HOLD_TIMER_KEY) + 1;
            player.getPersistentData().m_128405_(HOLD_TIMER_KEY, hold);
            if (hold > InhaleConfig.MAX_HOLD_TICKS.get()) {
                // Souffle retenu trop longtemps : dégâts d'étouffement.
                tickDamage(player);
            }
        }
        return air;
    }

    /** Avance la progression de la bulle ; vrai quand la bulle est complète. */
    private static boolean advanceBubble(Player player) {
        // Progress reaching the interval completes a bubble and restarts at 0, so an interval of 1
        // completes one on every call.
        int progress = player.getPersistentData().m_128451_(BUBBLE_PROGRESS_KEY) + 1;
        if (progress >= InhaleConfig.BUBBLE_INTERVAL.get()) {
            player.getPersistentData().m_128405_(BUBBLE_PROGRESS_KEY, 0);
            return true;
        }
        player.getPersistentData().m_128405_(BUBBLE_PROGRESS_KEY, progress);
        return false;
    }

    /**
     * Both counters are zeroed so that progress and hold time never carry over into the new phase.
     */
    private static void switchPhase(Player player, int newPhase) {
        player.getPersistentData().m_128405_(PHASE_KEY, newPhase);
        player.getPersistentData().m_128405_(BUBBLE_PROGRESS_KEY, 0);
        player.getPersistentData().m_128405_(HOLD_TIMER_KEY, 0);
    }

    private static void tickDamage(Player player) {
        int dmgTimer = player.getPersistentData().m_128451_(DMG_TIMER_KEY);
        // A timer at 0 damages now and reloads to the interval; with 20, later hits come 21 ticks
        // apart, because the tick that reaches 0 does not itself deal damage.
        if (dmgTimer <= 0) {
            player.m_6469_(player.m_269291_().m_269063_(), InhaleConfig.SUFFOCATION_DAMAGE.get().floatValue());
            spawnBubblePop(player);
            dmgTimer = InhaleConfig.SUFFOCATION_INTERVAL.get();
        } else {
            dmgTimer--;
        }
        player.getPersistentData().m_128405_(DMG_TIMER_KEY, dmgTimer);
    }

    private static void breathSound(Player player, int air, int maxAir, boolean inhale) {
        if (!InhaleConfig.INHALE_SOUND.get()) return;
        // For example, at half a bar the inhale pitch is 0.7 + 0.5 × 0.6 = 1.0 and the exhale
        // pitch is 1.1 − 0.5 × 0.6 = 0.8; the floor of 0.5 is met on an empty exhale.
        float ratio = (float) air / maxAir;
        // Inspiration : plus aigu à mesure que la barre se remplit. Expiration : plus grave à mesure qu'elle se vide.
        float pitch = inhale ? 0.7F + ratio * 0.6F : 1.1F - (1.0F - ratio) * 0.6F;
        player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_11911_, SoundSource.PLAYERS, 0.25F, Math.max(0.5F, pitch));
    }

    /** Petit souffle devant le visage pendant l'expiration. */
    private static void spawnExhaleParticles(Player player) {
        // Particles are sent only through a ServerPlayer in a ServerLevel; for any other player
        // the call does nothing.
        if (!(player instanceof ServerPlayer serverPlayer)
                || !(serverPlayer.m_9236_() instanceof ServerLevel serverLevel)) return;
        Vec3 look = serverPlayer.m_20154_();
        // Only the x and z of the look vector are used, so the puff sits 0.4 times those
        // components ahead and 0.1 below the m_20188_ height, whatever the vertical aim.
        double x = serverPlayer.m_20185_() + look.f_82479_ * 0.4;
        double y = serverPlayer.m_20188_() - 0.1;
        double z = serverPlayer.m_20189_() + look.f_82481_ * 0.4;
        serverLevel.m_8767_(ParticleTypes.f_123795_, x, y, z, 5, 0.08, 0.08, 0.08, 0.01);
    }

    private static void spawnBubblePop(Player player) {
        if (!(player instanceof ServerPlayer serverPlayer)
                || !(serverPlayer.m_9236_() instanceof ServerLevel serverLevel)) return;
        serverLevel.m_8767_(ParticleTypes.f_123772_,
                serverPlayer.m_20185_(), serverPlayer.m_20188_(), serverPlayer.m_20189_(),
                6, 0.15, 0.15, 0.15, 0.02);
    }

    /** Marque les touches enfoncées pour quelques ticks. */
    public static void setBreathInput(ServerPlayer player, boolean inhales, boolean exhales) {
        // Each press sets its counter to INPUT_GRACE, which consumeGrace reports as held for three
        // ticks (3, 2, 1) before it returns false.
        if (isExempt(player) || !player.m_6084_()) return;
        if (inhales) {
            player.getPersistentData().m_128405_(INHALE_HELD_KEY, INPUT_GRACE);
        }
        if (exhales) {
            player.getPersistentData().m_128405_(EXHALE_HELD_KEY, INPUT_GRACE);
        }
    }

    /** Renvoie vrai si la touche a été pressée dans les ticks récents, et décrémente. */
    private static boolean consumeGrace(Player player, String key) {
        // A missing key reads as 0 and so counts as not pressed.
        int grace = player.getPersistentData().m_128451_(key);
        if (grace <= 0) return false;
        player.getPersistentData().m_128405_(key, grace - 1);
        return true;
    }

    private static boolean isExempt(Player player) {
        // Exemption requires the config flag together with either the m_7500_ or the m_5833_
        // check.
        return InhaleConfig.EXEMPT_CREATIVE.get() && (player.m_7500_() || player.m_5833_());
    }

    private static void clearState(Player player) {
        player.getPersistentData().m_128473_(AIR_KEY);
        player.getPersistentData().m_128473_(DMG_TIMER_KEY);
        player.getPersistentData().m_128473_(PHASE_KEY);
        player.getPersistentData().m_128473_(BUBBLE_PROGRESS_KEY);
        player.getPersistentData().m_128473_(HOLD_TIMER_KEY);
        player.getPersistentData().m_128473_(INHALE_HELD_KEY);
        player.getPersistentData().m_128473_(EXHALE_HELD_KEY);
    }
}

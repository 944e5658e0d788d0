package com.renmelin.playtimedeath.client;

import com.renmelin.playtimedeath.PlaytimeDeath;

import java.util.Random;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.DeathScreen;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ServerboundClientCommandPacket;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Client-side overlay that replaces Minecraft's vanilla death screen
 * with a scripted, cinematic sequence of captions and effects.
 * <p>
 * This class suppresses the default {@link DeathScreen} rendering and instead renders
 * a custom sequence based on a nanosecond timeline.
 */
@Mod.EventBusSubscriber(modid = PlaytimeDeath.MOD_ID, value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class DeathScreenOverlay {

    /**
     * Logger for logging runtime messages.
     */
    private static final Logger LOGGER = LogManager.getLogger();

    /**
     * Total duration of the custom message sequence in nanoseconds (14 seconds).
     */
    private static final long SEQUENCE_DURATION_NANOS = 14L * 1_000_000_000L;

    /**
     * Time (in nanoseconds) when the first message appears in the sequence (4 seconds).
     */
    private static final long FIRST_MESSAGE_APPEAR_NANOS = 4L * 1_000_000_000L;

    /**
     * Time (in nanoseconds) when the second message appears (8 seconds).
     */
    private static final long SECOND_MESSAGE_APPEAR_NANOS = 8L * 1_000_000_000L;

    /**
     * Time (in nanoseconds) when the white screen overlay begins (10 seconds).
     */
    private static final long WHITE_SCREEN_START_NANOS = 10L * 1_000_000_000L;

    /**
     * Duration (in nanoseconds) over which the white screen fades in (4 seconds).
     */
    private static final long WHITE_SCREEN_FADE_DURATION_NANOS = 4L * 1_000_000_000L;

    /**
     * Total number of message pairs available to randomly select from.
     */
    private static final int MESSAGE_PAIRS_COUNT = 5;

    /**
     * Shared random instance for selecting message pairs.
     */
    private static final Random RANDOM = new Random();

    /**
     * Timestamp (in nanoseconds) of when the death screen was opened.
     */
    private static long deathScreenOpenedAtNanos = Long.MIN_VALUE;

    /**
     * Index of the randomly selected message pair to display during the current sequence.
     */
    private static int selectedPairIndex = 0;

    /**
     * Flag indicating whether the custom death screen is currently active.
     */
    private static boolean isCustomDeathScreenActive = false;

    /**
     * Flag indicating whether the death sound effect has already been played.
     */
    private static boolean soundPlayed = false;

    /**
     * Flag indicating whether the client has already triggered the respawn sequence.
     */
    private static boolean respawnTriggered = false;

    private DeathScreenOverlay() {}

    /**
     * Detects when the vanilla {@link DeathScreen} is about to open and activates our custom logic.
     * <p>
     * Initializes message selection, sound flag, and death screen timing.
     *
     * @param event The GUI opening event triggered by Minecraft.
     */
    @SubscribeEvent
    public static void onScreenOpening(ScreenEvent.Opening event) {
        // Every DeathScreen opening restarts the timeline and clears the one-shot flags, so each
        // death gets its own sound, messages and single respawn.
        if (event.getNewScreen() instanceof DeathScreen) {
            deathScreenOpenedAtNanos = System.nanoTime();
            // Yields 0 to 4. The translation keys message.playtimedeath.first.N and
            // message.playtimedeath.second.N must exist for every such N.
            selectedPairIndex = RANDOM.nextInt(MESSAGE_PAIRS_COUNT);
            isCustomDeathScreenActive = true;
            soundPlayed = false;
            respawnTriggered = false;
            LOGGER.info("Custom death screen activated. Selected pair index: {}", selectedPairIndex);
        }
    }

    /**
     * Cancels the vanilla death screen rendering after our mod activates it.
     *
     * @param event The render pre-event for GUI screens.
     */
    @SubscribeEvent
    public static void onScreenRenderPre(ScreenEvent.Render.Pre event) {
        // Cancelling only while the flag is set lets vanilla rendering return once the sequence
        // has finished and cleared it.
        if (event.getScreen() instanceof DeathScreen && isCustomDeathScreenActive) {
            event.setCanceled(true);
        }
    }

    /**
     * Renders the entire custom death sequence including visual effects and message overlays.
     * <p>
     * This method is called after the (cancelled) vanilla rendering of the death screen,
     * so it draws the replacement presentation in its place.
     *
     * @param event The render post-event for GUI screens.
     */
    @SubscribeEvent
    public static void onScreenRenderPost(ScreenEvent.Render.Post event) {
        if (!(event.getScreen() instanceof DeathScreen) || !isCustomDeathScreenActive) {
            return;
        }

        // Time is measured from the opening rather than counted in frames, so the sequence lasts
        // the same at any frame rate.
        long elapsedNanos = System.nanoTime() - deathScreenOpenedAtNanos;
        GuiGraphics graphics = event.getGuiGraphics();
        int screenWidth = event.getScreen().f_96543_;
        int screenHeight = event.getScreen().f_96544_;
        int centerX = screenWidth / 2;
        int centerY = screenHeight / 2;

        // Play death sound once at the beginning of the sequence
        if (!soundPlayed && elapsedNanos >= 0 && PlaytimeDeath.DEATH_AUDIO_EVENT.isPresent()) {
            // soundPlayed is set only after playing, so if the sound is not present it is retried
            // on each frame rather than given up.
            Minecraft.m_91087_().m_91106_().m_120367_(
                    SimpleSoundInstance.m_119755_(PlaytimeDeath.DEATH_AUDIO_EVENT.get(), 1.0f, 1.0f)
            );
            soundPlayed = true;
        }

        // Timeline: 0-4 s is black with static, 4-8 s shows the first message, 8-10 s the second
        // message, and 10-14 s fades to white with no static. From 14 s on, a single respawn is
        // triggered.
        if (elapsedNanos < SEQUENCE_DURATION_NANOS) {
            // Draw the black background layer for the whole duration of the sequence
            graphics.m_280509_(0, 0, screenWidth, screenHeight, 0xFF000000);

            // First message
            if (elapsedNanos >= FIRST_MESSAGE_APPEAR_NANOS && elapsedNanos < SECOND_MESSAGE_APPEAR_NANOS) {
                Component msg = Component.m_237115_("message.playtimedeath.first." + selectedPairIndex)
                        .m_130944_(ChatFormatting.WHITE, ChatFormatting.BOLD);
                graphics.m_280653_(Minecraft.m_91087_().f_91062_, msg, centerX, centerY, 0xFFFFFFFF);
            }

            // Second message
            else if (elapsedNanos >= SECOND_MESSAGE_APPEAR_NANOS && elapsedNanos < WHITE_SCREEN_START_NANOS) {
                Component msg = Component.m_237115_("message.playtimedeath.second." + selectedPairIndex)
                        .m_130944_(ChatFormatting.WHITE, ChatFormatting.BOLD);
                graphics.m_280653_(Minecraft.m_91087_().f_91062_, msg, centerX, centerY, 0xFFFFFFFF);
            }

            // White overlay fade-in
            if (elapsedNanos >= WHITE_SCREEN_START_NANOS) {
                // This is the fraction of the 4 s fade that has passed; at 12 s, (12 - 10) / 4 =
                // 0.5. It reaches 1 only at 14 s, when this branch no longer runs.
                float alpha = Math.min(1.0f, (float) (elapsedNanos - WHITE_SCREEN_START_NANOS) / WHITE_SCREEN_FADE_DURATION_NANOS);
                // Scales the fraction to 0-255; 0.5 gives 127, so the fill colour is 0x7FFFFFFF,
                // with alpha in the top byte over white RGB.
                int alphaInt = (int) (alpha * 255);
                graphics.m_280509_(0, 0, screenWidth, screenHeight, (alphaInt << 24) | 0x00FFFFFF);
            }

            // Apply static noise overlay only before the white screen starts
            if (elapsedNanos < WHITE_SCREEN_START_NANOS) {
                // Drawn after the messages, so the noise lies over the text as well as the black
                // background.
                drawStatic(graphics, screenWidth, screenHeight);
            }

        } else if (!respawnTriggered) {
            // Sequence complete -> respawn the player
            respawnTriggered = true;
            Minecraft mc = Minecraft.m_91087_();
            ClientPacketListener connection = mc.m_91403_();
            // With no connection no respawn packet is sent, but the overlay is still deactivated
            // and the screen closed.
            if (connection != null) {
                connection.m_104955_(new ServerboundClientCommandPacket(ServerboundClientCommandPacket.Action.PERFORM_RESPAWN));
            }
            // Clearing the flag before closing stops the render handlers from acting on this
            // DeathScreen again. The respawnTriggered flag set above keeps the packet from being
            // sent twice.
            isCustomDeathScreenActive = false;
            mc.m_91152_(null);
        }
    }

    /**
     * Draws a simple pseudo-random static noise effect over the entire screen.
     * <p>
     * The static is drawn as a grid of small grey pixels using a time-seeded random.
     *
     * @param graphics     The graphics context used for rendering visuals.
     * @param screenWidth  The width of the screen.
     * @param screenHeight The height of the screen.
     */
    private static void drawStatic(GuiGraphics graphics, int screenWidth, int screenHeight) {
        // Reseeded from the clock on every call, so the pattern changes each frame.
        Random rand = new Random(System.nanoTime());

        // Draw small grey static points over the entire screen in a grid
        for (int i = 0; i < screenWidth; i += 2) {
            // Cells sit every 2 pixels and each is 1x1. A 320x240 screen has 160 * 120 = 19,200
            // cells, of which about 1,920 are drawn per frame.
            for (int j = 0; j < screenHeight; j += 2) {
                // Randomly decide whether to draw the static pixel or leave it transparent
                if (rand.nextInt(10) == 0) { // Roughly one in ten grid cells
                    // An alpha of 0x33 is 51/255, about 20% opacity.
                    graphics.m_280509_(i, j, i + 1, j + 1, 0x33888888); // Semi-transparent grey
                }
            }
        }
    }
}

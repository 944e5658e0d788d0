/*
 * Tests the death screen overlay against the stub client. Each test opens a fresh death screen,
 * moves the overlay's private start time back by reflection, renders once, and checks the recorded
 * fills, texts, sounds and packets. The static block loads the mod once for the whole class. die
 * resets the connection, the played sounds and the screen before every test. By elapsed time, the
 * tests expect: a black fill with one-pixel static and no text at 1 s, the first message at 5 s,
 * the second at 9 s, a half-transparent white fill at 12 s, and at 14 s one respawn packet and a
 * closed screen.
 */
package com.renmelin.playtimedeath;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonParser;
import com.renmelin.playtimedeath.client.DeathScreenOverlay;

import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.DeathScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.main.Main;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.protocol.game.ServerboundClientCommandPacket;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PlaytimeDeathTest {
    private static final Minecraft MC = Minecraft.m_91087_();
    private static final String TITLE = DeathScreen.TITLE.getString();
    private DeathScreen death;

    static {
        Main.loadMod();
    }

    @BeforeEach
    void die() {
        MC.connection = new ClientPacketListener();
        MC.m_91106_().played.clear();
        // Opening through m_91152_ posts ScreenEvent.Opening to the game bus, where the overlay is
        // registered. Assigning MC.screen directly, as some tests do, skips that event.
        MC.m_91152_(death = new DeathScreen());
    }

    private static Field overlayField(String name) throws NoSuchFieldException {
        Field field = DeathScreenOverlay.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    private static GuiGraphics at(double seconds) throws ReflectiveOperationException {
        // Moving the static field back makes the overlay see the given age: at(5) stores a time
        // 5,000,000,000 ns before now, so the next render falls 5 s into the timeline.
        overlayField("deathScreenOpenedAtNanos").setLong(null, System.nanoTime() - (long) (seconds * 1e9));
        return MC.renderScreen();
    }

    private static List<String> message(String part) throws ReflectiveOperationException {
        // Resolves the key for whichever pair the overlay picked, so with index 3 and part "first"
        // it reads message.playtimedeath.first.3. The result is wrapped in a list so it compares
        // directly with GuiGraphics.texts.
        return List.of(MC.language.get("message.playtimedeath." + part + "." + overlayField("selectedPairIndex").get(null)));
    }

    private static boolean filledScreen(GuiGraphics graphics, int argb) {
        // True only for a fill that spans the stub's fixed 320 by 240 screen in exactly the given
        // colour.
        return graphics.fills.stream().anyMatch(fill -> Arrays.equals(fill, new int[] {0, 0, 320, 240, argb}));
    }

    private static boolean hasStatic(GuiGraphics graphics) {
        // Any fill exactly one pixel wide counts as static, so a single such fill is enough.
        return graphics.fills.stream().anyMatch(fill -> fill[2] - fill[0] == 1);
    }

    @Test
    void loadingRegistersTheDeathSound() {
        assertEquals("playtimedeath:death_audio", PlaytimeDeath.DEATH_AUDIO_EVENT.get().location().toString());
    }

    @Test
    void deathScreenIsTakenOverAndOtherScreensAreLeftAlone() throws ReflectiveOperationException {
        assertFalse(at(5).texts.contains(TITLE));
        MC.m_91152_(new Screen() {
            @Override
            public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
                graphics.m_280509_(0, 0, 2, 2, 1);
            }
        });
        // Only the screen's own single fill is recorded, so the overlay added nothing to a screen
        // that is not a death screen.
        assertEquals(1, MC.renderScreen().fills.size());
        // Assigned without an Opening event, so the start time set by at(5) still applies and the
        // first message is expected.
        MC.screen = death;
        assertEquals(message("first"), MC.renderScreen().texts);
    }

    @Test
    void timelineShowsStaticMessagesThenWhiteFade() throws ReflectiveOperationException {
        GuiGraphics graphics = at(1);
        assertTrue(filledScreen(graphics, 0xFF000000) && hasStatic(graphics) && graphics.texts.isEmpty());
        assertEquals(message("first"), at(5).texts);
        assertEquals(message("second"), at(9).texts);
        graphics = at(12);
        assertTrue(filledScreen(graphics, 0x7FFFFFFF) && !hasStatic(graphics));
    }

    @Test
    void deathSoundPlaysOncePerDeath() throws ReflectiveOperationException {
        // Rendering once for each second of the 14 s timeline must still play the sound only once.
        for (int second = 0; second < 14; second++) at(second);
        assertEquals(List.of(PlaytimeDeath.DEATH_AUDIO_EVENT.get().location()), MC.m_91106_().played);
        // A new death opened through m_91152_ is expected to play the sound again at its first
        // render.
        MC.m_91152_(new DeathScreen());
        at(0);
        assertEquals(2, MC.m_91106_().played.size());
    }

    @Test
    void respawnsOnceAtTheEndAndClosesEvenWithoutConnection() throws ReflectiveOperationException {
        ClientPacketListener connection = MC.connection;
        at(14);
        assertNull(MC.screen);
        // Put back without an Opening event after the close. The vanilla title at 15 s shows that
        // the overlay no longer covers this screen, and the packet list shows no second respawn.
        MC.screen = death;
        assertTrue(at(15).texts.contains(TITLE));
        assertEquals(List.of(new ServerboundClientCommandPacket(ServerboundClientCommandPacket.Action.PERFORM_RESPAWN)),
                connection.sent);
        // With no connection, a fresh death still closes at 14 s, and the earlier listener keeps
        // its single packet.
        MC.connection = null;
        MC.m_91152_(new DeathScreen());
        at(14);
        assertNull(MC.screen);
        assertEquals(1, connection.sent.size());
    }

    @Test
    void resourcesHoldWhatTheModNames() throws Exception {
        // Five message pairs, indices 0 to 4, must each have both translations.
        for (int n = 0; n < 5; n++) {
            assertNotNull(MC.language.get("message.playtimedeath.first." + n));
            assertNotNull(MC.language.get("message.playtimedeath.second." + n));
        }
        String sound = JsonParser.parseReader(new InputStreamReader(getClass().getResourceAsStream("/assets/playtimedeath/sounds.json")))
                .getAsJsonObject().getAsJsonObject("death_audio").getAsJsonArray("sounds").get(0).getAsString();
        // Turns namespace:path into a file path, so a sound named a:b must exist as
        // /assets/a/sounds/b.ogg.
        assertNotNull(getClass().getResource("/assets/" + sound.replace(":", "/sounds/") + ".ogg"));
        String modsToml = new String(getClass().getResourceAsStream("/META-INF/mods.toml").readAllBytes());
        assertTrue(modsToml.contains("modId = \"" + PlaytimeDeath.MOD_ID + "\""));
    }
}

// Stands in for Minecraft's client: the one instance with its screen, sound, connection and language.
package net.minecraft.client;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.sounds.SoundManager;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public final Font f_91062_ = new Font();
    public final Map<String, String> language = new HashMap<>();
    private final SoundManager soundManager = new SoundManager();
    public ClientPacketListener connection;
    public Screen screen;

    public static Minecraft m_91087_() { return INSTANCE; }

    public SoundManager m_91106_() { return soundManager; }

    public ClientPacketListener m_91403_() { return connection; }

    /**
     * Null simply clears the screen here, unlike Minecraft, which puts a title or death screen in
     * its place. A cancelled Opening event is also ignored, and every screen gets a fixed 320 by
     * 240 size.
     */
    public void m_91152_(Screen newScreen) {
        if (newScreen != null) {
            MinecraftForge.EVENT_BUS.post(new ScreenEvent.Opening(screen, newScreen));
            newScreen.f_96543_ = 320;
            newScreen.f_96544_ = 240;
        }
        screen = newScreen;
    }

    public GuiGraphics renderScreen() {
        Screen rendered = screen;
        GuiGraphics graphics = new GuiGraphics();
        if (!MinecraftForge.EVENT_BUS.post(new ScreenEvent.Render.Pre(rendered, graphics))) {
            rendered.m_88315_(graphics, 0, 0, 0);
        }
        MinecraftForge.EVENT_BUS.post(new ScreenEvent.Render.Post(rendered, graphics));
        return graphics;
    }

    public void loadLanguage(String namespace) {
        try (InputStream in = Minecraft.class.getResourceAsStream("/assets/" + namespace + "/lang/en_us.json")) {
            JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject()
                    .entrySet().forEach(entry -> language.put(entry.getKey(), entry.getValue().getAsString()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}

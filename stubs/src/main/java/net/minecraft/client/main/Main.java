// Stands in for the game client's start: loads the mod as Forge does and lets the player die once.
package net.minecraft.client.main;

import com.renmelin.playtimedeath.PlaytimeDeath;
import com.renmelin.playtimedeath.client.DeathScreenOverlay;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.DeathScreen;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

public class Main {
    /**
     * Unlike the real entry point, this only renders one death screen every 50 ms until it closes
     * or 20 s pass.
     */
    public static void main(String[] args) throws InterruptedException {
        System.setProperty("log4j2.level", "INFO");
        loadMod();
        Minecraft minecraft = Minecraft.m_91087_();
        minecraft.connection = new ClientPacketListener();
        minecraft.m_91152_(new DeathScreen());
        long start = System.nanoTime();
        for (long second = -1, elapsed = 0; minecraft.screen != null && elapsed < 20_000_000_000L; elapsed = System.nanoTime() - start) {
            GuiGraphics graphics = minecraft.renderScreen();
            if (elapsed / 1_000_000_000L > second) {
                second = elapsed / 1_000_000_000L;
                System.out.println(second + " s: " + describe(graphics));
            }
            Thread.sleep(50);
        }
        System.out.println(minecraft.screen == null ? "Screen closed." : "Screen still open after 20 s.");
    }

    public static void loadMod() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        new PlaytimeDeath();
        modBus.post(new RegisterEvent(ForgeRegistries.SOUND_EVENTS));
        // Only the annotation's bus is read here. Forge also checks its side list and fires
        // RegisterEvent for every registry, not just sounds.
        Mod.EventBusSubscriber subscriber = DeathScreenOverlay.class.getAnnotation(Mod.EventBusSubscriber.class);
        (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(DeathScreenOverlay.class);
        Minecraft.m_91087_().loadLanguage(PlaytimeDeath.MOD_ID);
    }

    private static String describe(GuiGraphics graphics) {
        boolean black = false;
        String white = "-";
        for (int[] fill : graphics.fills) {
            black |= fill[2] == 320 && fill[4] == 0xFF000000;
            if (fill[2] == 320 && (fill[4] & 0xFFFFFF) == 0xFFFFFF) white = String.valueOf(fill[4] >>> 24);
        }
        return "black=" + black + " static=" + graphics.fills.stream().filter(fill -> fill[2] - fill[0] == 1).count()
                + " white alpha=" + white + " text=" + graphics.texts + " vanilla title=" + graphics.texts.contains(DeathScreen.TITLE.getString());
    }
}

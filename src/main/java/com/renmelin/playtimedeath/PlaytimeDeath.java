package com.renmelin.playtimedeath;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Entry point for the PlaytimeDeath Minecraft mod.
 * <p>
 * The mod replaces the default death screen with a scripted cinematic sequence.
 * <p>
 * This class also manages sound registration for the audio effect played during the sequence.
 */
@Mod(PlaytimeDeath.MOD_ID)
public final class PlaytimeDeath {

    /**
     * The unique identifier for this mod.
     * <p>
     * Used to register custom resources (e.g., sounds) under the "playtimedeath" namespace.
     *
     */
    public static final String MOD_ID = "playtimedeath";

    /**
     * Logger instance for output to the game logs.
     *
     */
    private static final Logger LOGGER = LogManager.getLogger();

    /**
     * A registry for managing custom sound events introduced by this mod.
     * <p>
     * This allows us to register and retrieve sounds during game initialization.
     *

     */
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS =
            DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, MOD_ID);

    /**
     * Registers a custom sound event for the death cutscene.
     * <p>
     * The sound is played during the custom death screen when the player dies.
     *

     */
    public static final RegistryObject<SoundEvent> DEATH_AUDIO_EVENT =
            SOUND_EVENTS.register(
                    "death_audio",
                    () -> SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath(MOD_ID, "death_audio"))
            );

    /**
     * Main constructor for the PlaytimeDeath mod.
     * <p>
     * Called automatically when the mod is loaded by Forge. It registers the sound
     * events to the mod's event bus so they can be used in-game.
     *
     */
    public PlaytimeDeath() {
        // Deferred registers listen on the mod event bus, which is separate from the Forge game
        // bus that the client overlay subscribes to.
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        LOGGER.info("Initializing PlaytimeDeath mod...");
        // Without this call the death_audio entry is never created and DEATH_AUDIO_EVENT never
        // becomes present. The overlay checks isPresent() before playing, so the sequence would
        // then run silently.
        SOUND_EVENTS.register(modEventBus);
        LOGGER.info("PlaytimeDeath mod initialized.");
    }
}

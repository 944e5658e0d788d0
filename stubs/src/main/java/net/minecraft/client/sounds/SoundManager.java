// Stands in for Minecraft's SoundManager: records and prints each sound played.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.resources.ResourceLocation;

public class SoundManager {
    public final List<ResourceLocation> played = new ArrayList<>();

    public void m_120367_(SimpleSoundInstance sound) {
        played.add(sound.event().location());
        System.out.println("Sound played: " + sound.event().location());
    }
}

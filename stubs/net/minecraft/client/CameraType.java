// Stand-in for Minecraft 1.21.1's net.minecraft.client.CameraType (plain; only what mo' mana and the host call).
package net.minecraft.client;

public enum CameraType {
    FIRST_PERSON, THIRD_PERSON_BACK;

    public boolean isFirstPerson() { return this == FIRST_PERSON; }
}

// Stand-in for Minecraft 1.21.1's net.minecraft.client.Options (plain; only what mo' mana and the host call).
package net.minecraft.client;

public class Options {
    private CameraType cameraType = CameraType.FIRST_PERSON;
    public CameraType getCameraType() { return cameraType; }
    public void setCameraType(CameraType type) { cameraType = type; }
}

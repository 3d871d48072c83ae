package dev.solbevan.mo_mana.client.render;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.client.Camera;
import net.minecraft.client.renderer.MultiBufferSource;

import org.jetbrains.annotations.Nullable;

/**
 * World-render callbacks that work on any platform. The platform (or host) fires
 * {@link #AFTER_TRANSLUCENT} once per frame after translucent geometry and flushes the buffers
 * afterwards.
 */
public final class WorldRenderHook {

    /** Fired after translucent geometry. */
    public static final Event AFTER_TRANSLUCENT = new Event();

    private WorldRenderHook() {
    }

    /**
     * What a listener draws with.
     *
     * @param consumers buffers to draw into; null when the platform supplies none
     * @param matrices  view rotation only: listeners subtract the camera position themselves
     * @param tickDelta partial tick, 0-1
     */
    public record Context(@Nullable MultiBufferSource consumers, @Nullable PoseStack matrices, Camera camera,
                          float tickDelta) {
    }

    @FunctionalInterface
    public interface Listener {
        void render(Context context);
    }

    /** Listeners in registration order. */
    public static final class Event {

        /**
         * A copy-on-write list lets a listener register while invoke() is iterating without a
         * ConcurrentModificationException. The loop runs over the list as it stood when it began,
         * so a listener added mid-frame first runs on the next invoke.
         */
        private final List<Listener> listeners = new CopyOnWriteArrayList<>();

        public void register(Listener listener) {
            listeners.add(listener);
        }

        public void invoke(Context context) {
            // Listeners run in registration order. An exception from one propagates and skips the
            // rest for that frame.
            for (Listener listener : listeners) {
                listener.render(context);
            }
        }
    }
}

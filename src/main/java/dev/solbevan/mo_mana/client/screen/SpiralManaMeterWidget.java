package dev.solbevan.mo_mana.client.screen;

import dev.solbevan.mo_mana.catastrophe.CatastropheManager;
import dev.solbevan.mo_mana.client.ClientManaState;
import dev.solbevan.mo_mana.config.MoManaConfig;
import dev.solbevan.mo_mana.manipulation.TierThresholds;
import dev.solbevan.mo_mana.rune.RuneDefinition;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;

import org.jetbrains.annotations.Nullable;

/**
 * The pattern-editor mana meter drawn as a spiral: the head sweeps outward from
 * the eye to the rim, one turn per reachable tier band, and the camera zooms to
 * keep the head framed.
 */
public final class SpiralManaMeterWidget {
    private static final double TAU = Math.PI * 2.0;
    private static final double MIN_ZOOM_DEPTH = 2.0;
    private static final double MAX_ZOOM_DEPTH = 6.0;
    /** Logical radius gained per full turn of the coil. */
    private static final double TURN_STEP = 1.0;
    /** Share of the radius the head is framed at when the sweep starts. */
    private static final double HEAD_FRAME_NEAR = 0.55;
    /** Share of the radius the head is framed at when the sweep ends. */
    private static final double HEAD_FRAME_FAR = 0.90;
    /** Zoom glide time-constant in seconds. */
    private static final double ZOOM_TAU = 0.10;
    /** Inner fade, in multiples of the turn spacing on screen. */
    private static final double INNER_FADE_END = 0.22;
    private static final double INNER_FADE_START = 0.75;
    /** Outer fade, in multiples of the widget radius. */
    private static final double OUTER_FADE_START = 0.97;
    private static final double OUTER_FADE_END = 1.12;
    private static final int SAMPLES_PER_TURN = 140;
    /** Half-width of a gate tick, in pixels. */
    private static final int GATE_TICK = 6;

    private final long startedAtNanos = System.nanoTime();
    /** The commitment shown by the last rendered frame, if any. */
    @Nullable
    private ManaMeterWidget.Commitment lastDrawn;
    private double costMultiplier = 1.0;
    // Zoom glided in the log domain so large changes ease at a constant rate.
    private double logZoom;
    private boolean zoomPrimed;
    /** Wall time the last frame ran, driving the zoom glide. */
    private long lastFrameNanos;
    private int centerX;
    private int centerY;
    /** Outer radius of the widget on screen. */
    private int radius = 96;

    public void setBounds(int centerX, int centerY, int radius) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.radius = Math.max(24, radius);
    }

    /** Where the head sits on the full coil range {@code [0,1]}. */
    public double fraction() {
        return sample().fraction();
    }

    /** The last drawn commitment, or a fresh sample when nothing has been drawn yet. */
    public ManaMeterWidget.Commitment sample() {
        ManaMeterWidget.Commitment drawn = lastDrawn;
        return drawn != null ? drawn : sampleNow();
    }

    private ManaMeterWidget.Commitment sampleNow() {
        // The coil spans mana before the rune's cost multiplier, while the overdraw test compares
        // the charged amount (mana × multiplier) against current mana.
        double castable = ClientManaState.maximumCastable() / costMultiplier;
        Coil coil = Coil.of(castable, ClientManaState.thresholds());
        double fraction = ManaMeterAxis.gatedSweepFraction(startedAtNanos, System.nanoTime(), coil.turns());
        double mana = ManaMeterAxis.manaForFraction(fraction, coil.bands());
        return new ManaMeterWidget.Commitment(fraction, mana, mana * costMultiplier > ClientManaState.current(),
                castable);
    }

    public void reset() {
        lastDrawn = null;
        zoomPrimed = false;
    }

    /** Spiral geometry: tier bands, number of turns and the logical radius of the eye. */
    private record Coil(ManaMeterAxis.Band[] bands, int turns, double eye) {
        static Coil of(double castable, TierThresholds thresholds) {
            ManaMeterAxis.Band[] bands = ManaMeterAxis.equalBands(castable, thresholds);
            int turns = ManaMeterAxis.reachable(bands);
            // The eye is sized so the rim sits at zoomDepth times the eye radius: rim = eye +
            // turns·TURN_STEP, so rim/eye = zoomDepth. With 3 turns and depth 4, eye = 1.0 and rim
            // = 4.0. zoomDepth never returns below 2, so the divisor is at least 1.
            return new Coil(bands, turns, turns * TURN_STEP / (SpiralManaMeterWidget.zoomDepth() - 1.0));
        }

        double radiusAt(double t) {
            return eye + Mth.clamp(t, 0.0, 1.0) * turns * TURN_STEP;
        }

        /** Angle along the coil, starting at twelve o'clock. */
        double angleAt(double t) {
            return t * turns * TAU - Math.PI / 2.0;
        }

        double rimRadius() {
            return radiusAt(1.0);
        }
    }

    /** Zoom-in depth for the current pool, scaling as √(max mana) against the reference pool. */
    private static double zoomDepth() {
        MoManaConfig cfg = MoManaConfig.get();
        double reference = Math.max(1.0, cfg.mana.poolScalingReferenceMaxMana);
        // The floor of 1.1 keeps the configured depth above 1 before clamping.
        double atReference = Math.max(1.1, cfg.casting.spiralZoomDepthAtReferencePool);
        double ratio = Math.max(0.0, ClientManaState.max()) / reference;
        // Depth grows with the square root of the pool. Four times the reference pool doubles the
        // reference depth, and the result is always kept within 2–6.
        return Mth.clamp(atReference * Math.sqrt(ratio), MIN_ZOOM_DEPTH, MAX_ZOOM_DEPTH);
    }

    /** Zoom that frames the head, eased exponentially toward its target. */
    private double zoom(Coil coil, double head) {
        double framed = Mth.lerp(Mth.clamp(head, 0.0, 1.0), HEAD_FRAME_NEAR, HEAD_FRAME_FAR);
        // The head is framed from 55% of the widget radius at the start of the sweep to 90% at the
        // end. With radius 96, head 0.5 and a head radius of 2.5 logical units, the target is
        // 96·0.725/2.5 ≈ 27.8 px per unit.
        double target = radius * framed / coil.radiusAt(head);
        long now = System.nanoTime();
        // The first frame after construction or reset jumps straight to the target instead of
        // gliding in from an unset zoom.
        if (!zoomPrimed) {
            logZoom = Math.log(target);
            zoomPrimed = true;
            lastFrameNanos = now;
            return target;
        }
        // Frame time is clamped to [0, 0.25] s so a stall or a clock going backwards cannot snap
        // or reverse the glide.
        double dt = Math.min(0.25, Math.max(0.0, (now - lastFrameNanos) / 1_000_000_000.0));
        lastFrameNanos = now;
        // Frame-rate independent easing: after one ZOOM_TAU (0.1 s) about 63% of the gap to the
        // target is closed, whatever the frame rate.
        double blend = 1.0 - Math.exp(-dt / ZOOM_TAU);
        logZoom += (Math.log(target) - logZoom) * blend;
        return Math.exp(logZoom);
    }

    /** Fades strokes out near the centre and past the widget's rim. */
    private double radialFade(double screenRadius, double spacing) {
        // The inner fade scales with the on-screen turn spacing, so strokes thinner than a turn
        // apart near the eye are hidden. The outer fade starts at 97% of the widget radius and
        // reaches zero at 112%.
        double in = smoothstep(INNER_FADE_END * spacing, INNER_FADE_START * spacing, screenRadius);
        double out = 1.0 - smoothstep(radius * OUTER_FADE_START, radius * OUTER_FADE_END, screenRadius);
        // The stricter of the two fades wins.
        return Math.min(in, out);
    }

    private static double smoothstep(double from, double to, double value) {
        // A degenerate or inverted range becomes a hard step at the upper edge, avoiding a
        // division by zero.
        if (to - from <= 1.0e-9) {
            return value >= to ? 1.0 : 0.0;
        }
        double t = Mth.clamp((value - from) / (to - from), 0.0, 1.0);
        return t * t * (3.0 - 2.0 * t);
    }

    /**
     * Colour for the share of the pool spent, blended toward red by the share
     * borrowed past the current mana.
     */
    static int proportionColor(double spentShare, double debtShare) {
        double s = Mth.clamp(spentShare, 0.0, 1.0);
        int base;
        // Colour stops sit at 0, 40%, 72% and 100% of the pool spent. Each branch rescales its own
        // span to 0–1.
        if (s < 0.40) {
            base = lerpColor(0x35C8E8, 0x5D63E4, s / 0.40);
        } else if (s < 0.72) {
            base = lerpColor(0x5D63E4, 0xB055D6, (s - 0.40) / 0.32);
        } else {
            base = lerpColor(0xB055D6, 0xE8A23A, (s - 0.72) / 0.28);
        }
        double d = Mth.clamp(debtShare, 0.0, 1.0);
        // Any positive debt jumps at least 35% toward red and reaches full red at a debt of the
        // whole pool.
        return d <= 0.0 ? base : lerpColor(base, 0xFF3B30, Math.min(1.0, 0.35 + d * 0.65));
    }

    private static int lerpColor(int from, int to, double t) {
        double f = Mth.clamp(t, 0.0, 1.0);
        // Channels are blended separately. The result has no alpha byte; callers add one with
        // withAlpha.
        int r = (int) Math.round(((from >> 16) & 0xff) + (((to >> 16) & 0xff) - ((from >> 16) & 0xff)) * f);
        int g = (int) Math.round(((from >> 8) & 0xff) + (((to >> 8) & 0xff) - ((from >> 8) & 0xff)) * f);
        int b = (int) Math.round((from & 0xff) + ((to & 0xff) - (from & 0xff)) * f);
        return (r << 16) | (g << 8) | b;
    }

    /** Scale an rgb colour toward near-black, for unreached ground. */
    private static int dim(int rgb, double factor) {
        return lerpColor(0x05050A, rgb, factor);
    }

    /** Convert a 0–1 alpha into the 0–255 field rune strokes use. */
    private static int alpha(double a) {
        return (int) Math.round(Mth.clamp(a, 0.0, 1.0) * 255.0);
    }

    public void render(GuiGraphics context, Font textRenderer,
                       @Nullable RuneDefinition rune, int accentColor) {
        // Must be set before sampling, because sampleNow divides castable mana by it and scales
        // the overdraw test with it.
        costMultiplier = ManaMeterWidget.costOf(rune);
        // The sample is recomputed every frame and cached so that fraction() and sample() report
        // exactly what was last drawn.
        ManaMeterWidget.Commitment commitment = sampleNow();
        lastDrawn = commitment;
        double selected = commitment.mana();
        double charged = selected * costMultiplier;
        double head = commitment.fraction();
        boolean overdraw = commitment.overdraw();
        TierThresholds thresholds = ClientManaState.thresholds();
        Coil coil = Coil.of(commitment.castable(), thresholds);
        double current = ClientManaState.current();
        double max = Math.max(1.0e-6, ClientManaState.max());
        // Point on the coil past which the cast borrows beyond current mana.
        double thresholdFraction = ManaMeterAxis.fractionForMana(current / costMultiplier, coil.bands());
        int wash = proportionColor(charged / max, overdraw ? (charged - current) / max : 0.0);
        double zoom = zoom(coil, head);
        double spacing = TURN_STEP * zoom;
        double alarm = alarm(thresholds, rune, selected, charged, current, overdraw);
        drawBaseCircle(context, coil, zoom, spacing, wash, head);
        drawTrack(context, coil, zoom, spacing, thresholdFraction, wash, head, alarm);
        drawGate(context, textRenderer, coil, zoom, spacing, thresholdFraction);
        drawBorrowingMark(context, coil, zoom, spacing, thresholdFraction);
        drawHead(context, coil, zoom, spacing, head, wash, overdraw, alarm);
    }

    /**
     * How close the overdraw is to catastrophe, 0–1, pulsing at a rate that
     * rises with the risk. Zero when not overdrawing.
     */
    private double alarm(TierThresholds thresholds, @Nullable RuneDefinition rune, double selected, double charged,
                         double current, boolean overdraw) {
        if (!overdraw) {
            return 0.0;
        }
        // Without a rune, full instability is assumed.
        double instability = rune == null ? 1.0 : rune.overdrawInstability(thresholds.tierFor(selected));
        double severity = CatastropheManager.effectiveSeverity(
                charged - current, ClientManaState.max(), instability);
        double risk = Mth.clamp(CatastropheManager.chanceForSeverity(severity), 0.0, 1.0);
        // Pulse rate runs from 1.8 beats per second at zero risk up to 6.8 at full risk.
        double beats = 1.8 + risk * 5.0;
        double pulse = 0.5 + 0.5 * Math.sin(seconds() * beats * TAU);
        return risk * pulse;
    }

    /** A slowly rotating magic circle behind the coil's eye, fading as the head moves out. */
    private void drawBaseCircle(GuiGraphics context, Coil coil, double zoom, double spacing, int wash, double head) {
        double eyeRadius = coil.radiusAt(0.0) * zoom;
        double plateRadius = eyeRadius * 1.15;
        int size = (int) Math.round(plateRadius * 2.0);
        // A plate under 16 px across is skipped as too small to read.
        if (size < 16) {
            return;
        }
        double fade = radialFade(eyeRadius, spacing) * Mth.lerp(Mth.clamp(head, 0.0, 1.0), 1.0, 0.55);
        if (fade <= 0.01) {
            return;
        }
        // The size is capped at three times the widget radius so a deep zoom cannot blow the plate
        // up without bound.
        MagicCircleRenderer.badge(context, centerX, centerY, Math.min(size, radius * 3), wash, (float) fade,
                (float) (seconds() * 7.0));
    }

    /** The spiral itself: bright up to the head, dimmed tier colours beyond, reddened past the borrowing point. */
    private void drawTrack(GuiGraphics context, Coil coil, double zoom, double spacing, double thresholdFraction,
                           int wash, double head, double alarm) {
        // Sample count scales with turns so curve smoothness stays the same per turn.
        int samples = SAMPLES_PER_TURN * coil.turns();
        double prevX = 0.0;
        double prevY = 0.0;
        double prevFade = 0.0;
        boolean havePrev = false;
        for (int i = 0; i <= samples; i++) {
            double t = (double) i / samples;
            double r = coil.radiusAt(t) * zoom;
            double angle = coil.angleAt(t);
            double px = centerX + Math.cos(angle) * r;
            double py = centerY + Math.sin(angle) * r;
            double fade = radialFade(r, spacing);
            if (havePrev) {
                // A segment takes the dimmer of its two end fades, so no stroke pokes out past a
                // faded end.
                double segment = Math.min(fade, prevFade);
                if (segment > 0.012) {
                    // Samples up to the head are drawn bright and 2 px wide. Later samples are
                    // dimmed, with a lower alpha.
                    boolean travelled = t <= head;
                    // Past the borrowing point, travelled track shifts toward red and whitens with
                    // the alarm; untravelled track turns dark red.
                    boolean borrowed = t > thresholdFraction;
                    int color = travelled
                            ? borrowed ? lerpColor(lerpColor(wash, 0xFF3B30, 0.45), 0xFFD8D0, alarm * 0.7) : wash
                            : dim(borrowed ? 0x8C1020 : tierColor(t, coil.bands()), borrowed ? 0.75 : 0.42);
                    RuneRenderer.drawLine(context, prevX, prevY, px, py,
                            RuneRenderer.withAlpha(color, alpha(segment * (travelled ? 1.0 : 0.85))),
                            travelled ? 2 : 1);
                }
            }
            prevX = px;
            prevY = py;
            prevFade = fade;
            havePrev = true;
        }
    }

    private static int tierColor(double t, ManaMeterAxis.Band[] bands) {
        int[] colors = {0x2E6FB0, 0x7449A8, 0xC47A2C};
        for (int i = 0; i < bands.length && i < colors.length; i++) {
            // This assumes bands are in ascending barEnd order. Bands past the third reuse the
            // last colour.
            if (t <= bands[i].barEnd()) {
                return colors[i];
            }
        }
        return colors[colors.length - 1];
    }

    /** A vertical ruler from the eye to the rim, with a labelled mark at the start of each tier and at the end. */
    private void drawGate(GuiGraphics context, Font textRenderer, Coil coil, double zoom, double spacing,
                          double thresholdFraction) {
        double eye = coil.radiusAt(0.0) * zoom;
        double rim = coil.rimRadius() * zoom;
        // About one dash per 3 px of ruler, never fewer than 8, so the fade can vary along its
        // length.
        int steps = Math.max(8, (int) Math.round((rim - eye) / 3.0));
        for (int i = 0; i < steps; i++) {
            double from = eye + (rim - eye) * i / steps;
            double to = eye + (rim - eye) * (i + 1) / steps;
            double fade = radialFade((from + to) * 0.5, spacing) * 0.3;
            if (fade <= 0.02) {
                continue;
            }
            RuneRenderer.drawLine(context, centerX, centerY - from, centerX, centerY - to,
                    RuneRenderer.withAlpha(0xC8D4FF, alpha(fade)), 1);
        }
        int[] colors = {0x2E6FB0, 0x7449A8, 0xC47A2C};
        String[] numerals = {"I", "II", "III"};
        int turn = 0;
        for (int i = 0; i < coil.bands().length; i++) {
            ManaMeterAxis.Band band = coil.bands()[i];
            // Empty bands take no turn of the coil.
            if (band.empty()) {
                continue;
            }
            // Each non-empty band starts a new turn, so its mark sits at turn/turns along the
            // coil.
            gateMark(context, textRenderer, coil, zoom, spacing, (double) turn / coil.turns(),
                    numerals[Math.min(i, numerals.length - 1)], band.manaStart(),
                    colors[Math.min(i, colors.length - 1)], thresholdFraction);
            turn++;
        }
        // This closing mark reads the last band's end. It assumes the band array is not empty.
        gateMark(context, textRenderer, coil, zoom, spacing, 1.0, null,
                coil.bands()[coil.bands().length - 1].manaEnd(), 0x8C1020, thresholdFraction);
    }

    private void gateMark(GuiGraphics context, Font textRenderer, Coil coil, double zoom, double spacing, double t,
                          @Nullable String numeral, double mana, int rgb, double thresholdFraction) {
        double r = coil.radiusAt(t) * zoom;
        double fade = radialFade(r, spacing);
        if (fade <= 0.03) {
            return;
        }
        int y = (int) Math.round(centerY - r);
        // The epsilon keeps a mark sitting exactly on the borrowing point from being tinted as
        // borrowed.
        boolean borrowed = t > thresholdFraction + 1.0e-9;
        int color = borrowed ? lerpColor(rgb, 0xFF3B30, 0.55) : rgb;
        context.fill(centerX - GATE_TICK, y, centerX + GATE_TICK + 1, y + 1,
                RuneRenderer.withAlpha(color, alpha(fade)));
        // A label is drawn only where the tick is clearly visible.
        if (fade <= 0.4) {
            return;
        }
        String label = (numeral == null ? "" : numeral + " ") + Math.round(mana);
        context.drawString(textRenderer, Component.literal(label), centerX + GATE_TICK + 4, y - 4,
                RuneRenderer.withAlpha(color, alpha(fade)));
    }

    /** A short white tick across the coil where casting starts borrowing past current mana. */
    private void drawBorrowingMark(GuiGraphics context, Coil coil, double zoom, double spacing,
                                   double thresholdFraction) {
        // The mark is hidden when borrowing starts at either end of the coil, since there is no
        // interior crossing to show.
        if (thresholdFraction <= 0.0 || thresholdFraction >= 1.0) {
            return;
        }
        double r = coil.radiusAt(thresholdFraction) * zoom;
        double fade = radialFade(r, spacing) * 0.85;
        if (fade <= 0.02) {
            return;
        }
        double angle = coil.angleAt(thresholdFraction);
        double inner = r - 5.0;
        double outer = r + 5.0;
        RuneRenderer.drawLine(context, centerX + Math.cos(angle) * inner, centerY + Math.sin(angle) * inner,
                centerX + Math.cos(angle) * outer, centerY + Math.sin(angle) * outer,
                RuneRenderer.withAlpha(0xFFFFFF, alpha(fade)), 1);
    }

    private void drawHead(GuiGraphics context, Coil coil, double zoom, double spacing, double head, int wash,
                          boolean overdraw, double alarm) {
        double r = coil.radiusAt(head) * zoom;
        double angle = coil.angleAt(head);
        int hx = (int) Math.round(centerX + Math.cos(angle) * r);
        int hy = (int) Math.round(centerY + Math.sin(angle) * r);
        int color = overdraw ? lerpColor(0xFF5555, 0xFFF0E0, alarm * 0.8) : wash;
        // The head badge follows the turn spacing within 14–34 px and swells by up to 8 px as the
        // alarm rises.
        int size = (int) Math.round(Mth.clamp(spacing * 0.9, 14.0, 34.0) + 8.0 * alarm);
        MagicCircleRenderer.badge(context, hx, hy, size, color, 0.95F, (float) (seconds() * -48.0));
        context.fill(hx - 2, hy - 2, hx + 2, hy + 2, RuneRenderer.withAlpha(color, 255));
    }

    private double seconds() {
        return (System.nanoTime() - startedAtNanos) / 1_000_000_000.0;
    }
}

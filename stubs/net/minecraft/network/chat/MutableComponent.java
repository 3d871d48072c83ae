// Stand-in for Minecraft 1.21.1's net.minecraft.network.chat.MutableComponent (plain; only what mo' mana and the host call).
package net.minecraft.network.chat;

import java.util.*;
import java.util.function.UnaryOperator;
import java.util.regex.*;
import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;
import org.jetbrains.annotations.Nullable;

public class MutableComponent implements Component {
    private static final Pattern FORMAT = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%])");
    private final @Nullable String text, key;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    MutableComponent(@Nullable String text, @Nullable String key, Object... args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    public MutableComponent copy() {
        MutableComponent c = new MutableComponent(text, key, args).withStyle(s -> style);
        c.siblings.addAll(siblings);
        return c;
    }

    public MutableComponent append(Component sibling) { siblings.add(sibling); return this; }
    public MutableComponent append(String text) { return append(Component.literal(text)); }
    public MutableComponent withStyle(UnaryOperator<Style> op) { style = op.apply(style); return this; }
    public MutableComponent withStyle(ChatFormatting... formats) {
        for (ChatFormatting f : formats) style = style.apply(f);
        return this;
    }

    public String getString() {
        StringBuilder out = new StringBuilder();
        if (text != null) out.append(text);
        else {
            String pattern = Language.getInstance().getOrDefault(key);
            Matcher m = FORMAT.matcher(pattern);
            int last = 0, next = 0;
            while (m.find()) {
                out.append(pattern, last, m.start());
                last = m.end();
                if (m.group(2).equals("%")) out.append('%');
                else {
                    int i = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
                    // Any letter takes an argument and an index past the args is dropped, while
                    // Minecraft accepts only %s and, for a bad index, shows the raw pattern.
                    if (i >= 0 && i < args.length) out.append(args[i] instanceof Component c ? c.getString() : String.valueOf(args[i]));
                }
            }
            out.append(pattern.substring(last));
        }
        for (Component c : siblings) out.append(c.getString());
        return out.toString();
    }

    public String toString() { return getString(); }
}

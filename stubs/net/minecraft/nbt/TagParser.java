// Stand-in for Minecraft 1.21.1's net.minecraft.nbt.TagParser (plain; only what the loot table loader calls): SNBT compounds,
// lists, quoted or bare strings, ints, and b/f/d-suffixed or decimal numbers.
package net.minecraft.nbt;

public final class TagParser {
    private final String s;
    private int i;

    private TagParser(String s) { this.s = s; }

    public static CompoundTag parseTag(String snbt) {
        TagParser p = new TagParser(snbt);
        // Throws IllegalArgumentException, where Minecraft throws CommandSyntaxException.
        if (p.value() instanceof CompoundTag c && p.skip() == snbt.length()) return c;
        throw new IllegalArgumentException("not an SNBT compound: " + snbt);
    }

    private int skip() {
        while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
        return i;
    }

    private boolean eat(char c) {
        boolean found = skip() < s.length() && s.charAt(i) == c;
        if (found) i++;
        return found;
    }

    private void expect(char c) { if (!eat(c)) throw new IllegalArgumentException("expected " + c + " at " + i + " in " + s); }

    private Tag value() {
        if (eat('{')) {
            CompoundTag tag = new CompoundTag();
            if (eat('}')) return tag;
            do {
                String key = string();
                expect(':');
                tag.put(key, value());
            } while (eat(','));
            expect('}');
            return tag;
        }
        if (eat('[')) {
            ListTag list = new ListTag();
            if (eat(']')) return list;
            do list.add(value()); while (eat(','));
            expect(']');
            return list;
        }
        boolean quoted = skip() < s.length() && (s.charAt(i) == '"' || s.charAt(i) == '\'');
        String t = string();
        if (quoted) return StringTag.valueOf(t);
        char last = Character.toLowerCase(t.charAt(t.length() - 1));
        String num = "bfd".indexOf(last) >= 0 ? t.substring(0, t.length() - 1) : t;
        try {
            // Keeps only zero versus nonzero, so 5b reads as 1b, where Minecraft keeps the byte
            // value.
            if (last == 'b') return ByteTag.valueOf(Double.parseDouble(num) != 0);
            if (last == 'f') return FloatTag.valueOf(Float.parseFloat(num));
            if (last == 'd' || t.contains(".")) return DoubleTag.valueOf(Double.parseDouble(num));
            // There is no s or l suffix, so 5s falls through to a string where Minecraft gives a
            // short, and typed arrays such as [I;1] throw.
            return IntTag.valueOf(Integer.parseInt(t));
        } catch (NumberFormatException e) {
            return t.equals("true") || t.equals("false") ? ByteTag.valueOf(t.equals("true")) : StringTag.valueOf(t);
        }
    }

    private String string() {
        int start = skip();
        if (i < s.length() && (s.charAt(i) == '"' || s.charAt(i) == '\'')) {
            char q = s.charAt(i++);
            StringBuilder b = new StringBuilder();
            for (char c; (c = s.charAt(i++)) != q; ) b.append(c == '\\' ? s.charAt(i++) : c);
            return b.toString();
        }
        while (i < s.length() && (Character.isLetterOrDigit(s.charAt(i)) || "_-.+".indexOf(s.charAt(i)) >= 0)) i++;
        if (i == start) throw new IllegalArgumentException("expected a value at " + i + " in " + s);
        return s.substring(start, i);
    }
}

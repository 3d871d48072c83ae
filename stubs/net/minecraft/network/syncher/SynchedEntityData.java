// Stand-in for Minecraft 1.21.1's net.minecraft.network.syncher.SynchedEntityData (plain; only what mo' mana and the host call).
package net.minecraft.network.syncher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.entity.Entity;

public class SynchedEntityData {
    private static final Map<Class<?>, Integer> ID_COUNTS = new HashMap<>();

    private final Entity entity;
    private final DataItem<?>[] items;

    private SynchedEntityData(Entity entity, DataItem<?>[] items) {
        this.entity = entity;
        this.items = items;
    }

    public static synchronized <T> EntityDataAccessor<T> defineId(Class<? extends Entity> owner, EntityDataSerializer<T> serializer) {
        int id = 0;
        for (Class<?> c = owner; c != null; c = c.getSuperclass()) {
            Integer taken = ID_COUNTS.get(c);
            if (taken != null) {
                id = taken;
                break;
            }
        }
        ID_COUNTS.put(owner, id + 1);
        return new EntityDataAccessor<>(id, serializer);
    }

    private <T> DataItem<T> item(EntityDataAccessor<T> accessor) {
        int id = accessor.id();
        @SuppressWarnings("unchecked")
        DataItem<T> item = id < items.length ? (DataItem<T>) items[id] : null;
        if (item == null || item.accessor != accessor) {
            throw new IllegalArgumentException("Data id " + id + " was not defined for " + entity.getClass().getName());
        }
        return item;
    }

    public <T> T get(EntityDataAccessor<T> accessor) { return item(accessor).value; }

    public <T> void set(EntityDataAccessor<T> accessor, T value) { set(accessor, value, false); }

    public <T> void set(EntityDataAccessor<T> accessor, T value, boolean force) {
        DataItem<T> item = item(accessor);
        if (force || !java.util.Objects.equals(item.value, value)) {
            item.value = accessor.serializer().copy(value);
            entity.onSyncedDataUpdated(accessor);
        }
    }

    private static final class DataItem<T> {
        final EntityDataAccessor<T> accessor;
        T value;

        DataItem(EntityDataAccessor<T> accessor, T value) {
            this.accessor = accessor;
            this.value = value;
        }
    }

    public static class Builder {
        private final Entity entity;
        private final List<DataItem<?>> items = new ArrayList<>();

        public Builder(Entity entity) { this.entity = entity; }

        public <T> Builder define(EntityDataAccessor<T> accessor, T value) {
            int id = accessor.id();
            while (items.size() <= id) items.add(null);
            if (items.get(id) != null) throw new IllegalArgumentException("Duplicate id value for " + id + "!");
            items.set(id, new DataItem<>(accessor, value));
            return this;
        }

        public SynchedEntityData build() { return new SynchedEntityData(entity, items.toArray(new DataItem<?>[0])); }
    }
}

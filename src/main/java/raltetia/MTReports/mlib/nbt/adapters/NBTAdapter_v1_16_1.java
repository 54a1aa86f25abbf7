/*
 * Writes and reads int, string and boolean NBT values on Bukkit items and entities using the
 * v1_16_R1 server classes. Item writes merge the TagBuilder's values into the server-side copy's
 * tag, or into a new compound, and return a new Bukkit stack. Entity writes pass a fresh compound
 * to a_ on the live handle, overlay the values and give the compound to load. Readers take the
 * same routes and return null when the key is missing.
 */
package raltetia.MTReports.mlib.nbt.adapters;

import raltetia.MTReports.mlib.nbt.TagBuilder;

import net.minecraft.server.v1_16_R1.NBTTagCompound;

import org.bukkit.craftbukkit.v1_16_R1.entity.CraftEntity;
import org.bukkit.craftbukkit.v1_16_R1.inventory.CraftItemStack;
import org.bukkit.entity.Entity;
import org.bukkit.inventory.ItemStack;

public class NBTAdapter_v1_16_1 extends NBTAdapter {

    @Override
    public ItemStack applyNBT(ItemStack item, TagBuilder tagBuilder) {
        net.minecraft.server.v1_16_R1.ItemStack nmsItem = CraftItemStack.asNMSCopy(item);

        // Existing keys survive because the current tag is reused. A tagless item gets an empty
        // compound, so writing count=5 leaves a tag with only count.
        NBTTagCompound compound = nmsItem.hasTag() ? nmsItem.getTag() : new NBTTagCompound();

        applyTags(tagBuilder, intTag -> {
            compound.setInt(intTag.getName(), intTag.getValue());
        }, stringTag -> {
            compound.setString(stringTag.getName(), stringTag.getValue());
        }, booleanTag -> {
            compound.setBoolean(booleanTag.getName(), booleanTag.getValue());
        });

        nmsItem.setTag(compound);
        // The changes reach the caller only through this returned stack. The argument itself is
        // not modified.
        return CraftItemStack.asBukkitCopy(nmsItem);
    }

    @Override
    public Entity applyNBT(Entity entity, TagBuilder tagBuilder) {
        // A ClassCastException results if the entity is not a CraftEntity.
        CraftEntity craft = (CraftEntity) entity;
        net.minecraft.server.v1_16_R1.Entity handle = craft.getHandle();

        // Save the entity's current data into the compound
        NBTTagCompound compound = new NBTTagCompound();
        handle.a_(compound);

        applyTags(tagBuilder, intTag -> {
            compound.setInt(intTag.getName(), intTag.getValue());
        }, stringTag -> {
            compound.setString(stringTag.getName(), stringTag.getValue());
        }, booleanTag -> {
            compound.setBoolean(booleanTag.getName(), booleanTag.getValue());
        });

        // The overlaid compound goes to load on the same handle, so the returned object is the
        // argument entity itself, not a copy.
        handle.load(compound);
        return craft;
    }

    @Override
    public Integer readNBTInt(ItemStack item, String tag) {
        net.minecraft.server.v1_16_R1.ItemStack nmsItem = CraftItemStack.asNMSCopy(item);
        NBTTagCompound compound = nmsItem.getTag();
        // Returns null when the item has no tag or lacks the key, so an absent value stays
        // distinct from 0.
        return compound != null && compound.hasKey(tag) ? compound.getInt(tag) : null;
    }

    @Override
    public Integer readNBTInt(Entity entity, String tag) {
        net.minecraft.server.v1_16_R1.Entity entityHandle = ((CraftEntity) entity).getHandle();
        NBTTagCompound compound = new NBTTagCompound();
        entityHandle.a_(compound);
        return compound.hasKey(tag) ? compound.getInt(tag) : null;
    }

    @Override
    public String readNBTString(ItemStack item, String tag) {
        net.minecraft.server.v1_16_R1.ItemStack nmsItem = CraftItemStack.asNMSCopy(item);
        NBTTagCompound compound = nmsItem.getTag();
        return compound != null && compound.hasKey(tag) ? compound.getString(tag) : null;
    }

    @Override
    public String readNBTString(Entity entity, String tag) {
        net.minecraft.server.v1_16_R1.Entity entityHandle = ((CraftEntity) entity).getHandle();
        NBTTagCompound compound = new NBTTagCompound();
        entityHandle.a_(compound);
        return compound.hasKey(tag) ? compound.getString(tag) : null;
    }

    @Override
    public Boolean readNBTBoolean(ItemStack item, String tag) {
        net.minecraft.server.v1_16_R1.ItemStack nmsItem = CraftItemStack.asNMSCopy(item);
        NBTTagCompound compound = nmsItem.getTag();
        return compound != null && compound.hasKey(tag) ? compound.getBoolean(tag) : null;
    }

    @Override
    public Boolean readNBTBoolean(Entity entity, String tag) {
        net.minecraft.server.v1_16_R1.Entity entityHandle = ((CraftEntity) entity).getHandle();

        NBTTagCompound compound = new NBTTagCompound();
        // The compound is created just above, so it cannot be null and only the key needs
        // checking.
        entityHandle.a_(compound);

        return compound.hasKey(tag) ? compound.getBoolean(tag) : null;
    }

}

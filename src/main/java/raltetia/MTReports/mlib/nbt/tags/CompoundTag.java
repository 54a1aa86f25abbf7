/*
 * Empty abstract base type that tag value classes such as IntTag extend.
 */
package raltetia.MTReports.mlib.nbt.tags;

public abstract class CompoundTag {

}

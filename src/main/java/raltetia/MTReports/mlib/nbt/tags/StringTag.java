package raltetia.MTReports.mlib.nbt.tags;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;

/**
 * A named text tag; a null value stands for a tag the item does not have.
 */
@Getter @Setter @AllArgsConstructor
public class StringTag extends CompoundTag {
	private String name;
	/**
	 * Null when TagReader.getString finds no such tag.
	 */
	private String value;

}

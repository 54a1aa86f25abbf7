package raltetia.MTReports.mlib.nbt.tags;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;

/**
 * A named true/false tag, made like IntTag.
 */
@Getter @Setter @AllArgsConstructor
public class BooleanTag extends CompoundTag {
	private String name;
	/**
	 * Boxed, so it can hold null like readNBTBoolean's result.
	 */
	private Boolean value;

}

package raltetia.MTReports.mlib.classes;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter @AllArgsConstructor
public class Replaceable {
	private String placeholder;
	private String value;

	/**
	 * Replaces every placeholder of the given replaceables in the text.
	 */
	public static String apply(String text, Iterable<Replaceable> replaceables) {
		// Every occurrence is replaced, in list order; a null value becomes the text "null".
		for (Replaceable replaceable : replaceables)
			text = text.replace(replaceable.placeholder, String.valueOf(replaceable.value));
		return text;
	}
}

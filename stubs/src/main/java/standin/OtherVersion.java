// Stand-in helper: the error thrown by the declaration-only server versions.
package standin;

public final class OtherVersion {
	public static UnsupportedOperationException no() {
		return new UnsupportedOperationException("Declaration only: the stand-in server runs v1_16_R1");
	}
}

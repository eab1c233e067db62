/*
 * Static product identity, set by register before other code asks for it; until then each getter
 * returns null. The support address, sales address and vendor passed to register are not stored.
 */
package norterex;

public final class ProductInfo {

	static String name;
	static String id;
	static String flavor;

	public static void register(String name, String id, String supportAddress, String salesAddress, String vendor, String flavor) {
		ProductInfo.name = name;
		ProductInfo.id = id;
		ProductInfo.flavor = flavor;
	}

	static String getName() {
		return name;
	}

	static String getId() {
		return id;
	}

	static String getFlavor() {
		return flavor;
	}
}

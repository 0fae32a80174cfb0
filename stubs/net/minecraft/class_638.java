// Stand-in for the client world (class_638, ClientWorld): client side, knows which chunks the client has loaded.
package net.minecraft;

public class class_638 extends class_1937 {
	private final class_631 chunks = new class_631();

	public class_638(class_5539 heightLimits) {
		super(true, heightLimits);
	}

	@Override
	public class_631 method_8398() {
		return chunks;
	}
}

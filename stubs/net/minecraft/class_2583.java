// Stand-in for a text style (class_2583, Style): colour and click event, immutable.
package net.minecraft;

public final class class_2583 {
	public static final class_2583 field_24360 = new class_2583(null, null);
	final class_124 color;
	final class_2558 click;

	private class_2583(class_124 color, class_2558 click) {
		this.color = color;
		this.click = click;
	}

	public class_2583 method_10977(class_124 color) {
		return new class_2583(color, click);
	}

	public class_2583 method_10958(class_2558 click) {
		return new class_2583(color, click);
	}
}

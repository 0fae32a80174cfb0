// Stand-in for mutable text (class_5250, MutableText): a literal string whose style can be changed.
package net.minecraft;

public class class_5250 implements class_2561 {
	private final String text;
	private class_2583 style = class_2583.field_24360;

	class_5250(String text) {
		this.text = text;
	}

	@Override
	public String getString() {
		return text;
	}

	@Override
	public class_2583 method_10866() {
		return style;
	}

	public class_5250 method_10862(class_2583 style) {
		this.style = style;
		return this;
	}

	public class_5250 method_27692(class_124 formatting) {
		return method_10862(style.method_10977(formatting));
	}
}

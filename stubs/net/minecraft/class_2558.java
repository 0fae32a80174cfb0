// Stand-in for a click event (class_2558, ClickEvent): an action and its value, e.g. a command.
package net.minecraft;

public class class_2558 {
	final class_2559 action;
	final String value;

	public class_2558(class_2559 action, String value) {
		this.action = action;
		this.value = value;
	}

	/** RUN_COMMAND, SUGGEST_COMMAND. */
	public enum class_2559 {
		field_11750, field_11745
	}
}

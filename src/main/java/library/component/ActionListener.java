package library.component;

/**
 * Told when a component is pressed and released (or its value changes).
 */
public abstract class ActionListener {

	public ActionListener() {
	}

	public abstract void actionPerfermed(Component source);
}

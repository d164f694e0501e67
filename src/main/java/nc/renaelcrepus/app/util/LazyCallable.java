/*
 * Invocable that forwards call to a delegate built by the subclass's computeDelegate and cached
 * after the first use. The delegate field is transient, so after deserialization it is null and is
 * rebuilt on the next call. Receiver, owner, name, signature and isStatic are kept with the
 * object.
 */
package nc.renaelcrepus.app.util;

import java.io.Serializable;

public abstract class LazyCallable implements Invocable, Serializable {

	/**
	 * Placeholder receiver used when none was supplied.
	 */
	public static final Object NO_RECEIVER = NoReceiver.INSTANCE;

	public static class NoReceiver implements Serializable {
		public static final NoReceiver INSTANCE = new NoReceiver();
	}

	public final Object receiver;

	public final Class owner;

	public final String name;

	public final String signature;

	public final boolean isStatic;

	public LazyCallable() {
		this(NO_RECEIVER, null, null, null, false);
	}

	public LazyCallable(Object receiver, Class owner, String name, String signature, boolean isStatic) {
		this.receiver = receiver;
		this.owner = owner;
		this.name = name;
		this.signature = signature;
		this.isStatic = isStatic;
	}

	@Override
	public Object call(Object... args) {
		return getCallable().call(args);
	}

	public abstract Invocable computeDelegate();

	/**
	 * Returns null when no owner is known. Otherwise isStatic chooses a PackageReference over a
	 * ClassReference.
	 */
	public Reflected getReflected() {
		if (owner == null) return null;

		if (isStatic) {
			return new PackageReference(owner, "");
		} else {
			return new ClassReference(owner, "");
		}
	}

	public Invocable getCallable() {
		Invocable result = getDelegate();
		// A delegate equal to this would make call invoke itself endlessly, so that case throws
		// ReflectionException instead.
		if (result == this) throw new ReflectionException();

		return result;
	}

	public transient Invocable delegate;

	public Invocable getDelegate() {
		Invocable result = delegate;
		if (result == null) {
			result = computeDelegate();
			delegate = result;
		}
		return result;
	}
}

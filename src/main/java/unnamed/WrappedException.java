/*
 * Unchecked exception that keeps only another exception's message, not the exception itself.
 */
package unnamed;

public final class WrappedException extends RuntimeException {
	public WrappedException() {}

	public WrappedException(final Exception exception) {
		super(exception.getMessage());
	}
}

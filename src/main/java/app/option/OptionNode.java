package app.option;

/**
 * Base of the option callbacks; it has no members.
 */
public interface OptionNode {
}

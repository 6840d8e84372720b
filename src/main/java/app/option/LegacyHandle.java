/*
 * Deprecated marker interface with no members beyond those of OptionNode.
 */
package app.option;

@Deprecated
public interface LegacyHandle extends OptionNode {}

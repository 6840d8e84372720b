package app.config;

/**
 * Base of the option classes whose fields carry {@link app.option.Option}.
 */
public abstract class OptionBase {
}

/*
 * Declares option fields bound by name: label and class_name are required, and parameter is
 * optional.
 */
package app.option;

import app.config.OptionBase;

public final class Argument extends OptionBase {

    @Option(name = "label", required = true)
    public String label;

    @Option(name = "class_name", required = true)
    public String className;

    @Option(name = "parameter", required = false)
    public String parameter;

    {
        // The optional parameter starts as null at construction.
        parameter = null;
    }
}

package app.box;

/**
 * A box known by its four-character type.
 */
public abstract class BaseBox {
    public final String type;

    protected BaseBox(String type) {
        this.type = type;
    }
}

/*
 * Declares a box type whose only behavior is handing the type code "senc" to BaseBox.
 */
package app.encryption;

import app.box.BaseBox;

public class SampleEncryptionBox  extends BaseBox {

    public SampleEncryptionBox() {
        super("senc");
    }

}

/*
 * Deprecated single-method interface; implementers do their teardown in destroy().
 */
package app.option;

@Deprecated
public interface Destroyable {

    /**
     * 销毁
     */
    void destroy();

}

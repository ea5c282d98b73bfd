/*
 * Exposes a single public apply method that takes one int value.
 */
package app.base.core.common.shared.support.extras.components;

public class AllInOne {
    public void apply(int value) {
    }
}

/*
 * Empty marker type for the data argument of ActivityEventListener.onEvent.
 */
package app.base.core.common.shared.support.extras.components;

public interface EventData {
}

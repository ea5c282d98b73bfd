/*
 * Callback contract: one method gets an event source and data; another takes nothing.
 */
package app.base.core.common.shared.support.extras.components;

public interface ActivityEventListener {
    void onEvent(EventSource source, EventData data);

    void onReset();
}

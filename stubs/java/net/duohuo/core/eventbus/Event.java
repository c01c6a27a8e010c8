// Stand-in for the maker's framework (net.duohuo.core): one fired event.
package net.duohuo.core.eventbus;

public class Event {

    private final String name;
    private final Object[] params;

    public Event(String name, Object[] params) {
        this.name = name;
        this.params = params;
    }

    public String getName() {
        return name;
    }

    /** The values given to fireEvent; null when there were none. */
    public Object[] getParams() {
        return params;
    }
}

// Stand-in for the maker's framework (net.duohuo.core): a listener of the EventBus, run on the main thread.
package net.duohuo.core.eventbus;

public class OnEventListener {

    public boolean doInUI(Event event) {
        return true;
    }
}

/*
 * disconnect clears AdManager.loading, which lets AdManager.requestConsent run again, and then
 * invokes the held task.
 */
package app.ui;

public final class StoreConnector {
    public final MainActionTask store;

    public void disconnect() {
        AdManager.loading = false;

        this.store.invoke();
    }

    public StoreConnector(MainActionTask store) {
        this.store = store;
    }
}

package app.vpn.apps;

/**
 * Wraps the owner's refresh in a Runnable so it can be queued instead of run inline.
 */
public final class DelayedRefresher implements Runnable {

    public final AllowedAppsAdapter owner;

    public DelayedRefresher(AllowedAppsAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // notify the adapter's observers that the data changed
        this.owner.notifyDataSetChanged();
    }
}

package com.lorridor.core.cpumodel.peripheralsmodel;

import com.lorridor.utils.NonNull;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * <p>Based on system state objects/owners updater that uses required owner content extractor
 * and owner-refresher, referring to refreshing object (item etc.).</p>
 *
 * <p>The reason of transaction handling is top parent properties and
 * corresponding IReqOwners refreshment after changing nested property value.</p>
 */

public class OwnersRefresher {

    /**
     * Nesting depth of open transactions; 0 means outside any transaction.
     */
    int transactionLevel = 0;
    @NonNull
    Set<IReqOwner> ownersToRefresh = new HashSet<IReqOwner>();
    /**
     * Manages owners items registered during current transaction.
     */
    @NonNull
    Map<Integer, IReqOwner> transactionOwners = new HashMap<Integer, IReqOwner>();
    /**
     * Determines if collecting owners to refresh must be performed.
     * It may be heavy for long action in UI thread and extensively changing properties
     * for long number of items.
     * Is some transaction the collection may be turned off, but must be turned on
     * in subsequent transactions.
     */
    @NonNull
    List<Boolean> collectOwnersToRefresh = new ArrayList<Boolean>();

    /**
     * Increments transactionLevel and put passed <code>owner</code> to transactionOwners map with
     * corresponding transactionLevel.
     *
     * @param owner <code>CompItem</code> that should be refreshed at the end of transaction.
     */
    public synchronized void beginTransaction(@NonNull IReqOwner owner) {
        // An owner may open only one active transaction level at a time.
        assert (!transactionOwners.containsValue(owner));
        beginTransaction();
        // Keyed by the new level, so endTransaction can remove exactly this owner; owners
        // registered here are excluded from the deferred refresh.
        transactionOwners.put(transactionLevel, owner);
    }

    public synchronized void beginTransaction() {
        // A nested level inherits the enclosing level's collect flag; stored at index
        // transactionLevel-1 after the increment.
        collectOwnersToRefresh.add(shallCollectOwnersToRefresh());
        transactionLevel++;
    }

    /**
     * <p>Commits Owners refresh if ownersToRefresh does not empty,
     * decrements transactionLevel and
     * removes the owner registered for this transaction level.</p>
     *
     * @throws IllegalStateException if no transaction to end.
     */
    public synchronized void endTransaction()
            throws IllegalStateException {
        // Calling more ends than begins is rejected before any state changes.
        if (transactionLevel == 0) {
            throw new IllegalStateException("No transaction to end!");
        }
        transactionOwners.remove(transactionLevel);
        // Refresh runs only when the outermost transaction closes; inner ends just unwind their
        // level.
        if (--transactionLevel == 0) {
            // Refresh a copy, so owners added during refresh are collected anew.
            Set<IReqOwner> ownerItems = new HashSet<IReqOwner>(ownersToRefresh);
            ownersToRefresh.clear();
            for (IReqOwner iOwner : ownerItems) {
                iOwner.refresh();
            }
        }
        // Remove the mark to collect owners for this transaction level.
        collectOwnersToRefresh.remove(transactionLevel);
    }

    /**
     * Checks if ownersToRefresh does not contain passed <code>owner</code>,
     * it adds <code>owner</code> to ownersToRefresh.
     *
     * @param owner <code>CompItem</code> that should be refreshed in the end of transaction.
     */
    public synchronized void addOwnerToRefresh(
            @NonNull IReqOwner owner) {
        // Owners that opened a transaction that is still active are skipped, since they are
        // already being handled by that transaction.
        if (shallCollectOwnersToRefresh() && !transactionOwners.containsValue(owner)) {
            ownersToRefresh.add(owner);
        }
    }

    public synchronized void removeOwnerToRefresh(@NonNull IReqOwner owner) {
        ownersToRefresh.remove(owner);
    }

    public synchronized void removeOwnersToRefresh(@NonNull Collection<IReqOwner> owners) {
        ownersToRefresh.removeAll(owners);
    }

    public synchronized void clearOwnersToRefresh() {
        ownersToRefresh.clear();
    }

    /**
     * In current transaction level does not collect owners that must be refreshed
     * begins from this point.
     */
    public synchronized void dontCollectOwnersToRefresh() {
        // Affects only the current level and the levels nested later inside it; it requires an
        // open transaction, otherwise the index is -1.
        collectOwnersToRefresh.set(transactionLevel - 1, false);
    }

    /**
     * Checks if ownersToRefresh does not contain some owner from passed <code>owners</code>,
     * it adds that owner to ownersToRefresh.
     *
     * @param owners collection of <code>Owner</code>s, which should be refreshed in the end of transaction.
     */
    public synchronized void addOwnersToRefresh(@NonNull Collection<IReqOwner> owners) {
        if (!shallCollectOwnersToRefresh()) {
            return;
        }
        for (IReqOwner owner : owners) {
            if (!transactionOwners.containsValue(owner)) {
                ownersToRefresh.add(owner);
            }
        }
    }

    /**
     * When transaction level is 0,
     * owners to refresh must be collected.
     *
     * Otherwise the value for current level is:
     * <code>collectOwnersToRefresh.get(transactionLevel - 1)</code>
     *
     * @return <code>true</code> if in the end of transaction some owners should be refreshed,
     *         otherwise <code>false</code>.
     */
    private boolean shallCollectOwnersToRefresh() {
        // Outside any transaction, collecting is always on.
        if (transactionLevel < 1) {
            return true;
        } else {
            return collectOwnersToRefresh.get(transactionLevel - 1);
        }
    }
}

package com.lorridor.core.cpumodel.peripheralsmodel;

import com.lorridor.core.components.TCompPred;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;

/**
 * Interface that should be implemented by nested class inside component model.
 *
 * For example PinsFacesView is a subclass of component "Pins",
 * but this part is needed to allow more readable GUI for developer.
 * If requirement is sent directly by component item,
 * the ReqOwner returns reference to it in the interface method.
 * If return result is null, the ReqOwner is the component itself and
 * the full alias name should be used.
 *
 */
public interface IReqOwner {

    /**
     * Re-evaluates the owner; OwnersRefresher calls this when the outermost transaction ends.
     */
    void refresh();

    /**
     * If requirement is sent directly by component item,
     * the ReqOwner returns reference to it or null.
     */
    @Nullable
    TCompPred getComponent();

    /**
     * Id symbol is a context symbol in which ReqOwner is registered.
     */
    @NonNull
    String getIdSymbol();

    /**
     * Text used in GUI representation.
     */
    @NonNull
    String getText();

    /**
     * True when an automatic value has been assigned to this owner.
     */
    boolean isAutomaticValueAssigned();

    /**
     * Multiple items reference with capital letters as suffices.
     */
    @NonNull
    String getItemReferenceStr();

    /**
     * Alias symbol, used only for internal debug purposes.
     */
    @NonNull
    String getItemName();

}

/*
 * Pins-model failure; being a ModelException subtype, it is caught by the conflict check's
 * ModelException handler, while other pin queries catch it directly.
 */
package com.lorridor.core.cpumodel.pinsmodel;

import com.lorridor.core.cpumodel.peripheralsmodel.ModelException;

public class PinsModelException extends ModelException
{

    private static final long serialVersionUID = -7447771277387989911L;

    public PinsModelException(String message, Throwable cause)
    {
        super(message, cause);
    }

    public PinsModelException(String message)
    {
        super(message);
    }

    public PinsModelException(Throwable cause)
    {
        super(cause);
    }

}

package com.lorridor.core;

public interface ISupportedDerivativesAndPeripheralsMask {
}

package com.lorridor.core;

public class SupportedDerivativesAndPeripheralsMask {
}

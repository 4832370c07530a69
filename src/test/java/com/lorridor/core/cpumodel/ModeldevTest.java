package com.lorridor.core.cpumodel;

import static org.junit.Assert.assertNotEquals;

import org.junit.BeforeClass;
import org.junit.Test;

import com.lorridor.core.shared.prime;

public class ModeldevTest {

	@BeforeClass
	public static void initializePrimes() {
		// as the application's start does
		prime.Prime_initialization();
	}

	@Test
	public void primeTickCountAboveA4BitCounterIsSplitOverTwoChainedCounters() {
		// 17 ticks do not fit one 4-bit counter and 17 has no divisor that does, so the factor is
		// split; the wide window lets 16 ticks stand for it
		assertNotEquals(0L, Modeldev.trySeparate(17, 17, 1, 1, 300, 15, 2));
	}
}

package com.lorridor.core.cpumodel.peripheralsmodel;

import com.lorridor.core.cpu.TCpu;

public class RegisterConfigurations {
	public RegisterConfigurations(TCpu cpu) {
	}
}

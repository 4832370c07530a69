package com.lorridor.core.PEinterface;

public class PEProjectEventsAdapter {
}

package com.lorridor.core.PEinterface;

public class PEProjectSynchronousEventsAdapter {
}

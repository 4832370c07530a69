package com.lorridor.core.PEinterface;

/**
 * Project events adapter for a listener that expects its handlers to be called at once in the
 * thread that fires the event, which need not be the UI thread (the project calls every listener
 * so).
 */
public class PEProjectSynchronousEventsAdapter extends PEProjectEventsAdapter {
}

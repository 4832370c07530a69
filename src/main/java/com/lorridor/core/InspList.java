package com.lorridor.core;

public class InspList {
}

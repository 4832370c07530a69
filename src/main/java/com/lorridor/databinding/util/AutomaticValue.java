package com.lorridor.databinding.util;

public class AutomaticValue {
}
